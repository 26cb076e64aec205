/*
 * Handed to the mail-registration dialog; when run, it saves the typed address, sets story mode
 * with the chapter menu, then tears down the mail screen.
 */
package com.renralia.view;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.g.kishi.en.MainView;

class MailRegistRunnable implements Runnable {
	public void run() {

		//メールアドレス登録
		ViewDlMailInfoOnceEn.mailRegist(ViewDlMailInfoOnceEn.mailAddressEditText.getText().toString());

		ApiGameData.set_flag = 0;
		ApiPackageMgr.getMainView().setNextGameMode( MainView.GAME_MODE_STORY );

		MainView.setMenuMode( ApiMenuData.CHAPTER );
		ViewDlMailInfoOnceEn.destroy();
	}

}
