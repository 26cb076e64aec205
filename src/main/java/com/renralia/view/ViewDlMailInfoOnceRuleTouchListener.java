package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// 個人情報ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceRuleTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceRuleTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoOnce.buttonRule.setImageBitmap(ViewDlMailInfoOnce.buttonRuleOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoOnce.buttonRule.setImageBitmap(ViewDlMailInfoOnce.buttonRuleBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
