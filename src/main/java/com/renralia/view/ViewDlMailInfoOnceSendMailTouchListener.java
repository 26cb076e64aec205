/*
 * Gives the send button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoOnce when constructed, so they must already be set.
 */
package com.renralia.view;

// 送信ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceSendMailTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoOnceSendMailTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
		super(ViewDlMailInfoOnce.buttonSendMail, ViewDlMailInfoOnce.buttonSendMailBmp, ViewDlMailInfoOnce.buttonSendMailOnBmp);
	}
}
