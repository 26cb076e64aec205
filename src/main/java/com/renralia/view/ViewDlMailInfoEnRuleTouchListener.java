/*
 * Gives the rule button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoEn at construction.
 */
package com.renralia.view;

// 個人情報ボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnRuleTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoEnRuleTouchListener(ViewDlMailInfoEnInitRunnable owner) {
		super(ViewDlMailInfoEn.buttonRule, ViewDlMailInfoEn.buttonRuleBmp, ViewDlMailInfoEn.buttonRuleOnBmp);
	}
}
