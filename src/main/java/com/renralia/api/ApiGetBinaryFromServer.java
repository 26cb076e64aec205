/*
 * Downloads a named file from the download folder URL as raw bytes through getData, which does not
 * count failures.
 */
package com.renralia.api;

/**
 * サーバーからファイル(音声など)を取得する
 */
public class ApiGetBinaryFromServer {

	/**
	 * ダウンロードファイル置き場(define.URL_IMAGES)のファイルを取得する
	 * @return 取得できない場合 null
	 */
	public static byte[] getBinaryFromImgName(String imgName) {
		return ApiConnectMgr.getData(ApiDlConnectData.url_images + imgName, null);
	}
}
