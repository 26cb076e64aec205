/*
 * Gives the rule button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoOnce when constructed.
 */
package com.renralia.view;

// 個人情報ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceRuleTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoOnceRuleTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
		super(ViewDlMailInfoOnce.buttonRule, ViewDlMailInfoOnce.buttonRuleBmp, ViewDlMailInfoOnce.buttonRuleOnBmp);
	}
}
