/*
 * Swaps an image button between a normal and a pressed bitmap as a finger goes down and up,
 * without consuming the touch.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * ボタンタッチ時の処理: 押下中は押された画像、離すと通常の画像に切り替える.
 * false を返すので、クリックリスナーもタップを受け取る.
 */
class ButtonImageTouchListener implements View.OnTouchListener {
	private final ImageButton button;
	private final Bitmap normalBmp;
	private final Bitmap onBmp;

	/**
	 * The button and both bitmaps are held as given when the listener is built; later changes to
	 * the caller's fields do not reach it.
	 */
	ButtonImageTouchListener(ImageButton button, Bitmap normalBmp, Bitmap onBmp) {
		this.button = button;
		this.normalBmp = normalBmp;
		this.onBmp = onBmp;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setImageBitmap(onBmp);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setImageBitmap(normalBmp);
		}
		return false;
	}
}
