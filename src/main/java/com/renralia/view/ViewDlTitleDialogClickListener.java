/*
 * Handles a button press in the banner web dialog, whichever button it is. Unless airplane mode is
 * on, it moves to the lead-link game mode and tears down the title. It always re-enables banner
 * taps and clears antiRollOpenFlag.
 */
package com.renralia.view;

import android.content.DialogInterface;

import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;

/**
 * WEBダイアログのボタン押下時の処理
 *
 */
public class ViewDlTitleDialogClickListener implements DialogInterface.OnClickListener {
	public ViewDlTitleDialogClickListener() {
		super();
	}

	/**
	 * ダイアログボタンのクリックリスナー.
	 * 機内モードでなければ画面を遷移させる.
	 *
	 * @param dialog
	 * @param which
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!AppKoiGame.airPlaneModeFlag()){
			ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_LEAD_LINK);
			ViewDlTitle.destroy();
		}
		// Set even in airplane mode, so the banner can be tapped again after the dialog closes.
		ViewDlTitle.isdialogDisplay = true;
		// ページめくり抑止解除
		ApiMenuData.antiRollOpenFlag = false;
	}
}
