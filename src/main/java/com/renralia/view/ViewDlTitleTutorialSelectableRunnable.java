/*
 * Handles the tutorial layout's story button on the main handler. It plays a sound, moves to story
 * choice, shows the indicator and tears down the title.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

class ViewDlTitleTutorialSelectableRunnable implements Runnable {
private final View clickedView;

ViewDlTitleTutorialSelectableRunnable(View view) {
this.clickedView=view;
}

@Override
public void run() {
	// Checked again when the posted task runs, not only when the click was posted.
	if (ApiMenuData.initFlg) {
		ApiMediaMgr.startSoundEffect("se_01.ogg");
		// Only the tutorial story button acts; any other view just plays the sound.
		if (clickedView.getId() == R.id.tuto_button_top_story) {
			MainView.setMenuMode(ApiMenuData.STORY_CHOICE);
			ViewDlIndicator.setIndicator();

			ViewDlTitle.destroy();

		}
	}

}

}
