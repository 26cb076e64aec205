/*
 * Thin wrappers over android.util.Log that send debug, verbose and error messages under one shared
 * tag.
 */
package com.renralia.api;

import android.util.Log;

/**
 * ログ出力
 */
public class ApiTraceLog {

	private static final String TAG = "renralia";

	public static void LogD(String msg) {
		Log.d(TAG, msg);
	}

	public static void LogV(String msg) {
		Log.v(TAG, msg);
	}

	public static void LogE(String msg) {
		Log.e(TAG, msg);
	}
}
