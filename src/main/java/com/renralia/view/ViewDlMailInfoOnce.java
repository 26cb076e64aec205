/*
 * Holds the state of a mail registration screen with send and skip buttons, a magazine check box
 * and a privacy policy page, built on layout slot 4 by ViewDlMailInfoOnceInitRunnable. init queues
 * that runnable once for each cycle of initFlg. createDialog asks for confirmation before handing
 * over to ViewDlMailInfo.showSendMailView. backButtonPressed closes the policy page before leaving
 * the screen. destroy recycles the bitmaps, releases the WebView and several views, and removes
 * slot 4.
 */
package com.renralia.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

/**
 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊
 * ＊　メール情報追加処理　＊
 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊
 */
public class ViewDlMailInfoOnce{
	/**
	 * These static fields are filled by ViewDlMailInfoOnceInitRunnable, which must have run before
	 * any method here or any listener reads them.
	 */
	static LinearLayout mailInfoView;
	static CheckBox mailManagineCheckBox;
	static ImageButton buttonSendMail;
	static ImageButton buttonSkip;
	static ImageButton buttonRule;
	static Bitmap buttonRuleBmp;
	static Bitmap buttonRuleOnBmp;

	static FrameLayout parsonalInfoView;
	static FrameLayout personalInfoMaskView;
	static WebView personalInfoWebView;
	static Bitmap buttonSendMailBmp;
	static Bitmap buttonSendMailOnBmp ;
	static Bitmap buttonSkipBmp ;
	static Bitmap buttonSkipOnBmp;

	/**
	 * ViewDlMailInfoOnceの初期化を行う
	 * @param gra
	 */
	public static void init(ApiGraphics gra) {
		// 重複禁止処理
		if (ApiMenuData.initFlg == false) {
			// The flag is set before posting, so repeated calls queue only one init runnable until
			// the flag is cleared again.
			ApiMenuData.initFlg = true;
			ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoOnceInitRunnable());
		}
	}

	/**
	 * Shows a confirmation dialog using the game activity as its context. Yes calls
	 * ViewDlMailInfo.showSendMailView; No only clears antiRollOpenFlag. Neither button calls
	 * destroy.
	 */
	public static void createDialog() {
		String message = define.MAILER_ACTIVATE_MSG;

		//ダイアログの作成
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApiPackageMgr.getAppKoiGame());
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(define.COMMON_YES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 「はい」が選択された時
				ViewDlMailInfo.showSendMailView();
			}
		});
		alertDialogBuilder.setNegativeButton(define.COMMON_NO, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 二度押し禁止解除
				ApiMenuData.antiRollOpenFlag = false;
			}
		});

		// キャンセル不可にする
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * 戻るボタンが押された時の処理
	 */
	public static boolean backButtonPressed() {
		// It reads parsonalInfoView without a null check, so it needs the init runnable to have
		// run and destroy not yet called. It returns false when it swapped back to the form, and
		// true otherwise.
		boolean ret = false;
		if(parsonalInfoView.getVisibility() == View.VISIBLE){
			parsonalInfoView.setVisibility(View.GONE);
			mailInfoView.setVisibility(View.VISIBLE);
		}else{
			ret = true;
		}

		return ret;
	}

	public static void draw(ApiGraphics gra){

	}


	/**
	 *    destroyの処理をおこなう
	 */
	public static void destroy() {

		//Cボタン画像等のメモリ解放
		if( buttonRuleBmp != null ){
			buttonRuleBmp.recycle();
			buttonRuleBmp = null;
		}
		if( buttonRuleOnBmp != null ){
			buttonRuleOnBmp.recycle();
			buttonRuleOnBmp = null;
		}
		if( buttonSendMailBmp != null ){
			buttonSendMailBmp.recycle();
			buttonSendMailBmp = null;
		}
		if( buttonSendMailOnBmp != null ){
			buttonSendMailOnBmp.recycle();
			buttonSendMailOnBmp = null;
		}
		if( buttonSkipBmp != null ){
			buttonSkipBmp.recycle();
			buttonSkipBmp = null;
		}
		if( buttonSkipOnBmp != null ){
			buttonSkipOnBmp.recycle();
			buttonSkipOnBmp = null;
		}

		// Webページ
		if( personalInfoWebView != null ){
			// The clients are cleared before destroy so that their callbacks, which read the
			// static mask and form views, cannot run after those fields are nulled.
			personalInfoWebView.stopLoading();
			personalInfoWebView.setWebChromeClient(null);
			personalInfoWebView.setWebViewClient(null);
			personalInfoWebView.destroy();
			personalInfoWebView = null;
		}

		// チェックボックス
		if( mailManagineCheckBox != null ){
		   AppKoiGame.cleanupView(mailManagineCheckBox);
		   mailManagineCheckBox = null;
		}

		// リニアレイアウト
		if( mailInfoView != null ){
		   AppKoiGame.cleanupView(mailInfoView);
		   mailInfoView = null;
		}
		// 送信ボタン
		if( buttonSendMail != null ){
		   AppKoiGame.cleanupView(buttonSendMail);
		   buttonSendMail = null;
		}

		// 個人情報ページ
		if( parsonalInfoView != null ){
		   AppKoiGame.cleanupView(parsonalInfoView);
		   parsonalInfoView = null;
		}

		// 個人情報ページのマスク
		if( personalInfoMaskView != null ){
		   AppKoiGame.cleanupView(personalInfoMaskView);
		   personalInfoMaskView = null;
		}

		// 初期化処理をする
		AppKoiGame.removeInflater(4);
		AppKoiGame.resetInitdata();

		// This only requests a collection once the bitmaps and views above have been dropped.
		System.gc();
	}
}
