/*
 * Builds a one-time mail-address screen in slot 4 of AppKoiGame.FrameLayoutMain, with
 * privacy-policy, register and skip buttons and a newsletter checkbox. init posts the widget
 * lookup and listener wiring to the app handler, guarded by ApiMenuData.initFlg. The widgets and
 * bitmaps sit in static fields shared by the listeners, backButtonPressed and destroy, and destroy
 * nulls them, so it must run last. The policy button swaps the form for an embedded web page;
 * back, or a link carrying view_id=4, swaps it back.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.dialog.ApiCommonDialog;
import com.renralia.dialog.ApiCommonViewDialog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

public class ViewDlMailInfoOnceEn
{

	/**
	 * Root of the form; hidden while the policy page shows, and shown again by backButtonPressed
	 * or the web client.
	 */
	static LinearLayout mailInfoView = null;

	static EditText mailAddressEditText;
	static ImageButton buttonRule;
	static ImageButton buttonSendMail;
	static ImageButton buttonSkip;
	static CheckBox mailManagineCheckBox;
	static FrameLayout parsonalInfoView;
	static FrameLayout personalInfoMaskView;
	static WebView personalInfoWebView;

	/**
	 * Released and pressed images for each button; the pressed ones come from
	 * ApiCreateWiget.getOnButton, and destroy recycles all six.
	 */
	static Bitmap buttonRuleBmp;
	static Bitmap buttonRuleOnBmp;
	static Bitmap buttonSendMailBmp;
	static Bitmap buttonSendMailOnBmp;
	static Bitmap buttonSkipBmp;
	static Bitmap buttonSkipOnBmp;

	/**
	 * Does nothing when initFlg is already set. The flag is raised before posting, so a second
	 * call made before the posted setup runs does not queue it again; the fields stay null until
	 * the posted code runs.
	 */
	public static void init( ApiGraphics gra ) {
		if ( !ApiMenuData.initFlg ) {

			ApiMenuData.initFlg = true;
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() { public void run() {

				// Slot 4 is set up before the lookups below, all of which search
				// FrameLayoutMain[4].
				AppKoiGame.setInflater(4);

				// 動的な構成要素取得
				mailInfoView = (LinearLayout)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailInfoView);

				// メールアドレス入力用EditText
				mailAddressEditText = (EditText)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailAddressEditText);
				//現在のメールアドレスを表示
				mailAddressEditText.setText(ApiPreferences.loadMailAddress());
				// プライバシーポリシーボタン
				buttonRule = (ImageButton)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.privacyPolicy);
				// The cast expects the layout to give this button a bitmap drawable; its bitmap
				// becomes the released image, and getOnButton derives the pressed image from it.
				BitmapDrawable ruleBmpd = (BitmapDrawable)buttonRule.getDrawable();
				buttonRuleBmp = ruleBmpd.getBitmap();
				buttonRuleOnBmp = ApiCreateWiget.getOnButton( buttonRuleBmp );

				//Linkタッチアクション
				buttonRule.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Hides the form, shows the policy view and loads the page whose address
						// joins two define constants.
						mailInfoView.setVisibility(View.GONE);
						parsonalInfoView.setVisibility(View.VISIBLE);
						personalInfoWebView.loadUrl(define.URL_SUPPORT_DOMAIN + define.URL_PERSONAL_INFO);
					}
				});
				// Shows the pressed image on ACTION_DOWN and restores the released one on
				// ACTION_UP; returning false leaves the event unconsumed, so the click listener
				// above still fires.
				buttonRule.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View view, MotionEvent ev) {

						switch (ev.getAction()) {
							case MotionEvent.ACTION_DOWN:
								buttonRule.setImageBitmap(buttonRuleOnBmp);
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								buttonRule.setImageBitmap(buttonRuleBmp);
								break;
							default:
								break;
						}
						return false;
					}
				});

				// メール登録ボタン
				buttonSendMail = (ImageButton)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailRegist);
				BitmapDrawable sendMailBmpd = (BitmapDrawable)buttonSendMail.getDrawable();
				buttonSendMailBmp = sendMailBmpd.getBitmap();
				buttonSendMailOnBmp = ApiCreateWiget.getOnButton( buttonSendMailBmp );
				//Linkタッチアクション
				buttonSendMail.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// The dialog receives MailRegistRunnable, which saves the address and
						// leaves the screen, plus a listener that acts only when
						// AppKoiGame.RetryFlag is set: it clears antiRollOpenFlag, calls
						// AppKoiGame.startInternet and hides any open dialog message.
						if ( ApiCommonDialog.showDialogMailRegist( new MailRegistRunnable(), new View.OnClickListener() {
							public void onClick(View v) {
								if ( AppKoiGame.RetryFlag )	{
									ApiMenuData.antiRollOpenFlag = false;
									AppKoiGame.startInternet();
									if ( AppKoiGame.dialog != null ) AppKoiGame.dialog.hideMessage();
								}
							}
						} ) == false ) return;

					}
				});
				buttonSendMail.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View view, MotionEvent ev) {

						switch (ev.getAction()) {
							case MotionEvent.ACTION_DOWN:
								buttonSendMail.setImageBitmap(buttonSendMailOnBmp);
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								buttonSendMail.setImageBitmap(buttonSendMailBmp);
								break;
							default:
								break;
						}
						return false;
					}
				});

				// 登録スキップボタン
				buttonSkip = (ImageButton)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.notMailRegist);
				BitmapDrawable skipBmpd = (BitmapDrawable)buttonSkip.getDrawable();
				buttonSkipBmp = skipBmpd.getBitmap();
				buttonSkipOnBmp = ApiCreateWiget.getOnButton( buttonSkipBmp );
				//Linkタッチアクション
				buttonSkip.setOnClickListener(new View.OnClickListener() {
					// Skipping saves nothing here; it only shows the skip message, tagged with
					// ViewGetMailAddress.VIEW_ID_NO_REGIST_NO_MAGAGINE.
					public void onClick(View v) {
						//ユーザー案内メッセージ表示
						ApiCommonViewDialog.showDialogNotitle(
								define.MAIL_ADDRESS_REGIST_SKIP_MESSAGE, define.COMMON_YES, ViewGetMailAddress.VIEW_ID_NO_REGIST_NO_MAGAGINE);
					}
				});
				buttonSkip.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View view, MotionEvent ev) {

						switch (ev.getAction()) {
							case MotionEvent.ACTION_DOWN:
								buttonSkip.setImageBitmap(buttonSkipOnBmp);
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								buttonSkip.setImageBitmap(buttonSkipBmp);
								break;
							default:
								break;
						}
						return false;
					}
				});

				//メールマガジン配信確認チェックボックス
				mailManagineCheckBox = (CheckBox)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailMagagineCheckBox);
				// Saves the checkbox state on every click, so the stored newsletter flag follows
				// the last toggle.
				mailManagineCheckBox.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox)v;
						boolean checked = checkBox.isChecked();

						// 設定値を保存
						ApiPreferences.saveMailMagagineFlag(checked);

					}
				});

				//個人情報表示View
				parsonalInfoView = (FrameLayout)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.parsonalInfoView);
				// Starts hidden; in this code only the policy button makes it visible.
				parsonalInfoView.setVisibility(View.GONE);
				//個人情報表示マスク
				personalInfoMaskView = (FrameLayout)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.personalInfoMaskView);
				//個人情報表示WebView
				personalInfoWebView = (WebView)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.personalInfoWebView);
				personalInfoWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
						// Any URL without view_id=4 returns true, so the WebView does not navigate
						// to it. A URL such as one ending in ?view_id=4 instead closes the policy
						// view, shows the form, clears antiRollOpenFlag and returns false.
						boolean overrideUrl = false;
						if ( urlStr.indexOf("view_id=4") != -1 ) {
							parsonalInfoView.setVisibility(View.GONE);
							mailInfoView.setVisibility(View.VISIBLE);
							ApiMenuData.antiRollOpenFlag = false;
						}
						else {
							overrideUrl = true;
						}
						return overrideUrl;
					}
					@Override
					public void onPageStarted (WebView view, String url, Bitmap favicon) {
						// While a page loads, the mask covers the area and the WebView is hidden;
						// onPageFinished reverses this and removes the ViewDlIndicator indicator.
						personalInfoMaskView.setVisibility(View.VISIBLE);
						view.setVisibility(View.GONE);
					}
					@Override
					public void onPageFinished (WebView view, String url) {
						ViewDlIndicator.removeIndicator();
						personalInfoMaskView.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
					}
				});
				personalInfoWebView.getSettings().setJavaScriptEnabled(true);

				ApiTraceLog.LogD( "=========OK=======" );

			} } );
		}

	}


	/**
	 * Saves the address field's current text through ApiPreferences and returns true. Any
	 * exception is logged, shows a no-title error dialog with id 2001, and returns false.
	 */
	public static boolean mailRegist(String mailAddress) {

		try{
			boolean result = false;

			ApiPreferences.saveMailAddress(mailAddressEditText.getText().toString()); //自分のアカウントを登録
			result = true;

			return result;
		}catch(Exception e){
			ApiTraceLog.LogE( "Mail Registration Error: " + e.toString());
			//失敗通知
			ApiCommonViewDialog.showDialogNotitle(define.MAIL_ADDRESS_REGIST_ERROR, define.COMMON_YES, 2001);
			return false;
		}

	}

	/**
	 * Returns false when the back press closed the policy view and restored the form. Otherwise it
	 * returns true, including before init's posted setup has run, while parsonalInfoView is still
	 * null.
	 */
	public static boolean backButtonPressed() {
		boolean ret = true;
		if( parsonalInfoView != null ) {
			if( parsonalInfoView.getVisibility() == View.VISIBLE ) {
				parsonalInfoView.setVisibility(View.GONE);
				mailInfoView.setVisibility(View.VISIBLE);
				ret = false;
			}
		}
		return ret;
	}

	public static void draw( ApiGraphics gra) {
	}


	/**
	 * Tears down slot 4 and calls AppKoiGame.resetInitdata, then recycles the bitmaps and nulls
	 * the static fields; each field step checks for null first.
	 */
	public static void destroy() {

		AppKoiGame.cleanupView( AppKoiGame.FrameLayoutMain[4] );
		AppKoiGame.removeInflater( 4 );
		AppKoiGame.resetInitdata();

		ApiTraceLog.LogD( "----3----" );

		// A recycled bitmap can't be drawn again, so init must run again before this screen is
		// reused.
		if( buttonRuleBmp != null ) {
			buttonRuleBmp.recycle();
			buttonRuleBmp = null;
		}
		if( buttonRuleOnBmp != null ) {
			buttonRuleOnBmp.recycle();
			buttonRuleOnBmp = null;
		}
		if( buttonSendMailBmp != null ) {
			buttonSendMailBmp.recycle();
			buttonSendMailBmp = null;
		}
		if( buttonSendMailOnBmp != null ) {
			buttonSendMailOnBmp.recycle();
			buttonSendMailOnBmp = null;
		}
		if( buttonSkipBmp != null ) {
			buttonSkipBmp.recycle();
			buttonSkipBmp = null;
		}
		if( buttonSkipOnBmp != null ) {
			buttonSkipOnBmp.recycle();
			buttonSkipOnBmp = null;
		}

		ApiTraceLog.LogD( "----4----" );
		if( personalInfoWebView != null ) {
			personalInfoWebView.stopLoading();
			// Clearing the clients before destroy stops further page callbacks into the listeners
			// above, which read fields that are nulled below.
			personalInfoWebView.setWebChromeClient( null );
			personalInfoWebView.setWebViewClient( null );
			personalInfoWebView.destroy();
			personalInfoWebView = null;
		}

		ApiTraceLog.LogD( "----5----" );
		if( mailManagineCheckBox != null ) {
			AppKoiGame.cleanupView( mailManagineCheckBox );
			mailManagineCheckBox = null;
		}

		if( mailInfoView != null ) {
			AppKoiGame.cleanupView( mailInfoView );
			mailInfoView = null;
		}

		if( buttonSendMail != null ) {
			AppKoiGame.cleanupView( buttonSendMail );
			buttonSendMail = null;
		}

		if( parsonalInfoView != null ) {
			AppKoiGame.cleanupView( parsonalInfoView );
			parsonalInfoView = null;
		}

		if( personalInfoMaskView != null ) {
			AppKoiGame.cleanupView( personalInfoMaskView );
			personalInfoMaskView = null;
		}

		ApiTraceLog.LogD( "----6----" );
		System.gc();

	}

}
