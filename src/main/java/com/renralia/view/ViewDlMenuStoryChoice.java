/*
 * init is guarded by ApiMenuData.initFlg. It fetches the genre list, then posts the layout setup
 * to the main thread; the setup shows only the genre buttons whose display flag is 1 and wires one
 * shared listener. A click is handled in another posted task, which picks the genre and the next
 * menu mode, shows the indicator and calls destroy. destroy releases the views and slot 29.
 */
package com.renralia.view;

import android.view.View;
import android.widget.ImageButton;

import com.renralia.api.ApiDlGetListScenario;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

import java.util.Arrays;

/**
 * ストーリー(ジャンル)選択(メニュー29、レイアウトのスロット29).
 * 表示フラグの立ったジャンルのボタンを出し、ジャンル1～3はキャラクター選択(30)へ、
 * ジャンル4は番外編のストーリー一覧(39)へ進む. 戻るボタンでトップへ.
 */
public class ViewDlMenuStoryChoice {
	/** ジャンル4は番外編 */
	private static final int EXTRA_STORY_GENRE = 4;

	/**
	 * Null whenever the screen's views are not set up. The click handler uses this as its check
	 * that the screen is still alive.
	 */
	private static ImageButton buttonBack = null;
	/** ジャンル1～4のボタン(添字+1がジャンル) */
	private static final SelectableButton[] BUTTON_GENRE = new SelectableButton[4];
	private static final int[] BUTTON_GENRE_ID = {
			R.id.button_genre1, R.id.button_genre2, R.id.button_genre3, R.id.button_genre4 };

	/**
	 * ジャンルの選択を初期化する: 表示フラグを消し、次の init で取得し直した一覧のジャンルだけを出す
	 */
	public static void initCategorySelect() {
		Arrays.fill(ApiGameData.genreDisplayFlag, 0);
	}

	public static void init(ApiGraphics gra) {
		if (!ApiMenuData.initFlg) {
			ApiMenuData.initFlg = true;
			// ジャンル一覧(表示フラグ)を取得
			ApiDlGetListScenario.getDlGenreList();

			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {
					AppKoiGame.setInflater(29);
					buttonBack = (ImageButton) AppKoiGame.FrameLayoutMain[29].findViewById(R.id.button_back);
					buttonBack.setOnClickListener(buttonOnClickListener);
					for (int i = 0; i < BUTTON_GENRE.length; i++) {
						BUTTON_GENRE[i] = (SelectableButton) AppKoiGame.FrameLayoutMain[29].findViewById(BUTTON_GENRE_ID[i]);
						// Flag index i stands for genre i+1, and only the value 1 shows a button.
						// Hidden buttons get no listener, so they cannot start a genre.
						if (ApiGameData.genreDisplayFlag[i] == 1) {
							BUTTON_GENRE[i].setVisibility(View.VISIBLE);
							BUTTON_GENRE[i].setOnClickListener(buttonOnClickListener);
						} else {
							BUTTON_GENRE[i].setVisibility(View.GONE);
						}
					}
					// The indicator is removed only after every button has been set up.
					ViewDlIndicator.removeIndicator();
				}
			});
		}
	}

	public static void draw(ApiGraphics gra) {
	}

	public static void destroy() {
		// Every view is released and its reference nulled, which makes any tap still queued in the
		// handler return early.
		AppKoiGame.cleanupView(buttonBack);
		buttonBack = null;
		for (int i = 0; i < BUTTON_GENRE.length; i++) {
			AppKoiGame.cleanupView(BUTTON_GENRE[i]);
			BUTTON_GENRE[i] = null;
		}
		AppKoiGame.removeInflater(29);
		AppKoiGame.resetInitdata();
	}

	/** 戻るボタンとジャンルのボタン */
	static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {
					// 画面を離れた後のタップは無視
					if (buttonBack == null) {
						return;
					}
					// The back button goes to the top menu with its own sound; any other view is
					// treated as a genre button.
					if (v == buttonBack) {
						ApiMediaMgr.startSoundEffect("se_02.ogg");
						MainView.setMenuMode(ApiMenuData.TOP);
					} else {
						ApiMediaMgr.startSoundEffect("se_01.ogg");
						for (int i = 0; i < BUTTON_GENRE.length; i++) {
							if (v == BUTTON_GENRE[i]) {
								// Example: a tap on BUTTON_GENRE[3] sets genre_id to 4, which
								// equals EXTRA_STORY_GENRE and leads to EXTRA_STORY_LIST;
								// BUTTON_GENRE[0] sets 1 and leads to character choice. If no
								// button matches, genre_id keeps its earlier value.
								ApiGameData.genre_id = i + 1;
							}
						}
						if (ApiGameData.genre_id == EXTRA_STORY_GENRE) {
							MainView.setMenuMode(ApiMenuData.EXTRA_STORY_LIST);
						} else {
							MainView.setMenuMode(ApiMenuData.CHARA_CHOICE_FLICK);
						}
					}
					// The indicator is shown before the views are torn down and stays up while the
					// next menu loads.
					ViewDlIndicator.setIndicator();
					destroy();
				}
			});
		}
	};
}
