package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * Back button of ViewDlMailInfo: the work runs in BackRunnable on the main handler.
 */
class BackButtonClickListener implements View.OnClickListener {
	final MailInfoInitializer outer;

	BackButtonClickListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new BackRunnable(this));
	}
}
