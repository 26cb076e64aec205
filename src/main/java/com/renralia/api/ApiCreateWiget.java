/*
 * Turns UTF-8 response bytes into a JSON object or array and passes null through unchanged. It
 * also makes tinted copies of button bitmaps by drawing them through a color matrix onto a new
 * ARGB_8888 bitmap of the same size. The close button bitmap is loaded on the first draw and kept
 * in a static field for every later call.
 */
package com.renralia.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.renralia.g.kishi.en.R;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信結果の変換とボタン画像の作成
 */
public class ApiCreateWiget {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** 押下時の明るさ */
	private static final float ON_BUTTON_SCALE = 0.6f;
	/** 選択時に足す明るさ */
	private static final float EXTERNAL_BUTTON_ADD = 60f;

	/** 閉じるボタン画像 */
	private static Bitmap closeButtonBmp;

	/**
	 * サーバーの応答(UTF-8 の JSON オブジェクト)を変換する
	 * @return null を渡すと null
	 */
	public static JSONObject returnEncodingCode(byte[] data) throws JSONException {
		if (data == null) {
			return null;
		}
		return new JSONObject(new String(data, UTF_8));
	}

	/**
	 * サーバーの応答(UTF-8 の JSON 配列)を変換する
	 * @return null を渡すと null
	 */
	public static JSONArray returnEncodingCodeArrray(byte[] data) throws JSONException {
		if (data == null) {
			return null;
		}
		return new JSONArray(new String(data, UTF_8));
	}

	/**
	 * 押下時のボタン画像(暗くした複製)
	 */
	public static Bitmap getOnButton(Bitmap bmp) {
		ColorMatrix cm = new ColorMatrix();
		// Red, green and blue are multiplied by 0.6 while alpha is kept, so a channel value of 200
		// becomes 120.
		cm.setScale(ON_BUTTON_SCALE, ON_BUTTON_SCALE, ON_BUTTON_SCALE, 1f);
		return copyWithFilter(bmp, cm);
	}

	/**
	 * 選択時のボタン画像(明るくした複製)
	 */
	public static Bitmap getExternalButton(Bitmap bmp) {
		float a = EXTERNAL_BUTTON_ADD;
		// The fifth column adds 60 to each color channel, capped at 255, so 100 becomes 160 and
		// 220 becomes 255; alpha is unchanged.
		ColorMatrix cm = new ColorMatrix(new float[] {
				1, 0, 0, 0, a,
				0, 1, 0, 0, a,
				0, 0, 1, 0, a,
				0, 0, 0, 1, 0 });
		return copyWithFilter(bmp, cm);
	}

	private static Bitmap copyWithFilter(Bitmap bmp, ColorMatrix cm) {
		if (bmp == null) {
			return null;
		}
		// The source bitmap is left as it is, and the caller gets a new bitmap.
		Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(result).drawBitmap(bmp, 0, 0, paint);
		return result;
	}

	/**
	 * 閉じるボタンを (x, y) に描く
	 */
	public static void drawCloseBottan(ApiGraphics gra, int x, int y) {
		if (closeButtonBmp == null) {
			closeButtonBmp = ApiBitmapByte.getBitmap(R.drawable.button_back);
		}
		gra.drawImage(closeButtonBmp, x, y);
	}
}
