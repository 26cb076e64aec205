/*
 * Looks up a string resource through the Context held by ApiActivityMgr.
 */
package com.renralia.api;

/**
 * 文字列リソースの読み込み
 */
public class ApiLoadString {

	/**
	 * 文字列リソースを全文で返す
	 */
	public static String loadStringFull(int resId) {
		return ApiActivityMgr.getContext().getResources().getString(resId);
	}
}
