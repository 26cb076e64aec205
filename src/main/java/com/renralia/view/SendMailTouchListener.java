package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Send button of ViewDlMailInfo: pressed image on down, normal image on up.
 */
class SendMailTouchListener implements View.OnTouchListener {
	final MailInfoInitializer outer;

	SendMailTouchListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfo.buttonSendMail.setImageBitmap(ViewDlMailInfo.buttonSendMailOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfo.buttonSendMail.setImageBitmap(ViewDlMailInfo.buttonSendMailBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
