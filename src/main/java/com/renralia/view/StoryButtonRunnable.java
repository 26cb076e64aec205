/*
 * Handles a story-button click on the game handler for the front character at charArray index 0.
 * When loadStoryBuyData returns false for its tag, it stores the tag and sort number and opens the
 * profile menu. Otherwise it stores the same values, resets startrec to "0" and opens the chapter
 * menu. Both paths show the loading indicator and end by destroying the choice screen.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

class StoryButtonRunnable implements Runnable {
	private final View v;
	StoryButtonRunnable(final View.OnClickListener outer, View v) {
		this.v = v;
	}
	public void run() {

		/*SE再生*/
		ApiMediaMgr.startSoundEffect("se_01.ogg");

		// The sound plays before this id check, so it plays for any view posted here.
		if ( v.getId() == R.id.button_select_story) {

			if (ApiPreferences.loadStoryBuyData(ViewDlCharaChoice.charArray.get(0).getTag(), 1) == false) {
				/*ストーリー選択*/
				ApiGameData.gstory_type_id = ViewDlCharaChoice.charArray.get(0).getTag();
				ApiGameData.sort_number = ViewDlCharaChoice.charArray.get(0).getSort();
				ApiTraceLog.LogD("gstory_type_id = " + ApiGameData.gstory_type_id);
				ApiTraceLog.LogD("sort_number = " + ApiGameData.sort_number);

				ViewDlIndicator.setIndicator();
				MainView.setMenuMode(ApiMenuData.CHARA_PROFILE);
			}
			else{

				ViewDlIndicator.setIndicator();

				ApiGameData.gstory_type_id = ViewDlCharaChoice.charArray.get(0).getTag();
				ApiGameData.sort_number = ViewDlCharaChoice.charArray.get(0).getSort();
				ApiGameData.startrec = "0";
				MainView.setMenuMode(ApiMenuData.CHAPTER);

			}

			// Must come after every read of charArray, since destroy clears it.
			ViewDlCharaChoice.destroy();

		}
	}
}
