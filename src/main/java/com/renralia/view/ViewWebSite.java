/*
 * Keeps a URI set by setUri. open posts an ACTION_VIEW intent for it to the main thread, then at
 * once sets the given menu mode and the menu game mode, without waiting for the browser.
 */
package com.renralia.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

/**
 * 外部サイト: 設定されたURIを端末のブラウザで開き、元のメニューへ戻る.
 * (ゲームモード10 リードリンク、11 データ引継ぎ、メニュー36 ヘルプ)
 */
public class ViewWebSite {
	/** 開くURI */
	private static String uri;

	public static void setUri(String aUri) {
		uri = aUri;
	}

	/**
	 * ブラウザで開き、メニューモード backMenu へ戻る
	 */
	public static void open(int backMenu) {
		// The URI is copied before posting, so a setUri that comes before the runnable runs cannot
		// change the page that opens.
		final String target = uri;
		ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
			public void run() {
				try {
					ApiPackageMgr.getAppKoiGame().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
				} catch (ActivityNotFoundException e) {
					ApiTraceLog.LogE("ViewWebSite: " + e);
				}
			}
		});
		MainView.setMenuMode(backMenu);
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
	}
}
