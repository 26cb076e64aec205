/*
 * Logs a debug line and clears ApiGameData.menuBGMFlag on every broadcast received, whatever the
 * intent's action.
 */
package com.renralia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  ブロードキャスト用レシーバー
 */
public class ApiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ApiTraceLog.LogD("onRecevie HomeKey");
        ApiGameData.menuBGMFlag = false;
    }
}
