/*
 * Runnable that plays a sound effect, sets MainView.thread and ApiGameData.SoundFlg to true, and
 * then opens the send confirmation dialog through ViewDlMailInfo.createDialog().
 */
package com.renralia.view;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

class SendMailRunnable implements Runnable {
	final SendMailClickListener outer;

	SendMailRunnable(SendMailClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		ApiMediaMgr.startSoundEffect("se_01.ogg");
		ApiTraceLog.LogD("=========2=======");
		MainView.thread = true;
		ApiGameData.SoundFlg = true;
		ViewDlMailInfo.createDialog();
	}
}
