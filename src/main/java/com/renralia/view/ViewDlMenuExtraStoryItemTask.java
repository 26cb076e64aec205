/*
 * Runs on the app handler for one tap on the story list screen and checks the tapped view against
 * that screen's shared button arrays. The back button plays a sound, switches the menu to story
 * choice, shows the indicator and tears the list down. A story button is matched by view id and
 * turned into a list position, and its story type id and sort number are stored before the screen
 * moves to the introduction.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

/**
 * ボタンを押した時の処理
 */
class ViewDlMenuExtraStoryItemTask implements Runnable {
	private final View view;
	ViewDlMenuExtraStoryItemTask(View clickedView) {
		view = clickedView;
	}

	@Override
	public void run() {
		if (view == ViewDlMenuExtraStoryList.IMAGE_BUTTON[0]) {
			ApiMediaMgr.startSoundEffect("se_02.ogg");
			MainView.setMenuMode(ApiMenuData.STORY_CHOICE);
			ViewDlIndicator.setIndicator();
			ViewDlMenuExtraStoryList.destroy();
		} else {
			// 現在のリストで何番目か
		    int listNumber = 0;

			for (int index = 1; index < ViewDlMenuExtraStoryList.IMAGE_BUTTON.length; index++) {
				if (ViewDlMenuExtraStoryList.BUTTON_VIEW_ID[index] == view.getId()) {
					listNumber = index - 1;
					ApiMediaMgr.startSoundEffect("se_01.ogg");

					// The position is the slot plus the page times 8 buttons, so the third story
					// button on page 1 reads key "10".
					String gstory_type_id = ApiGameData.characterId.get("" + (listNumber + ViewDlMenuExtraStoryList.pagerNumber * (ViewDlMenuExtraStoryList.IMAGE_BUTTON.length-1)));
					ApiGameData.gstory_type_id = Integer.parseInt(gstory_type_id);
					ApiGameData.sort_number = Integer.parseInt(ApiGameData.characterSortNumber.get(gstory_type_id));
					ApiTraceLog.LogD("gstory_type_id" + ApiGameData.gstory_type_id);


					// 画面遷移
					MainView.setMenuMode(ApiMenuData.STORY_INTRODUCTION);
					ViewDlIndicator.setIndicator();
					ViewDlMenuExtraStoryList.destroy();
					break;
				}
			}
		}
	}
}
