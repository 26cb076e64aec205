package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// 送信ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceSendMailTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSendMailTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoOnce.buttonSendMail.setImageBitmap(ViewDlMailInfoOnce.buttonSendMailOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoOnce.buttonSendMail.setImageBitmap(ViewDlMailInfoOnce.buttonSendMailBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
