package com.renralia.view;

/**
 * Back button of ViewDlMailInfo: pressed image on down, normal image on up.
 */
class BackButtonTouchListener extends ButtonImageTouchListener {

	BackButtonTouchListener(MailInfoInitializer outer) {
		super(ViewDlMailInfo.buttonBack, ViewDlMailInfo.buttonBackBmp, ViewDlMailInfo.buttonBackOnBmp);
	}
}
