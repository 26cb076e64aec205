package com.renralia.view;

/**
 * Send button of ViewDlMailInfo: pressed image on down, normal image on up.
 */
class SendMailTouchListener extends ButtonImageTouchListener {

	SendMailTouchListener(MailInfoInitializer outer) {
		super(ViewDlMailInfo.buttonSendMail, ViewDlMailInfo.buttonSendMailBmp, ViewDlMailInfo.buttonSendMailOnBmp);
	}
}
