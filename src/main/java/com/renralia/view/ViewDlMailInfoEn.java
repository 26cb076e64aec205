/*
 * Runs the English mail registration screen, whose widgets and bitmaps live in static fields
 * filled by ViewDlMailInfoEnInitRunnable. init posts that runnable to the game's handler only
 * while ApiMenuData.initFlg is false. The click runnables then use mailRegist to save the typed
 * address and call destroy to leave the screen. destroy removes layout slot 5, recycles the
 * bitmaps and sets the fields back to null. backButtonPressed lets the back key close the personal
 * info page before it closes the whole screen.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.dialog.ApiCommonViewDialog;
import com.renralia.g.kishi.en.AppKoiGame;

public class ViewDlMailInfoEn {

	/**
	 * Every field is static, so only one copy of this screen exists at a time; each stays null
	 * until the init runnable has run on the handler.
	 */
	static WebView personalInfoWebView;
	static LinearLayout mailInfoView;
	static EditText mailAddressEditText;
	static ImageButton buttonSendMail;
	static ImageButton buttonBack;
	/**
	 * Each button keeps a normal bitmap and a pressed bitmap derived from it by
	 * ApiCreateWiget.getOnButton, and destroy recycles both.
	 */
	static Bitmap buttonBackBmp;
	static Bitmap buttonBackOnBmp;
	static Bitmap buttonSendMailBmp;
	static Bitmap buttonSendMailOnBmp;
	static ImageButton buttonRule;
	static Bitmap buttonRuleBmp;
	static Bitmap buttonRuleOnBmp;
	/**
	 * The visibility of this container decides what backButtonPressed does.
	 */
	static FrameLayout parsonalInfoView;
	/**
	 * The web view client shows this mask while a page loads and hides it when loading finishes.
	 */
	static FrameLayout personalInfoMaskView;

	/**
	 *    ViewDlMailInfoEnの初期化を行う
	 * @param gra グラフィクスクラス
	 */
	public static void init(ApiGraphics gra) {
		// 重複禁止処理
		if (ApiMenuData.initFlg == false) {
			// The flag is set before posting, so later calls do nothing until the flag is cleared
			// again and only one init runnable is queued.
			ApiMenuData.initFlg = true;
			ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoEnInitRunnable());
		}
	}

	/**
	 *    メール情報を登録する
	 * @param mailAddress メールアドレス
	 * @return true : 登録完了 / false : 登録失敗
	 */
	public static boolean mailRegist(String mailAddress) {
		// The text saved is read from mailAddressEditText when the call runs.
		boolean success = true;
		try {
			// ローカルにメールアドレスを保存しておく
			ApiPreferences.saveMailAddress(mailAddressEditText.getText().toString());
		} catch (Exception e) {
			// Any exception raised while reading the field or saving is caught here, including the
			// one thrown when destroy has already nulled the field; the caller gets false and a
			// dialog is shown.
			ApiTraceLog.LogE("Mail Registration Error: " + e.toString());
			success = false;
			ApiCommonViewDialog.showDialogNotitle(define.MAIL_ADDRESS_REGIST_ERROR,
					define.COMMON_YES,
					2001);
		}

		return success;
	}

	/**
	 *    戻るボタンが押された時の処理
	 */
	public static boolean backButtonPressed() {
		// It returns false when it handled the press by swapping back to the form, and true
		// otherwise, leaving the press to the caller.
		boolean ret = false;
		// 個人情報ページ表示中はメール情報画面に戻す
		if (parsonalInfoView != null
				&& parsonalInfoView.getVisibility() == View.VISIBLE) {
			parsonalInfoView.setVisibility(View.GONE);
			mailInfoView.setVisibility(View.VISIBLE);
		} else {
			ret = true;
		}
        return ret;
	}


	public static void draw(ApiGraphics gra) {

	}

	/**
	 *    destroyの処理をおこなう
	 */
	public static void destroy() {
        // Slot 5 is the one the init runnable inflated with setInflater(5); it is removed before
        // the individual fields are released below.
        AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[5]);
		AppKoiGame.removeInflater(5);
		// 初期化処理をする
		AppKoiGame.resetInitdata();

		//Cボタン画像等のメモリ解放
		if( buttonBackBmp != null ){
			buttonBackBmp.recycle();
			buttonBackBmp = null;
		}
		if( buttonBackOnBmp != null ){
			buttonBackOnBmp.recycle();
			buttonBackOnBmp = null;
		}
		if( buttonSendMailBmp != null ){
			buttonSendMailBmp.recycle();
			buttonSendMailBmp = null;
		}
		if( buttonSendMailOnBmp != null ){
			buttonSendMailOnBmp.recycle();
			buttonSendMailOnBmp = null;
		}


		// Webページ
		if( personalInfoWebView != null ){
			personalInfoWebView.stopLoading();
			personalInfoWebView.setWebChromeClient(null);
			personalInfoWebView.setWebViewClient(null);
			personalInfoWebView.destroy();
			personalInfoWebView = null;
		}
		// リニアレイアウト
		if( mailInfoView != null ){
		   AppKoiGame.cleanupView(mailInfoView);
		   mailInfoView = null;
		}

		// メールアドレス編集テキスト
		if( mailAddressEditText != null ){
		   AppKoiGame.cleanupView(mailAddressEditText);
		   mailAddressEditText = null;
		}

		// 戻るボタン
		if( buttonBack != null ){
		   AppKoiGame.cleanupView(buttonBack);
		   buttonBack = null;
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

		if(buttonRuleBmp != null){
			buttonRuleBmp.recycle();
			buttonRuleBmp = null;
		}
		if(buttonRuleOnBmp != null){
			buttonRuleOnBmp.recycle();
			buttonRuleOnBmp = null;
		}
		if( buttonRule != null ){
		   AppKoiGame.cleanupView(buttonRule);
		   buttonRule = null;
		}

		// This only requests a collection after the bitmaps and views have been dropped.
		System.gc();
	}


}
