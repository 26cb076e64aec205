/*
 * Builds the mail registration screen on the handler that ViewDlMailInfoEn.init posts it to. It
 * inflates layout slot 5 and looks up each widget in FrameLayoutMain[5], storing them in
 * ViewDlMailInfoEn's static fields. It fills the address field from saved preferences and attaches
 * click and touch listeners to the back, send and privacy policy buttons. The personal info page
 * starts hidden, and its WebView gets a client that covers loading with a mask. This must finish
 * before any listener or destroy reads those fields.
 */
package com.renralia.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

class ViewDlMailInfoEnInitRunnable implements Runnable{

	/**
	 * 初期化処理の本体
	 */
	@Override
	public void run() {
		// This has to come first, because every lookup below reads FrameLayoutMain[5], and destroy
		// later removes the same slot with removeInflater(5).
		AppKoiGame.setInflater(5);
		ViewDlMailInfoEn.mailInfoView = (LinearLayout) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailInfoView);
		ViewDlMailInfoEn.mailAddressEditText = (EditText) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailAddressEditText);
		// ローカルにメールアドレスが登録されていた場合は表示
		ViewDlMailInfoEn.mailAddressEditText.setText(ApiPreferences.loadMailAddress());

		// C:戻るボタン追加
		ViewDlMailInfoEn.buttonBack = (ImageButton) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.button_back);
		// The image shown on the button comes from this getBitmap call, while buttonBackBmp below
		// comes from a second call with the same resource.
		ViewDlMailInfoEn.buttonBack.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_back));

		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		ViewDlMailInfoEn.buttonBackBmp = ApiBitmapByte.getBitmap(R.drawable.button_back);
		// 押された状態の画像データを生成しておく
		ViewDlMailInfoEn.buttonBackOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoEn.buttonBackBmp);
		// C:戻るボタンの処理追加
		ViewDlMailInfoEn.buttonBack.setOnClickListener(new ViewDlMailInfoEnBackClickListener(this));
		ViewDlMailInfoEn.buttonBack.setOnTouchListener(new ViewDlMailInfoEnBackTouchListener(this));
		// イベントクリック時処理追加-------------

		// C:送信ボタン追加
		ViewDlMailInfoEn.buttonSendMail = (ImageButton) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailRegist);
		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		ViewDlMailInfoEn.buttonSendMailBmp = ((BitmapDrawable)ViewDlMailInfoEn.buttonSendMail.getDrawable()).getBitmap();
		// 押された状態の画像データを生成しておく
		ViewDlMailInfoEn.buttonSendMailOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoEn.buttonSendMailBmp);
		// C:送信ボタンの処理追加
		ViewDlMailInfoEn.buttonSendMail.setOnClickListener(new ViewDlMailInfoEnSendMailClickListener(this));
		ViewDlMailInfoEn.buttonSendMail.setOnTouchListener(new ViewDlMailInfoEnSendMailTouchListener(this));
		// イベントクリック時処理追加-------------

		// C:個人情報ボタン追加
		ViewDlMailInfoEn.buttonRule = (ImageButton)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.privacyPolicy);
		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		ViewDlMailInfoEn.buttonRuleBmp = ((BitmapDrawable)ViewDlMailInfoEn.buttonRule.getDrawable()).getBitmap();
		// 押された状態の画像データを生成しておく
		ViewDlMailInfoEn.buttonRuleOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoEn.buttonRuleBmp);
		// C:個人情報ボタンの処理追加
		ViewDlMailInfoEn.buttonRule.setOnClickListener(new ViewDlMailInfoEnRuleClickListener(this));
		// The rule button is the one that opens the personal info page, which backButtonPressed
		// and the web view client later close again.
		ViewDlMailInfoEn.buttonRule.setOnTouchListener(new ViewDlMailInfoEnRuleTouchListener(this));
		// イベントクリック時処理追加-------------

		ViewDlMailInfoEn.parsonalInfoView = (FrameLayout) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.parsonalInfoView);
		ViewDlMailInfoEn.parsonalInfoView.setVisibility(View.GONE);  // 初期状態では個人情報ページの画面は表示させない

		// personalInfoMaskView追加
		ViewDlMailInfoEn.personalInfoMaskView = (FrameLayout) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.personalInfoMaskView);

		// 個人情報ページのWebViewの表示処理
		ViewDlMailInfoEn.personalInfoWebView = (WebView) AppKoiGame.FrameLayoutMain[5].findViewById(R.id.personalInfoWebView);
		// The client hides this WebView behind the mask while a page loads, and returns to the
		// mail form when a URL containing view_id=4 is followed.
		ViewDlMailInfoEn.personalInfoWebView.setWebViewClient(new ViewDlMailInfoEnPersonalInfoWebViewClient(this));

		// WebView内JavaScriptの実行設定
		ViewDlMailInfoEn.personalInfoWebView.getSettings().setJavaScriptEnabled(true);

		ApiTraceLog.LogD("=========OK=======");
	}

}
