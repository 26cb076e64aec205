/*
 * Fixed text sizes in logical screen units, one for normal text and one for the history view.
 */
package com.renralia.api;

/**
 * 文字サイズ(ゲーム画面の座標単位)
 */
public class ApiFont {

	private static final int NORMAL_TEXT_SIZE = 24;
	private static final int HISTORY_TEXT_SIZE = 22;

	public static int getNormalTextSize() {
		return NORMAL_TEXT_SIZE;
	}

	public static int getHistoryTextSize() {
		return HISTORY_TEXT_SIZE;
	}
}
