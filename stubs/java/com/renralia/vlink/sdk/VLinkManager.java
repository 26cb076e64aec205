package com.renralia.vlink.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the VLink SDK (the maker's app-linking service, which registers the app's user id
 * with its platform and contents ids). The real SDK can't be had: this stand-in only logs the call
 * and reaches no host.
 */
public class VLinkManager {

	private static final String TAG = "VLinkManager";

	/**
	 * Registers the user id of this app (platform id, contents id) with VLink.
	 */
	public static void accessVLinkAPI(Context context, String platformId, String contentsId, String userId) {
		Log.d(TAG, "accessVLinkAPI platform=" + platformId + " contents=" + contentsId + " user=" + userId);
	}
}
