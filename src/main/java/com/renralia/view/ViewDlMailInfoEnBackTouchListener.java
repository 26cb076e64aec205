/*
 * Gives the back button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoEn at construction.
 */
package com.renralia.view;

// 戻るボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoEnBackTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoEnBackTouchListener(ViewDlMailInfoEnInitRunnable owner) {
		super(ViewDlMailInfoEn.buttonBack, ViewDlMailInfoEn.buttonBackBmp, ViewDlMailInfoEn.buttonBackOnBmp);
	}
}
