/*
 * Holds one character on the character choice screen: its top-left position, scale and image,
 * drawn at the scaled size. To start a move, the caller records the current placement with
 * setStartAnimationPos and setStartAnimationScale, then calls setAnimation(true). It then calls
 * updateCharacter every frame with the target placement, and the character slides there in a
 * straight line over eight frames. If no start was recorded, the move begins from the default
 * start of point (0,0) and scale 0.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.renralia.api.ApiGraphics;

/**
 * キャラクター選択画面の1キャラクター
 * 位置(左上)、倍率、画像を持ち、アニメーション中は数フレームかけて新しい配置へ移動する。
 */
public class SelectCharacter {

	/** 移動にかけるフレーム数 */
	private static final int ANIMATION_FRAME = 8;

	/** キャラクターID(gstory_type_id) */
	private final int tag;
	/** ソート番号 */
	private final int sort;
	/**
	 * pos is always replaced by a new Point and never changed in place, so a Point returned
	 * earlier by getPos keeps its old coordinates.
	 */
	private Point pos;
	private float scale;
	private Bitmap img;

	private boolean animation = false;
	private int animationCount = 0;
	private Point startPos = new Point();
	private float startScale;

	public SelectCharacter(int tag, Point pos, float scale, Bitmap img, int sort) {
		this.tag = tag;
		this.pos = new Point(pos);
		this.scale = scale;
		this.img = img;
		this.sort = sort;
	}

	public int getTag() {
		return tag;
	}

	public int getSort() {
		return sort;
	}

	public Point getPos() {
		return pos;
	}

	public float getScale() {
		return scale;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public boolean isAnimation() {
		return animation;
	}

	public void setAnimation(boolean animation) {
		this.animation = animation;
		// The frame count is reset on every call, so a move started while another is running
		// begins again from frame zero.
		animationCount = 0;
	}

	public void setStartAnimationPos(Point pos) {
		startPos = new Point(pos);
	}

	public void setStartAnimationScale(float scale) {
		startScale = scale;
	}

	/**
	 * 配置 (targetPos, targetScale) へ1フレーム分近づける。
	 * アニメーション中でなければその配置に置く。
	 */
	public void updateCharacter(Point targetPos, float targetScale) {
		if (!animation) {
			pos = new Point(targetPos);
			scale = targetScale;
			return;
		}
		animationCount++;
		// This is the last frame. On frame 8 the character snaps exactly to the target and the
		// animation stops, so rounding in the steps before cannot leave it short.
		if (animationCount >= ANIMATION_FRAME) {
			pos = new Point(targetPos);
			scale = targetScale;
			animation = false;
			animationCount = 0;
			return;
		}
		// Example: with start x 0 and target x 80, frames 1 to 7 give a rate of 1/8 to 7/8 and x
		// of 10 to 70. The int cast truncates toward zero, so negative distances round toward the
		// start.
		float rate = (float) animationCount / ANIMATION_FRAME;
		pos = new Point(
				startPos.x + (int) ((targetPos.x - startPos.x) * rate),
				startPos.y + (int) ((targetPos.y - startPos.y) * rate));
		scale = startScale + (targetScale - startScale) * rate;
	}

	/**
	 * 位置に倍率をかけた大きさで描く
	 */
	public void drawCharacter(ApiGraphics gra) {
		gra.drawImage(img, pos.x, pos.y,
				(int) (img.getWidth() * scale), (int) (img.getHeight() * scale));
	}
}
