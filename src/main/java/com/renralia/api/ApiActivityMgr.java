/*
 * Keeps the current Activity in static fields, and setActivity stores the same object as the
 * Context. Preference and resource lookups use that Context, and both fields stay null until the
 * first call.
 */
package com.renralia.api;

import android.app.Activity;
import android.content.Context;

/**
 * 実行中のActivityとContextを保持する
 */
public class ApiActivityMgr {

	private static Activity activity;
	private static Context context;

	/**
	 * Activityを登録する(Contextも同じActivityになる)
	 */
	public static void setActivity(Activity act) {
		activity = act;
		context = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return context;
	}
}
