package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// 戻るボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnBackTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnBackTouchListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoEn.buttonBack.setImageBitmap(ViewDlMailInfoEn.buttonBackOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoEn.buttonBack.setImageBitmap(ViewDlMailInfoEn.buttonBackBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
