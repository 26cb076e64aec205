/*
 * Reports named app milestones to AdWords remarketing. Each public track method passes its fixed
 * label to tracking, which sends it under the screen_name key with the conversion ID. Nothing is
 * sent when no Activity is available.
 */
package com.renralia.api;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsRemarketingReporter;

import java.util.HashMap;
import java.util.Map;

public class ApiTrackRemarketing {

  private static final String CONVERSION_ID = "YOUR_CONVERSION_ID";

  private static final String SCREEN_NAME = "screen_name";
  private static final String TRACK_START = "kishi-en_starting";
  private static final String TRACK_USER_NAME = "kishi-en_username";
  private static final String TRACK_PROLOGUE = "kishi-en_prologue";
  private static final String TRACK_FREE_READ = "kishi-en_finishedreading-free";
  private static final String TRACK_PURCHASE = "kishi-en_purchase";

  public static void trackStart() {
    tracking(TRACK_START);
  }

  public static void trackUserName() {
    tracking(TRACK_USER_NAME);
  }

  public static void trackPrologue() {
    tracking(TRACK_PROLOGUE);
  }

  public static void trackFreeRead() {
    tracking(TRACK_FREE_READ);
  }

  public static void trackPurchase() {
    tracking(TRACK_PURCHASE);
  }

  private static void tracking(final String status) {
    Activity act = ApiActivityMgr.getActivity();
    // The reporter needs an Activity, so with none the event is dropped silently.
    if (act != null) {
      // A new map is built on each call, so no parameters carry over between events.
      Map<String, Object> params = new HashMap<String, Object>();
      params.put(SCREEN_NAME, status);
      AdWordsRemarketingReporter.reportWithConversionId(act, CONVERSION_ID, params);
    }
  }
}
