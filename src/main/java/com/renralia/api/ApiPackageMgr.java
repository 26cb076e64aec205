/*
 * Stores one AppKoiGame and one MainView reference for global access; each getter returns null
 * until its setter runs, and each set replaces the earlier reference.
 */
package com.renralia.api;

import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;

/**
 * ゲームリソース参照用処理
 */
public class ApiPackageMgr {

	/**
	 * AppKoiGame
	 */
	private static AppKoiGame appKoiGame;

	public static AppKoiGame getAppKoiGame() {
		return appKoiGame;
	}

	public static void setAppKoiGame(AppKoiGame appKoiGame) {
		ApiPackageMgr.appKoiGame = appKoiGame;
	}

	/**
	 * 画像、ゲーム描画処理を司る
	 * MainView
	 */
	private static MainView mainView;


	public static MainView getMainView() {
		return mainView;
	}

	public static void setMainView(MainView mainView) {
		ApiPackageMgr.mainView = mainView;
	}



}
