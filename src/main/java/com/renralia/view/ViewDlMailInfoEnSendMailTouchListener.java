/*
 * Gives the send button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoEn when constructed, so they must already be set.
 */
package com.renralia.view;

// 送信ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnSendMailTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoEnSendMailTouchListener(ViewDlMailInfoEnInitRunnable owner) {
		super(ViewDlMailInfoEn.buttonSendMail, ViewDlMailInfoEn.buttonSendMailBmp, ViewDlMailInfoEn.buttonSendMailOnBmp);
	}
}
