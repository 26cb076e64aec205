/*
 * Writes a bitmap as an image file into the app's external Pictures folder. The encoder is picked
 * from the extension, and any failure is reported through the log and an error dialog.
 */
package com.renralia.api;

import android.graphics.Bitmap;
import android.os.Environment;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 外部ストレージへの保存
 */
public class ApiSdCardMgr {

	/**
	 * 画像を外部ストレージ(アプリの Pictures フォルダ)に name + extension で保存する。
	 * ".jpg"、".jpeg" は JPEG、それ以外は PNG で書く。失敗時はエラーダイアログ。
	 * @param extension "." から始まる拡張子
	 */
	public static void saveSdCard(Bitmap bitmap, String name, String extension) {
		try {
			File dir = ApiActivityMgr.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			File file = new File(dir, name + extension);
			String ext = extension.toLowerCase();
			// The extension is compared in lower case, so ".JPG" and ".jpeg" give JPEG, while
			// ".png" or ".webp" give PNG.
			Bitmap.CompressFormat format = (ext.equals(".jpg") || ext.equals(".jpeg"))
					? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the best JPEG setting; PNG is lossless and ignores it.
				bitmap.compress(format, 100, out);
			} finally {
				out.close();
			}
			ApiTraceLog.LogD("saveSdCard: " + file);
		} catch (Exception e) {
			ApiTraceLog.LogE("saveSdCard: " + e);
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APISDCARDMGR);
		}
	}
}
