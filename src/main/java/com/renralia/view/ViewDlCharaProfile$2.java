package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

/**
 * ViewDlCharaProfile.buttonOnClickListener: the back button's work runs in ViewDlCharaProfile$2$1
 * on the main handler.
 */
class ViewDlCharaProfile$2 implements View.OnClickListener {
    public void onClick(View v) {
        ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlCharaProfile$2$1(this, v));
    }
}
