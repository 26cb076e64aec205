/*
 * Switches the screen straight away, without posting to the handler: the mail form is hidden, the
 * personal-information panel is shown, and its web view loads the support domain joined with the
 * personal-information path.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.define.define;

// 個人情報ボタンクリック時の処理（メール情報画面を隠して個人情報ページを表示）
class ViewDlMailInfoOnceRuleClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceRuleClickListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ViewDlMailInfoOnce.mailInfoView.setVisibility(View.GONE);
		ViewDlMailInfoOnce.parsonalInfoView.setVisibility(View.VISIBLE);
		ViewDlMailInfoOnce.personalInfoWebView.loadUrl(define.URL_SUPPORT_DOMAIN + define.URL_PERSONAL_INFO);
	}
}
