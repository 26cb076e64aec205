package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// スキップボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceSkipTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSkipTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoOnce.buttonSkip.setImageBitmap(ViewDlMailInfoOnce.buttonSkipOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoOnce.buttonSkip.setImageBitmap(ViewDlMailInfoOnce.buttonSkipBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
