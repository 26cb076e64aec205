package com.renralia.view;

import android.view.View;

import com.renralia.define.define;

/**
 * Privacy button of ViewDlMailInfo: hides the mail form and loads the personal-information page.
 * The view_id=4 link on that page or the back key returns to the form.
 */
class PrivacyClickListener implements View.OnClickListener {
	final MailInfoInitializer outer;

	PrivacyClickListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ViewDlMailInfo.mailInfoView.setVisibility(View.GONE);
		ViewDlMailInfo.parsonalInfoView.setVisibility(View.VISIBLE);
		ViewDlMailInfo.personalInfoWebView.loadUrl(define.URL_SUPPORT_DOMAIN + define.URL_PERSONAL_INFO);
	}
}
