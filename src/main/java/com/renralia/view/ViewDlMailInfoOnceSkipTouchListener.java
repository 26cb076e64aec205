/*
 * Gives the skip button its normal and pressed images; the button and bitmaps are read from
 * ViewDlMailInfoOnce when constructed.
 */
package com.renralia.view;

// スキップボタンタッチ時の処理（押下中の画像に切り替え）
class ViewDlMailInfoOnceSkipTouchListener extends ButtonImageTouchListener {

	ViewDlMailInfoOnceSkipTouchListener(ViewDlMailInfoOnceInitRunnable owner) {
		super(ViewDlMailInfoOnce.buttonSkip, ViewDlMailInfoOnce.buttonSkipBmp, ViewDlMailInfoOnce.buttonSkipOnBmp);
	}
}
