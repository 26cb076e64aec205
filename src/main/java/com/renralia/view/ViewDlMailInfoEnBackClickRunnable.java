/*
 * Handles the back button on the mail screen: it plays a sound effect, returns the menu to OPTION
 * and then tears the screen down.
 */
package com.renralia.view;

import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

// 戻るボタンクリック処理の実装
class ViewDlMailInfoEnBackClickRunnable implements Runnable{

    // 外部クラス（ViewDlMailInfoEnBackClickListener）の参照をもつ
    final ViewDlMailInfoEnBackClickListener owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnBackClickRunnable(ViewDlMailInfoEnBackClickListener owner) {
        this.owner = owner;
    }

	public void run() {
		ApiMediaMgr.startSoundEffect( "se_02.ogg" );
		ApiTraceLog.LogD("=========2=======");
		MainView.setMenuMode(ApiMenuData.OPTION);
		// destroy runs last, so the menu mode is already switched by the time the widgets and
		// bitmaps are released.
		ViewDlMailInfoEn.destroy();
	}

}
