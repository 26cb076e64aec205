/*
 * Posted by the back-button click listener, it acts only when the view is IMAGE_BUTTON[0]: it
 * plays a sound, switches the menu to story choice, shows the indicator and destroys the
 * character-choice screen.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.g.kishi.en.MainView;

class BackButtonRunnable implements Runnable {
	private final View view;
	BackButtonRunnable(final View.OnClickListener outer, View view) {
		this.view = view;
	}
	public void run() {
		if ( view == ViewDlCharaChoice.IMAGE_BUTTON[0]) {

			/*SE再生*/
			ApiMediaMgr.startSoundEffect("se_02.ogg");

			MainView.setMenuMode(ApiMenuData.STORY_CHOICE);

			ViewDlIndicator.setIndicator();

			ViewDlCharaChoice.destroy();


		}
	}
}
