package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * Send button of ViewDlMailInfo: the work runs in SendMailRunnable on the main handler.
 */
class SendMailClickListener implements View.OnClickListener {
	final MailInfoInitializer outer;

	SendMailClickListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new SendMailRunnable(this));
	}
}
