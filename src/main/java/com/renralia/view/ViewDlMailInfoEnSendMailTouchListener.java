package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// 送信ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnSendMailTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnSendMailTouchListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoEn.buttonSendMail.setImageBitmap(ViewDlMailInfoEn.buttonSendMailOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoEn.buttonSendMail.setImageBitmap(ViewDlMailInfoEn.buttonSendMailBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
