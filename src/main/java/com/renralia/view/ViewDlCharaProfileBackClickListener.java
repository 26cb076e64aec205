package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * ViewDlCharaProfile.buttonOnClickListener: the back button's work runs in
 * ViewDlCharaProfileBackClickRunnable on the main handler.
 */
class ViewDlCharaProfileBackClickListener implements View.OnClickListener {
    public void onClick(View v) {
        ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlCharaProfileBackClickRunnable(this, v));
    }
}
