/*
 * Handles the skip button: it asks MainView to move to the story game mode, then releases the once
 * mail screen.
 */
package com.renralia.view;

import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

// スキップボタンをクリックした場合の処理
class ViewDlMailInfoOnceSkipClickRunnable implements Runnable{

    // 外部クラス（ViewDlMailInfoOnceSkipClickListener）の参照をもつ
    final ViewDlMailInfoOnceSkipClickListener owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSkipClickRunnable(ViewDlMailInfoOnceSkipClickListener owner) {
        this.owner = owner;
    }

	public void run() {
		ApiTraceLog.LogD("=========2=======");
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_STORY);
		// destroy runs after the next mode is set; it recycles the bitmaps, releases the WebView
		// and views, and removes layout slot 4.
		ViewDlMailInfoOnce.destroy();
	}

}
