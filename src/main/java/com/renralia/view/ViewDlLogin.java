/*
 * The first frame that finds isProcess false sets it and posts a single ViewDlGetDownloadList task
 * to the main thread. Later frames do nothing until the flag is cleared again.
 */
package com.renralia.view;

import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiPackageMgr;

/**
 * ログイン(ゲームモード13): ダウンロードリストの取得を一度だけ動かす.
 * 取得が終わると ViewDlGetDownloadList がメニューへ進め、isProcess を戻す.
 */
public class ViewDlLogin {
	/** ダウンロードリストの取得中は true */
	public static volatile boolean isProcess = false;

	public static void draw(ApiGraphics gra) {
		if (!isProcess) {
			// The flag is set before posting, so a frame that runs before the posted task cannot
			// post a second download.
			isProcess = true;
			// onPreExecute がビューを作るのでメインスレッドで実行する
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {
					// 接続先、ユーザID、更新日、結果の文字列
					new ViewDlGetDownloadList().execute(ApiDlConnectData.url_download_list,
							ApiGameData.account, String.valueOf(ApiGameData.updateDate), "login");
				}
			});
		}
	}
}
