/*
 * Downloads image bytes with ApiConnectMgr.getData, which does not count failures, and decodes
 * them with ApiBitmapByte. A failed download returns null before any decoding.
 */
package com.renralia.api;

import android.graphics.Bitmap;

/**
 * サーバーから画像を取得する
 */
public class ApiGetBitmapFromServer {

	/**
	 * ダウンロードファイル置き場(define.URL_IMAGES)の画像を取得する
	 * @return 取得できない場合 null
	 */
	public static Bitmap getBitmapFromImgName(String imgName) {
		return getBitmapFromFullPath(ApiDlConnectData.url_images + imgName);
	}

	/**
	 * URL の画像を取得する
	 * @return 取得・変換できない場合 null
	 */
	public static Bitmap getBitmapFromFullPath(String url) {
		byte[] b = ApiConnectMgr.getData(url, null);
		if (b == null) {
			return null;
		}
		return ApiBitmapByte.getBitmapFromByte(b, 0, b.length);
	}
}
