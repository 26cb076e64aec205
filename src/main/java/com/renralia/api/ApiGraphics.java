/*
 * Wraps a frame's Canvas so callers can draw in the fixed logical resolution. setCanvas scales the
 * canvas by screen size divided by logical size, and later image and text calls pass logical
 * coordinates straight through. One Paint carries the color and text size for text and fills. A
 * second, bitmap-filtering Paint draws images, so setColor does not change how images are drawn.
 */
package com.renralia.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.math.BigDecimal;

/**
 * 描画API
 * フレームの Canvas をゲーム画面の論理サイズ(ApiGameData.DISP_SIZE_X/Y)の座標で描く。
 * dSizeX/dSizeY は論理サイズに対する画面の倍率。
 */
public class ApiGraphics {

	/** 画面幅 / DISP_SIZE_X */
	public float dSizeX = 1.0f;
	/** 画面高さ / DISP_SIZE_Y */
	public float dSizeY = 1.0f;

	private Canvas canvas;
	/** 文字・塗りつぶし用 */
	private final Paint paint = new Paint();
	/** 画像用(描画色の影響を受けない) */
	private final Paint bmpPaint = new Paint();
	private final Rect srcRect = new Rect();
	private final RectF dstRect = new RectF();

	public ApiGraphics(Canvas canvas) {
		paint.setAntiAlias(true);
		bmpPaint.setFilterBitmap(true);
		setFont(ApiFont.getNormalTextSize());
		setCanvas(canvas);
	}

	/**
	 * 描画先を設定する(フレーム毎)。倍率を求め、Canvas を論理座標に合わせる。
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
		// A 1920x1080 canvas gives 2.0 on both axes, so logical (960, 540) lands on the
		// bottom-right corner. A 1280x800 canvas gives 1.333 and 1.481, which stretches the image
		// unevenly.
		dSizeX = (float) canvas.getWidth() / ApiGameData.DISP_SIZE_X;
		dSizeY = (float) canvas.getHeight() / ApiGameData.DISP_SIZE_Y;
		canvas.scale(dSizeX, dSizeY);
	}

	/**
	 * 描画色(ARGB)
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * 画面全体を描画色で塗りつぶす
	 */
	public void clrea() {
		canvas.drawColor(paint.getColor());
	}

	public void drawImage(Bitmap bmp, int x, int y) {
		canvas.drawBitmap(bmp, x, y, bmpPaint);
	}

	/**
	 * 幅 w、高さ h に伸縮して描く
	 */
	public void drawImage(Bitmap bmp, int x, int y, int w, int h) {
		srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
		dstRect.set(x, y, x + w, y + h);
		canvas.drawBitmap(bmp, srcRect, dstRect, bmpPaint);
	}

	/**
	 * scale 倍にして描く
	 */
	public void drawImage(Bitmap bmp, int x, int y, BigDecimal scale) {
		float s = scale.floatValue();
		srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
		dstRect.set(x, y, x + bmp.getWidth() * s, y + bmp.getHeight() * s);
		canvas.drawBitmap(bmp, srcRect, dstRect, bmpPaint);
	}

	/**
	 * 文字サイズ
	 */
	public void setFont(int size) {
		paint.setTextSize(size);
	}

	/** 全角1文字の幅 */
	public int fontWidth() {
		return (int) paint.getTextSize();
	}

	/** 1行の高さ */
	public int fontHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// ascent is negative, so this adds its size to descent.
		return fm.descent - fm.ascent;
	}

	/** ベースラインから上端までの高さ */
	public int fontAscent() {
		return -paint.getFontMetricsInt().ascent;
	}

	/**
	 * 文字列を幅 width で折り返して描く。
	 * @param str 文字列
	 * @param x 左端
	 * @param y 1行目のベースライン
	 * @param width 折り返し幅
	 * @param length 描く文字数(str の先頭から)
	 * @param lineSpace 行間
	 * @param shadow 影を付ける
	 * @param center 行を width の中央に揃える
	 * @param dispCount 0 より大きいとき、その文字数まで描く(文字送り)
	 * @return 次の行のベースライン
	 */
	public int drawText(String str, int x, int y, int width, int length, int lineSpace,
			boolean shadow, boolean center, int dispCount) {
		// A dispCount of 0 or less means no limit; for example, a length of 10 with a dispCount of
		// 4 draws only the first 4 characters.
		int end = Math.min(length, str.length());
		if (dispCount > 0 && dispCount < end) {
			end = dispCount;
		}
		int lineStart = 0;
		while (lineStart < end) {
			// 一行に入る文字数を求める(最低1文字)
			int lineEnd = lineStart;
			// The first character of a line is always taken, even when it is wider than width, so
			// an oversized glyph cannot stall the loop. With width 48 and glyphs measuring 24,
			// "abc" splits into "ab" and "c".
			while (lineEnd < end && str.charAt(lineEnd) != '\n'
					&& (lineEnd == lineStart || paint.measureText(str, lineStart, lineEnd + 1) <= width)) {
				lineEnd++;
			}
			String line = str.substring(lineStart, lineEnd);
			int drawX = x;
			if (center) {
				// Can be negative when a single glyph is wider than width.
				drawX = x + (int) ((width - paint.measureText(line)) / 2);
			}
			if (shadow) {
				int color = paint.getColor();
				paint.setColor(Color.BLACK);
				// The shadow is drawn first, one unit down and right in black, and the caller's
				// color is restored before the main text is drawn.
				canvas.drawText(line, drawX + 1, y + 1, paint);
				paint.setColor(color);
			}
			canvas.drawText(line, drawX, y, paint);
			y += fontHeight() + lineSpace;
			// 改行文字は読み飛ばす
			if (lineEnd < end && str.charAt(lineEnd) == '\n') {
				lineEnd++;
			}
			lineStart = lineEnd;
		}
		// Empty text or a length of 0 returns y unchanged.
		return y;
	}
}
