/*
 * Handles a tap on one of the four title buttons, on the main handler, after a click sound plays
 * for every tap. Story, help and option change the menu mode and tear down the title. Story also
 * drops the web view, sets genre 1, prepares the category selection and shows the indicator. Info
 * keeps the title and reloads the news page in the web view instead.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

class ViewDlTitleSelectableRunnable implements Runnable {

private final View clickedView;
	ViewDlTitleSelectableRunnable(View view) {
	clickedView = view;
	}

	@Override
	public void run() {
		ApiMediaMgr.startSoundEffect("se_01.ogg");
		// Story uses its own if rather than joining the chain below, but the ids differ, so at
		// most one branch runs.
		if (clickedView.getId() == R.id.button_top_story) {
			// 内部WebViewを破棄
			if (ViewDlInternalWebView.internalWebView != null) {
				ViewDlInternalWebView.destroy();
			}

			MainView.setMenuMode(ApiMenuData.STORY_CHOICE);
			ApiGameData.genre_id = 1;
			ViewDlMenuStoryChoice.initCategorySelect();

			ViewDlIndicator.setIndicator();

			ViewDlTitle.destroy();

		}
		if (clickedView.getId() == R.id.button_top_help) {


			MainView.setMenuMode(ApiMenuData.MENU_HELP);

			ViewDlTitle.destroy();

		} else if (clickedView.getId() ==R.id.button_top_info) {
			// 内部WebViewを破棄
			if (ViewDlInternalWebView.internalWebView != null) {
				ViewDlInternalWebView.destroy();
			}

			ViewDlTitle.endInitFlag = true;
			String info_url = String.format(ApiDlConnectData.url_news, ApiGameData.displayUrl, ApiGameData.account);
			ViewDlInternalWebView.setInternalWebViewURL(info_url);
			ApiGameData.showedUpdateInfo = false;
			// Clearing the popup flag stops the popup from showing over the news page.
			ViewDlTitle.isDispPopUpFlag = false;

		} else if (clickedView.getId() == R.id.button_top_option) {
			// OPTIONへ遷移
			MainView.setMenuMode(ApiMenuData.OPTION);
			ViewDlTitle.destroy();

		}
	}

}
