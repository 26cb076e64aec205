/*
 * Switches the screen straight away, without posting: the mail form is hidden, the
 * personal-information panel is shown, and its web view loads the support domain joined with the
 * personal-information path.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.define.define;

// 個人情報ボタンクリック時の処理（メール情報画面を隠して個人情報ページを表示）
class ViewDlMailInfoEnRuleClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnRuleClickListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ViewDlMailInfoEn.mailInfoView.setVisibility(View.GONE);
		ViewDlMailInfoEn.parsonalInfoView.setVisibility(View.VISIBLE);
		ViewDlMailInfoEn.personalInfoWebView.loadUrl(define.URL_SUPPORT_DOMAIN + define.URL_PERSONAL_INFO);
	}
}
