package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * ViewDlCharaProfile.buttonSelectableOnClickListener: the buy button's work runs in
 * ViewDlCharaProfileBuyClickRunnable on the main handler.
 */
class ViewDlCharaProfileBuyClickListener implements View.OnClickListener {
    public void onClick(View v) {
        ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlCharaProfileBuyClickRunnable(this, v));
    }
}
