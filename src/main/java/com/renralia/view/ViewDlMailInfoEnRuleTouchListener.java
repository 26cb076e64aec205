package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;

// 個人情報ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnRuleTouchListener implements View.OnTouchListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnRuleTouchListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewDlMailInfoEn.buttonRule.setImageBitmap(ViewDlMailInfoEn.buttonRuleOnBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ViewDlMailInfoEn.buttonRule.setImageBitmap(ViewDlMailInfoEn.buttonRuleBmp);
		}
		// false: the click listener still gets the tap.
		return false;
	}
}
