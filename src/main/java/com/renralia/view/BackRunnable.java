/*
 * Runnable that plays a sound effect, sets the main view to the ApiMenuData.OPTION menu mode, and
 * then releases the mail info screen through ViewDlMailInfo.destroy().
 */
package com.renralia.view;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

class BackRunnable implements Runnable {
	final BackButtonClickListener outer;

	BackRunnable(BackButtonClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		ApiMediaMgr.startSoundEffect("se_02.ogg");
		ApiTraceLog.LogD("=========2=======");
		MainView.setMenuMode(ApiMenuData.OPTION);
		ViewDlMailInfo.destroy();
	}
}
