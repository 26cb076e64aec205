/*
 * Runs on the main handler after a click on a profile button. It plays the sound effect and sets
 * the scenario type only when the clicked view is the buy button. It then hands over to
 * ViewDlCharaProfile.buyButtonPressed.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.g.kishi.en.R;

class ViewDlCharaProfileBuyClickRunnable implements Runnable {
    final ViewDlCharaProfileBuyClickListener outer;
    private final View view;

    ViewDlCharaProfileBuyClickRunnable(ViewDlCharaProfileBuyClickListener listener, View clickedView) {
        this.outer = listener;
        this.view = clickedView;
    }

    public void run() {
        // SE再生.
        ApiMediaMgr.startSoundEffect("se_01.ogg");
        int buttonId = view.getId();
        switch (buttonId) {
            case R.id.button_buy:
                // scenario_type must be set before buyButtonPressed(), because the payment key
                // there is built from it.
                ApiGameData.scenario_type = 1;
                break;
        }
        // This is reached for any clicked view id. For views other than button_buy, scenario_type
        // keeps whatever value it had before.
        ViewDlCharaProfile.buyButtonPressed();
    }
}
