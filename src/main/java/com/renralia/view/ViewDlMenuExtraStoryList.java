/*
 * Builds a paged story list. init loads each character's purchase state, then on the app handler
 * inflates layout 24, binds the back button and eight story buttons and fills page 0.
 * setExtraStoryButton gives each of the eight slots a thumbnail, its paid variant or a
 * non-clickable placeholder, and shows arrows toward other pages. Arrow clicks change pagerNumber,
 * hide the story buttons, detach the arrows and rebuild; back and story clicks go to
 * ViewDlMenuExtraStoryItemTask, which reads pagerNumber and these arrays. destroy detaches
 * listeners and drops views and bitmaps so init can load again.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiDlGetListScenario;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

public class ViewDlMenuExtraStoryList {

    /**
     * Number of entries in ApiGameData.characterId; init sets it, and the arrow click refreshes it
     * before computing pages.
     */
    private static int viewCount;

	private static final String STORY_IMG_FILE_NAME = "button_select_s%d_%02d.png";
	private static final String STORY_IMG_FILE_NAME_PAID = "button_select_s%d_%02d_paid.png";
	private static final int STORY_IMG_FILE_NAME_CS = R.drawable.button_select_s4_cs;
	/**
	 * Zero-based page currently shown; each slot's list position is offset by pagerNumber times 8.
	 */
	static int pagerNumber;
	public static int pager_number;

	/**
	 * Holds only the most recently started arrow animation, since drawing either arrow replaces
	 * it.
	 */
	private static TranslateAnimation moveArrowPager = null;
	// 左矢印ボタン
	static ImageButton pager_left = null;
	// 右矢印ボタン
	static ImageButton pager_right = null;

	private static ImageButton buttonReturn = null;
	private static ImageButton buttonStory1 = null;
	private static ImageButton	buttonStory2 = null;
	private static ImageButton	buttonStory3 = null;
	private static ImageButton	buttonStory4 = null;
	private static ImageButton	buttonStory5 = null;
	private static ImageButton	buttonStory6 = null;
	private static ImageButton	buttonStory7 = null;
	private static ImageButton	buttonStory8 = null;

	/**
	 * Built from fields that are still null at class load, so every entry is null until init's
	 * posted runnable looks the buttons up; entry 0 is the back button and entries 1 to 8 are the
	 * story slots.
	 */
	static final ImageButton[] IMAGE_BUTTON = {
		buttonReturn,
		buttonStory1,
		buttonStory2,
		buttonStory3,
		buttonStory4,
		buttonStory5,
		buttonStory6,
		buttonStory7,
		buttonStory8,
	};
	/**
	 * Parallel to IMAGE_BUTTON: the view id at each index identifies the button stored at the same
	 * index.
	 */
	static final int[] BUTTON_VIEW_ID = {
		R.id.button_back,
		R.id.button_story1,
		R.id.button_story2,
		R.id.button_story3,
		R.id.button_story4,
		R.id.button_story5,
		R.id.button_story6,
		R.id.button_story7,
		R.id.button_story8,
	};
	/**
	 * Only the back button has a fixed drawable; story buttons use bitmaps loaded per page.
	 */
	private static final int[] BUTTON_DRAWABLE_ID = {
		R.drawable.button_back,
	};
	public static int charaIntroNumber;

	/**
	 * Keeps init's loading and inflating from running again until destroy clears it.
	 */
	private static boolean double_flag = false;
	private static final int SCENARIO_TYPE_ID_MAIN_STORY = 1;
	/**
	 * Purchase state indexed by list position, not by page slot.
	 */
	private static boolean[] charBuyFlag;
	/**
	 * One bitmap per story slot (8), holding the current page's loaded thumbnail so the touch
	 * listener can restore it after showing the pressed look.
	 */
	private static Bitmap[] bmpList = new Bitmap[IMAGE_BUTTON.length - 1];

    /**
     * 初期化
     * @param gra
     */
    public static void init(ApiGraphics gra) {
        // ApiMenuData.initFlg lets the setup run once per screen entry even though init is called
        // repeatedly.
        if (!ApiMenuData.initFlg) {
        	ApiMenuData.initFlg = true;

			if (double_flag == false) {
	    		double_flag = true;
				// キャラクター表示状態を取得
				String genreId = String.valueOf(ApiGameData.genre_id);
				ApiDlGetListScenario.getCharacterDisplayFlag(genreId);

				viewCount = ApiGameData.characterId.size();

		    	// Keys of characterId are the decimal positions "0" to viewCount-1, and each id is
		    	// checked as scenario type 1.
		    	charBuyFlag = new boolean[viewCount];
		    	for(int index = 0; index < viewCount; index++){
		    		String characterId = ApiGameData.characterId.get("" + index);
		    		charBuyFlag[index] = ViewDlMenuExtraStoryList.isChargeItem(Integer.parseInt(characterId), 1);
		    	}
				ApiTraceLog.LogV("S4 配信総数:" + viewCount);

				pagerNumber = 0;
				// View lookups and listener binding are posted to the app handler; pagerNumber is
				// reset to 0 before that so the first build shows page 0.
				ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

					public void run() {
						AppKoiGame.setInflater(24);
						for (int i = 0; i < IMAGE_BUTTON.length; i++) {
							IMAGE_BUTTON[i] = (ImageButton) AppKoiGame.FrameLayoutMain[24].findViewById(BUTTON_VIEW_ID[i]);
							IMAGE_BUTTON[i].setOnClickListener(buttonOnClickListener);
							IMAGE_BUTTON[i].setOnTouchListener(buttonOnTouchListener);
						}
						// setExtraStoryButton posts its slot filling again, so thumbnails appear
						// in a later handler message while the arrows are set within this one.
						setExtraStoryButton();

						ViewDlIndicator.removeIndicator();
						System.gc();
					}
				});
			}
        }
    }

    /**
     * 描画
     * @param gra
     */
    public static void draw(ApiGraphics gra) {}

	/**
	 * ボタンをセットする. <br>
	 * 購入状態によって、ボタンの画像を変更する
	 */
	public static void setExtraStoryButton() {
		// Slot filling runs later on the app handler; the arrow setup after this post runs at once
		// on the calling thread, before the slots are filled.
		ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
			public void run() {
				Bitmap bmp;
				boolean isLink = false;
				for (int index = 0; index < (IMAGE_BUTTON.length-1); index++) {
					// Slot index 2 on page 1 maps to list position 1*8+2 = 10.
					int listNumber = pagerNumber * (IMAGE_BUTTON.length-1)	+ index;

					if (listNumber < viewCount) {
						String gstory_type_id = ApiGameData.characterId.get("" + listNumber);
						// Only a display flag of "1" loads a real thumbnail; any other value gets
						// the placeholder and cannot be clicked.
						isLink = ApiGameData.characterDisplayFlag.get(gstory_type_id).equals("1");

						String imgName;
						if (isLink) {
							// The image number comes from the last two digits of the story type
							// id: with genre 4, an id ending in "07" gives
							// button_select_s4_07.png, or button_select_s4_07_paid.png when
							// bought.
							String storyType = gstory_type_id.substring(gstory_type_id.length()-2);
							int subStoryType = Integer.parseInt(storyType);
							if (charBuyFlag[listNumber]) {
								imgName = String.format(
										STORY_IMG_FILE_NAME_PAID,
										ApiGameData.genre_id,
										subStoryType);
							} else {
								imgName = String.format(
										STORY_IMG_FILE_NAME,
										ApiGameData.genre_id,
										subStoryType);
							}
							ApiTraceLog.LogD("image icon[" + listNumber + "] " + imgName);

							// On a load failure the error dialog is raised and the runnable
							// returns, leaving the later slots of this page as they were.
							try {
								bmp = ApiBitmapByte.getBitmapFromFileName(imgName);
							} catch (Exception e) {
								StackTraceElement[] stackTraceElements = e.getStackTrace();
								for(StackTraceElement st : stackTraceElements){
									ApiTraceLog.LogE("StackTrace = "+st.toString());
								}
								ViewDlIndicator.removeIndicator();
								ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_VIEWDLEXTRASTORYLIST);
								System.gc();
								return;
							}

							// ボタンの位置ごとに保持する
							bmpList[index] = bmp;
							// bmpList is updated only for shown thumbnails; placeholder slots keep
							// the bitmap an earlier page stored there, and the touch listener
							// reads it only for clickable buttons.
							IMAGE_BUTTON[index+1].setImageBitmap(bmp);
							IMAGE_BUTTON[index+1].setClickable(true);

						} else {
							ApiTraceLog.LogD("image icon[" + listNumber+ "] 未配信 ");
							bmp = ApiBitmapByte.getBitmap(STORY_IMG_FILE_NAME_CS);

							IMAGE_BUTTON[index+1].setImageBitmap(bmp);
							IMAGE_BUTTON[index+1].setClickable(false);
						}
						// Visibility is restored here because a page change sets the story buttons
						// to GONE.
						IMAGE_BUTTON[index+1].setVisibility(View.VISIBLE);
					} else {
						ApiTraceLog.LogD("image icon[" + listNumber+ "] 未配信 ");
						bmp = ApiBitmapByte.getBitmap(STORY_IMG_FILE_NAME_CS);

						IMAGE_BUTTON[index+1].setImageBitmap(bmp);
						IMAGE_BUTTON[index+1].setClickable(false);
						IMAGE_BUTTON[index+1].setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// drawPagerLeft and drawPagerRight dereference the arrow fields without a null check, so
		// the arrows are looked up here on each build. buttonClickPager released and nulled them,
		// so they get their images back and stay hidden unless drawn below.
		pager_left = (ImageButton) AppKoiGame.FrameLayoutMain[24].findViewById(R.id.pager_left);
		pager_right = (ImageButton) AppKoiGame.FrameLayoutMain[24].findViewById(R.id.pager_right);
		pager_left.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_left));
		pager_right.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_right));
		pager_left.setVisibility(View.INVISIBLE);
		pager_right.setVisibility(View.INVISIBLE);
		// The left arrow appears only from page 1 on.
		if (pagerNumber > 0) {
			drawPagerLeft();
		}
		// (viewCount-1)/8 is the last page index: with 17 entries it is 2, so the right arrow
		// shows on pages 0 and 1 only.
		if (pagerNumber < (viewCount-1)/(IMAGE_BUTTON.length-1)) {
			drawPagerRight();
		}
	}

	/**
	 * Returns the stored purchase flag for this story and scenario type. If that is not set, a
	 * payment flag of "1" in ApiGameData.paymentFlag counts as bought and is saved, so later
	 * checks come from preferences. A flag that fails to parse is caught, and the result stays
	 * false.
	 */
	public static boolean isChargeItem(int gstory_type_id, int scenario_type) {
		boolean result = ApiPreferences.loadStoryBuyData(gstory_type_id, scenario_type);
		if (result != true) {
			try {
				String buf = ApiGameData.paymentFlag.get(""+gstory_type_id);
				int paymentFlag = Integer.parseInt(buf);
				if (paymentFlag == 1) {
					result = true;
					ApiPreferences.saveStoryBuyData(gstory_type_id, scenario_type, result);
					return result;
				}
				result = false;

			} catch (Exception e){
			}

		}
		return result;
	}

	/**
	 * 描画情報を破棄する
	 */
	public static void destroy() {
		// Runs only while initFlg is set; clearing double_flag lets the next init reload the
		// character data.
		if (ApiMenuData.initFlg) {
			double_flag = false;

			for (int i = 0; i < IMAGE_BUTTON.length; i++) {
				if(IMAGE_BUTTON[i] != null) {
					IMAGE_BUTTON[i].setOnTouchListener(null);
					IMAGE_BUTTON[i].setOnClickListener(null);
					// Listeners are removed before cleanupView and each entry is nulled, so init
					// must look the buttons up again before reuse.
					AppKoiGame.cleanupView(IMAGE_BUTTON[i]);
					IMAGE_BUTTON[i] = null;
				}
			}
			for (int i = 0; i < bmpList.length; i++) {
				if(bmpList[i] != null) {
					bmpList[i] = null;
				}
			}

			// Layout 24 is released only after every button taken from it has been detached.
			AppKoiGame.removeInflater(24);
			AppKoiGame.resetInitdata();
			System.gc();
		}
	}

	/**
	 * ボタンを押した時の処理
	 */
	private static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		// The click is not handled here but posted as a task, so the screen change runs in its own
		// handler message.
		public void onClick(View v) {
			ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMenuExtraStoryItemTask(v));
		}
	};

	/**
	 * ボタンを押した時の効果を変更する
	 */
	public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false on both touch down and release lets the click still reach
			// buttonOnClickListener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				for (int index = 0; index < BUTTON_VIEW_ID.length; index++) {
					// The back button gets the pressed form of its fixed drawable; story button
					// index i uses bmpList[i-1], and only while clickable, so placeholders show no
					// pressed state.
					if (v.getId() == BUTTON_VIEW_ID[0]) {
						((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(BUTTON_DRAWABLE_ID[0])));
					} else if (v.getId() == BUTTON_VIEW_ID[index]) {
						if(v.isClickable()) {
							((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(bmpList[index-1]));
						}
					}
				}
				// ボタンを押した時の効果
				return false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				for (int index = 0; index < BUTTON_VIEW_ID.length; index++) {
					if (v.getId() == BUTTON_VIEW_ID[0]) {
						((ImageView) v).setImageBitmap(ApiBitmapByte.getBitmap(BUTTON_DRAWABLE_ID[0]));
					} else if (v.getId() == BUTTON_VIEW_ID[index]) {
						if(v.isClickable()) {
							((ImageView) v).setImageBitmap(bmpList[index-1]);
						}
					}
				}
			}
			return false;
		}
	};

	/**
	 * 右矢印描画のメソッド.
	 */
	public static void drawPagerRight() {
		pager_right.setVisibility(View.VISIBLE);
		pager_right.setOnTouchListener(buttonTouchPager);
		pager_right.setOnClickListener(buttonClickPager);
		// The arrow moves from 0 to 2 pixels sideways; 34900 cycles over 10,000,000 ms is about
		// one shake every 287 ms, for a very long time.
		moveArrowPager = new TranslateAnimation(0, 2, 0, 0);
		moveArrowPager.setDuration(10000000);
		moveArrowPager.setInterpolator(new CycleInterpolator(34900));
		pager_right.startAnimation(moveArrowPager);
	}

	/**
	 * 左矢印描画のメソッド.
	 */
	public static void drawPagerLeft() {
		pager_left.setVisibility(View.VISIBLE);
		pager_left.setOnTouchListener(buttonTouchPager);
		pager_left.setOnClickListener(buttonClickPager);
		// Mirrors the right arrow, starting at 2 pixels and moving toward 0.
		moveArrowPager = new TranslateAnimation(2, 0, 0, 0);
		moveArrowPager.setDuration(10000000);
		moveArrowPager.setInterpolator(new CycleInterpolator(34900));
		pager_left.startAnimation(moveArrowPager);
	}

	/**
	 * 矢印ボタンのアニメーションを止めて非表示にする.
	 */
	public static void clearButton() {
		// Each present arrow is stopped, hidden and its field nulled; the cancelled animation is
		// the one drawn last.
		if (pager_left != null) {
			moveArrowPager.cancel();
			pager_left.clearAnimation();
			pager_left.setVisibility(View.INVISIBLE);
			pager_left = null;
		}
		if (pager_right != null) {
			moveArrowPager.cancel();
			pager_right.clearAnimation();
			pager_right.setVisibility(View.INVISIBLE);
			pager_right = null;
		}
	}

	/**
	 * ページを変更する矢印ボタンの設定.
	 */
	public static View.OnTouchListener buttonTouchPager = new View.OnTouchListener() {
		// Shows the pressed form of the arrow's own drawable on touch down and the plain one on
		// release; returning false lets the click run.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (v == pager_right) {
					((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_right)));
				} else if (v == pager_left) {
					((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_left)));
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (v == pager_right) {
					((ImageView) v).setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_right));
				} else if (v == pager_left) {
					((ImageView) v).setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_left));
				}
			}
			return false;
		}
	};

	/**
	 * ページを変更する矢印ボタンの設定.
	 */
	public static View.OnClickListener buttonClickPager = new View.OnClickListener() {
		public void onClick(View aView) {

			// The count is read again so that the page range follows the current character list.
			viewCount = ApiGameData.characterId.size();
			// The right arrow advances a page and the left one goes back, wrapping at either end.
			// Page count is (viewCount-1)/8+1, so 17 entries give 3 pages; 0 entries give 1 page,
			// which stays 0.
			int pages = (viewCount - 1) / (IMAGE_BUTTON.length - 1) + 1;
			pagerNumber = (pagerNumber + (aView == pager_left ? pages - 1 : 1)) % pages;

			// Walks every child of layout 24, acting on the back button, the two arrows and the
			// story buttons and leaving any other view alone.
			int childCount = AppKoiGame.FrameLayoutMain[24].getChildCount();
			for (int index = 0; index < childCount; index++) {
				View view = AppKoiGame.FrameLayoutMain[24].getChildAt(index);
				// 戻るボタンはスルー
				if (view == IMAGE_BUTTON[0]) {
					continue;
				// ページ切替ボタンは処理
				} else if (view == pager_left) {
					// The arrows are detached and their fields nulled here; setExtraStoryButton
					// looks them up again and binds only the ones that should show.
					view.setOnTouchListener(null);
					view.setOnClickListener(null);
					AppKoiGame.cleanupView(view);
					pager_left = null;
					continue;
				// ページ切替ボタンは処理
				} else if (view == pager_right) {
					view.setOnTouchListener(null);
					view.setOnClickListener(null);
					AppKoiGame.cleanupView(view);
					pager_right = null;
					continue;
				// ストーリーボタン以外は除外
				} else {
					boolean curentFlg = false;
					for (int i = 0; i < IMAGE_BUTTON.length; i++) {
						// 現在と同じボタンの場合は処理
						if (view == IMAGE_BUTTON[i]) {
							curentFlg = true;
							break;
						}
					}
					if (!curentFlg) {
						continue;
					}
				}
				// Only story buttons reach this point; they stay hidden until setExtraStoryButton
				// makes each slot visible again.
				view.setVisibility(View.GONE);
			}
			// ボタン、ボタン設定の変更とサムネイルの変更
			setExtraStoryButton();
			System.gc();
		}
	};
}
