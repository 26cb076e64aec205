/*
 * An ImageButton that also stores a selected flag, a normal and a selected bitmap, and an
 * explanation text. The class only keeps these values and never applies the bitmaps itself, so
 * callers must read them and switch the images.
 */
package com.renralia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 選択状態を持つボタン
 * 通常時と選択時の画像、説明文を持つ。
 */
public class SelectableButton extends ImageButton {

	/**
	 * This flag is kept apart from View's own selected state: getIsSelected and setIsSelected read
	 * and write only this field.
	 */
	private boolean isSelected = false;
	private Bitmap normalBmp;
	private Bitmap selectedBmp;
	/**
	 * Starts as an empty string, so getExplanationText returns non-null until a caller sets null.
	 */
	private String explanationText = "";

	public SelectableButton(Context context) {
		super(context);
	}

	public SelectableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Bitmap getNormalBmp() {
		return normalBmp;
	}

	public void setNormalBmp(Bitmap normalBmp) {
		this.normalBmp = normalBmp;
	}

	public Bitmap getSelectedBmp() {
		return selectedBmp;
	}

	public void setSelectedBmp(Bitmap selectedBmp) {
		this.selectedBmp = selectedBmp;
	}

	public String getExplanationText() {
		return explanationText;
	}

	public void setExplanationText(String explanationText) {
		this.explanationText = explanationText;
	}
}
