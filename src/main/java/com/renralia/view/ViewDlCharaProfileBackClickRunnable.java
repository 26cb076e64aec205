/*
 * Handles a click on the profile screen's back button: it plays a sound, switches to the character
 * choice menu, shows the indicator and tears the profile screen down.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.g.kishi.en.MainView;

class ViewDlCharaProfileBackClickRunnable implements Runnable {
    final ViewDlCharaProfileBackClickListener outer;
    private final View view;

    ViewDlCharaProfileBackClickRunnable(ViewDlCharaProfileBackClickListener listener, View clickedView) {
        this.outer = listener;
        this.view = clickedView;
    }

    public void run() {
        // Any view other than the back button is ignored.
        if (this.view == ViewDlCharaProfile.returnButton) {
            // SE再生.
            ApiMediaMgr.startSoundEffect("se_02.ogg");
            MainView.setMenuMode(ApiMenuData.CHARA_CHOICE_FLICK);
            ViewDlIndicator.setIndicator();
            ViewDlCharaProfile.destroy();
        }
    }
}
