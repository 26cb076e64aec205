package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Back button of ViewDlMailInfo: pressed image on down, normal image on up.
 */
class BackButtonTouchListener implements View.OnTouchListener {
	final MailInfoInitializer outer;

	BackButtonTouchListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfo.buttonBack.setImageBitmap(ViewDlMailInfo.buttonBackOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfo.buttonBack.setImageBitmap(ViewDlMailInfo.buttonBackBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
