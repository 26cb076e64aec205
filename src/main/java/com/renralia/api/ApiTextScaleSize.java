/*
 * Divides a size by the device font scale, e.g. 20 with scale 1.25 gives 16, which is shown as 20.
 */
package com.renralia.api;

import android.content.Context;

/**
 * 端末の文字サイズ設定に左右されない文字サイズを求める
 */
public class ApiTextScaleSize {

	/**
	 * sp で指定したとき、端末のフォント倍率を掛けても size の大きさで表示されるサイズを返す
	 */
	public static float setScaleSize(Context context, int size) {
		float fontScale = context.getResources().getConfiguration().fontScale;
		return size / fontScale;
	}
}
