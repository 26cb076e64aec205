package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * ViewDlCharaProfile.buttonSelectableOnClickListener: the buy button's work runs in
 * ViewDlCharaProfile$3$1 on the main handler.
 */
class ViewDlCharaProfile$3 implements View.OnClickListener {
    public void onClick(View v) {
        ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlCharaProfile$3$1(this, v));
    }
}
