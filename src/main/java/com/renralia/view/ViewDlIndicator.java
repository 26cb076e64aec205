/*
 * Shows and dismisses one spinner dialog stored in the shared AppKoiGame.progressDialog field; the
 * download screen calls these in update mode.
 */
package com.renralia.view;

import android.app.ProgressDialog;

import com.renralia.api.ApiActivityMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

public class ViewDlIndicator {
	
	public static void setIndicator() {
		
		// Does nothing while a dialog already exists, so repeated calls do not create a second
		// dialog.
		if (AppKoiGame.progressDialog == null) {
    	AppKoiGame.progressDialog = new ProgressDialog(ApiActivityMgr.getActivity());
		AppKoiGame.progressDialog.setMessage(define.PROGRESS_SCREEN_MSG);
		AppKoiGame.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		AppKoiGame.progressDialog.setCancelable(false);
		ApiTraceLog.LogD("progressDialog.isShowing():" + AppKoiGame.progressDialog.isShowing());
		// Not shown while the activity is finishing.
		if (!ApiActivityMgr.getActivity().isFinishing() && !AppKoiGame.progressDialog.isShowing()){
			AppKoiGame.progressDialog.show();
			}
		}
		
	}
	
	public static void removeIndicator() {
		
		if (AppKoiGame.progressDialog != null) {
		ApiTraceLog.LogD("AppKoiGame.progressDialog" + AppKoiGame.progressDialog);
		AppKoiGame.progressDialog.dismiss();
		// Nulling the field lets the next setIndicator build a fresh dialog.
		AppKoiGame.progressDialog = null;
		
		}
	}
}
