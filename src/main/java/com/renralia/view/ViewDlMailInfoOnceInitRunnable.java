/*
 * Builds the mail screen used by ViewDlMailInfoOnce on the handler its init posts to. It inflates
 * layout slot 4 and stores each widget from FrameLayoutMain[4] in that class's static fields. The
 * privacy policy, send and skip buttons each get a normal bitmap, a pressed bitmap derived from
 * it, and click and touch listeners. It adds a click listener to the magazine check box, hides the
 * policy page and attaches a client to its WebView. Any listener or destroy may read these fields
 * only after this has run.
 */
package com.renralia.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

// ViewDlMailInfoOnce の画面初期化処理
class ViewDlMailInfoOnceInitRunnable implements Runnable{
	/**
	 * 初期化処理の本体
	 */
	public void run() {
		// This has to come first, since each lookup below reads FrameLayoutMain[4], the slot that
		// ViewDlMailInfoOnce.destroy removes with removeInflater(4).
		AppKoiGame.setInflater(4);
		ViewDlMailInfoOnce.mailInfoView = (LinearLayout) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailInfoView);

		// C:個人情報ボタン追加
		ViewDlMailInfoOnce.buttonRule = (ImageButton)AppKoiGame.FrameLayoutMain[4].findViewById(R.id.privacyPolicy);
		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		BitmapDrawable bmpd =  (BitmapDrawable)ViewDlMailInfoOnce.buttonRule.getDrawable();
		ViewDlMailInfoOnce.buttonRuleBmp = bmpd.getBitmap();
		// 押された状態の画像データを生成しておく
		ViewDlMailInfoOnce.buttonRuleOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoOnce.buttonRuleBmp);
		// C:個人情報ボタンの処理追加
		ViewDlMailInfoOnce.buttonRule.setOnClickListener(new ViewDlMailInfoOnceRuleClickListener(this));	// C:ボタンクリック処理
		ViewDlMailInfoOnce.buttonRule.setOnTouchListener(new ViewDlMailInfoOnceRuleTouchListener(this));	// C:ボタンタッチ処理
		// イベントクリック時処理追加-------------

		// C:メール送信ボタン追加
		ViewDlMailInfoOnce.buttonSendMail = (ImageButton) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailRegist);
		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		BitmapDrawable bmpd1 =  (BitmapDrawable)ViewDlMailInfoOnce.buttonSendMail.getDrawable();
		ViewDlMailInfoOnce.buttonSendMailBmp = bmpd1.getBitmap();

		// 押された状態の画像データを生成しておく
		ViewDlMailInfoOnce.buttonSendMailOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoOnce.buttonSendMailBmp);
		// C:送信ボタンの処理追加
		ViewDlMailInfoOnce.buttonSendMail.setOnClickListener(new ViewDlMailInfoOnceSendMailClickListener(this));	// C:ボタンクリック処理
		ViewDlMailInfoOnce.buttonSendMail.setOnTouchListener(new ViewDlMailInfoOnceSendMailTouchListener(this));	// C:ボタンタッチ処理
		// イベントクリック時処理追加-------------

		// C:スキップボタン追加
		ViewDlMailInfoOnce.buttonSkip = (ImageButton) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.notMailRegist);
		// イベントクリック時処理追加-------------
		// ボタンの初期画像データ取得
		BitmapDrawable bmpd2 =  (BitmapDrawable)ViewDlMailInfoOnce.buttonSkip.getDrawable();
		ViewDlMailInfoOnce.buttonSkipBmp = bmpd2.getBitmap();
		// 押された状態の画像データを生成しておく
		ViewDlMailInfoOnce.buttonSkipOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfoOnce.buttonSkipBmp);
		// C:スキップボタンの処理追加
		ViewDlMailInfoOnce.buttonSkip.setOnClickListener(new ViewDlMailInfoOnceSkipClickListener(this));	// C:ボタンクリック処理
		ViewDlMailInfoOnce.buttonSkip.setOnTouchListener(new ViewDlMailInfoOnceSkipTouchListener(this));	// C:ボタンタッチ処理
		// イベントクリック時処理追加-------------

		// メールマガジンへの登録可否チェック処理
		ViewDlMailInfoOnce.mailManagineCheckBox = (CheckBox) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.mailMagagineCheckBox);
		// The check box gets only a click listener and no bitmaps; destroy releases it through
		// cleanupView.
		ViewDlMailInfoOnce.mailManagineCheckBox.setOnClickListener(new ViewDlMailInfoOnceMagazineCheckBoxClickListener(this));

		ViewDlMailInfoOnce.parsonalInfoView = (FrameLayout) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.parsonalInfoView);
		ViewDlMailInfoOnce.parsonalInfoView.setVisibility(View.GONE);	// 初期状態では個人情報ページの画面は表示させない

		// personalInfoMaskView追加
		ViewDlMailInfoOnce.personalInfoMaskView = (FrameLayout) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.personalInfoMaskView);

		// 個人情報ページのWebViewの表示処理
		ViewDlMailInfoOnce.personalInfoWebView = (WebView) AppKoiGame.FrameLayoutMain[4].findViewById(R.id.personalInfoWebView);
		// The client hides this WebView behind the mask while loading, and returns to the mail
		// form when a URL containing view_id=4 is followed.
		ViewDlMailInfoOnce.personalInfoWebView.setWebViewClient(new ViewDlMailInfoOncePersonalInfoWebViewClient(this));

		// WebView内JavaScriptの実行設定
		ViewDlMailInfoOnce.personalInfoWebView.getSettings().setJavaScriptEnabled(true);

		 ApiTraceLog.LogD("=========OK=======");
	}
}
