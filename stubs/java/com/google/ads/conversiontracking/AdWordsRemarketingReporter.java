package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google AdWords conversion tracking SDK's remarketing reporter. The real SDK
 * can't be had: this stand-in only logs the event and reaches no host.
 */
public class AdWordsRemarketingReporter {

	private static final String TAG = "AdWordsRemarketing";

	/**
	 * Reports a remarketing event with its custom parameters.
	 */
	public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
		Log.d(TAG, "reportWithConversionId " + conversionId + " " + customParameters);
	}
}
