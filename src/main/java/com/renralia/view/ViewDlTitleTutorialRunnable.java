/*
 * Handles the tutorial story button: plays its sound, moves to story choice and tears down the
 * title. No category is set here.
 */
package com.renralia.view;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.g.kishi.en.MainView;

/**
 * チュートリアルボタン処理
 *
 */
class ViewDlTitleTutorialRunnable implements Runnable {

	@Override
	public void run() {

			// チュートリアル画面の処理なのでカテゴリ切り替え箇所はなし
			ApiMediaMgr.startSoundEffect("se_04.ogg");
			MainView.setMenuMode(ApiMenuData.STORY_CHOICE);

			ViewDlTitle.destroy();

		}

}
