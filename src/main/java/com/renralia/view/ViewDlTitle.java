/*
 * Builds, runs and tears down the title menu as static state shared with the other ViewDlTitle*
 * classes. init runs once while initFlg is false. It loads preferences and status and picks layout
 * 28 (tutorial) or 0. Then it either sends the game back to login, when the stored update date is
 * older than the server's, or saves the date and calls setViewObject. setViewObject, posted to the
 * main handler, inflates that layout, looks up the buttons, attaches listeners and may queue the
 * news page and popup. Click handlers post runnables that change the menu mode and usually call
 * destroy, which releases the looked-up views and resets xmlNumber.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiDlGetStatus;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGetBitmapFromServer;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

public class ViewDlTitle {
	/*** endInitFlag Webダイアログが表示中はtrue その他はfalse */
	public static boolean endInitFlag = false;
	/**
	 * ポップアップ表示フラグ表示中はtrue そ の他はfalse
	 */
	public static boolean isDispPopUpFlag = false;
	/** ストーリー選択ボタン */
	private static ImageButton buttonStory = null;
	/** わからない場合はこちら(ヘルプ)ボタン](オペレーション画面) */
	private static ImageButton buttonHelp = null;
	/** インフォメーション(お知らせ)ボタン */
	private static ImageButton buttonInfo = null;
	/** オプションボタン */
	private static ImageButton buttonOption = null;
	/** インフォメーション上のバナー */
	private static ImageButton buttonEachlink = null;
	/** リードリンクのボタン配列 */
	static ImageButton[] Image_Button = { buttonEachlink, buttonEachlink };
	/** リードリンクのID */
	private static final int Button_View_Id[] = {
			R.id.button_top_eachlink_2, R.id.button_top_eachlink_3 };
	/** トップ画面の選択肢の配列 */
	private static final ImageButton[] BUTTON_SELECTABLE = {
			buttonStory, buttonHelp, buttonInfo,
			buttonOption };
	/** トップ画面の選択肢のIDリスト */
	private static final int BUTTON_SELECTABLE_ID[] = {
			R.id.button_top_story, R.id.button_top_help, R.id.button_top_info,
			R.id.button_top_option };
	/** トップ画面のリソースIDリスト */
	private static final int BUTTON_SELECTABLE_DRAWABLE_ID[] = {
			R.drawable.button_top_story, R.drawable.button_top_question,
			R.drawable.button_top_info, R.drawable.button_top_setting };
	/** 現在のxmlViewの番号を保持する */
	private static int xmlNumber = 0;
	/** チュートリアル画面のボタン */
	private static ImageButton tutorialButtonStory = null;
	/** 一番上のボタンの背景 */
	private static ImageView topGuide1;
	/** 一番上のボタンのリスト */
	private static ImageView[] GUID_BUTTON = { topGuide1 };
	/** 一番上のボタンのIDタグ */
	private static final int[] GUID_BUTTON_ID = { R.id.top_guide1 };
	/** チュートリアル画面のボタンの背景リスト */
	private static ImageButton[] Tutorial_Button = { tutorialButtonStory };
	/** チュートリアル画面のボタンの背景IDリスト */
	private static final int[] Tutorial_View_Id = {R.id.tuto_button_top_story };
	/** チュートリアル画面のボタンの背景のドロワブルリソースIDリスト */
	private static final int[] Tutorial_Drawable_Id = {
			R.drawable.button_top_story };
	/**
	 * True while a banner tap may open the web dialog; ViewDlTitleEachlinkRunnable clears it and
	 * ViewDlTitleDialogClickListener sets it back, so repeated taps open only one dialog.
	 */
	static boolean isdialogDisplay = true;

	/**
	 * 描画設定(ViewDlTitle)
	 *
	 * @param graphics
	 */
	public static void init(ApiGraphics graphics) {
		// initFlg makes the whole setup run once; nothing here sets it back to false.
		if (!ApiMenuData.initFlg) {
			ApiMenuData.initFlg = true;
			ApiPreferences.loadTutorialFlg();
			ApiPreferences.loadTapFlag();
			// getStatus refreshes tutorialFlg, so it runs before the layout is picked from it.
			ApiDlGetStatus.getStatus();
			// Layout 28 holds the tutorial buttons, layout 0 the normal title buttons; destroy and
			// setViewObject both index by this choice.
			if (ApiGameData.tutorialFlg == 1) {
				xmlNumber = 28;
			} else {
				xmlNumber = 0;
			}

			/*
			 * ストーリリスト情報の更新があるか判断をするフラグを処理毎に初期化します。
			 */
			// Saving the date here, before it is loaded below, makes the stored date equal
			// updateDate, so the update branch cannot fire.
			if (ApiGameData.downloadListUpdateFlag) {
				ApiPreferences.saveUpdateDate(ApiGameData.updateDate);
				ApiGameData.downloadListUpdateFlag = false;
			}
			ViewDlInternalWebView.isDirectLinkFlag = false;
			int localeDate = ApiPreferences.loadUpdateDate();
			// Example: stored 5 and server 7 takes this branch; stored 7 and server 7 falls
			// through to save and build the view. A stored date of -1 or lower never takes this
			// branch, and a server date of -1 or lower builds no view at all.
			if (localeDate < ApiGameData.updateDate && localeDate > -1) {
				// お知らせ情報に更新有り
				ApiGameData.updateInformationFlag = 1;

				// Runs on the main thread: sends the game to login and sets
				// downloadListUpdateFlag, which the next init uses to save the new date before
				// comparing.
				ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

					@Override
					public void run() {
						MainView.setMenuMode(11);
						ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_LOGIN);
						ApiMenuData.is_menu_flag = true;
						ApiGameData.downloadListUpdateFlag = true;
						if (ViewDlInternalWebView.internalWebView != null) {
							ViewDlInternalWebView.destroy();
						}
						ViewDlTitle.destroy();
					}
				});

			} else if (ApiGameData.updateDate > -1) {
				// Recording the server date here keeps the next init from seeing it as newer.
				ApiPreferences.saveUpdateDate(ApiGameData.updateDate);
				setViewObject();
			}
		}
	}

	/**
	 * 描画処理(ViewDlTitle)
	 *
	 * @param graphics
	 */
	public static void draw(ApiGraphics graphics) {

		// isDirectLinkFlag is cleared at once, so the jump to directLink and the posted teardown
		// happen on only one draw call.
		if(ViewDlInternalWebView.isDirectLinkFlag){

			MainView.setMenuMode(ViewDlInternalWebView.directLink);
			ViewDlInternalWebView.isDirectLinkFlag =false;

			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

				@Override
				public void run() {

					ViewDlIndicator.setIndicator();
					ViewDlTitle.destroy();
				}
			});
		}

	}

	/**
	 * WEBダイアログを表示する
	 *
	 * @param v
	 */
	public static void webDialog(View v) {
		// The view is not used; the dialog comes from AppKoiGame.createDialog with the web view
		// id, and the returned index is what showDialog needs.
		ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

			@Override
			public void run() {

				int index = ApiPackageMgr.getAppKoiGame().createDialog(
						ApiDlConnectData.WEB_VIEW_DIALOG_ID);
				ApiPackageMgr.getAppKoiGame().showDialog(index);
			}
		});
	}

	/**
	 * ビューの破棄
	 *
	 */
	public static void destroy() {
		// Both checks must pass, so calling destroy before the layout is inflated, or twice, does
		// nothing the second time once the layout is removed.
		if (ApiMenuData.initFlg) {
			if (AppKoiGame.FrameLayoutMain[xmlNumber] != null) {
				// The banner buttons are only looked up in the non-tutorial layout, so they are
				// only released there.
				if (ApiGameData.tutorialFlg != 1) {
					for (int i = 0; i < Image_Button.length; i++) {
						if (Image_Button[i] != null) {
							AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(Button_View_Id[i]));
							Image_Button[i] = null;
						}
					}
				}

				for (int i = 0; i < GUID_BUTTON_ID.length; i++) {
					if (GUID_BUTTON[i] != null) {
						AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(GUID_BUTTON_ID[i]));
						GUID_BUTTON[i] = null;
					}
				}

				for (int i = 0; i < Tutorial_Button.length; i++) {
					if (Tutorial_Button[i] != null) {
						AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(Tutorial_View_Id[i]));
						Tutorial_Button[i] = null;
					}
				}

				for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
					if (BUTTON_SELECTABLE[i] != null) {
						AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(BUTTON_SELECTABLE_ID[i]));
						// Only the selectable buttons drop their click listener here; the other
						// arrays just release the view and clear the slot.
						BUTTON_SELECTABLE[i].setOnClickListener(null);
						BUTTON_SELECTABLE[i] = null;
					}
				}

				// Removes the layout for the current xmlNumber, so it must come before xmlNumber
				// is reset to 0.
				AppKoiGame.removeInflater(xmlNumber);
				AppKoiGame.resetInitdata();
				xmlNumber = 0;
				endInitFlag = false;
				ApiMenuData.antiRollOpenFlag = false;
				System.gc();
			}
		}
	}

	/** ボタンをタッチした時に呼ばれるリスナー */
	public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event unconsumed, so the button's click listener still
			// fires after this image swap. On press the image from ApiCreateWiget.getOnButton is
			// shown; on release the plain drawable returns.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (int i = 0; i < BUTTON_SELECTABLE_DRAWABLE_ID.length; i++) {
					if (v.getId() == BUTTON_SELECTABLE_ID[i]) {
						((ImageButton) v).setImageBitmap(ApiCreateWiget
								.getOnButton(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[i])));
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				for (int i = 0; i < BUTTON_SELECTABLE_DRAWABLE_ID.length; i++) {
					if (v.getId() == BUTTON_SELECTABLE_ID[i]) {
						((ImageButton) v).setImageBitmap(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[i]));
					}
				}
			}
			return false;
		}
	};
	/** ボタンをクリックした時に呼ばれるリスナー */
	public static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (ApiMenuData.initFlg) {
				ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlTitleEachlinkRunnable(v));
			}

		}

	};
	/** チュートリアル画面でボタンをクリックした時に呼ばれるリスナー */
	public static View.OnClickListener buttonTutoOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (ApiMenuData.initFlg) {
				ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlTitleTutorialRunnable());
			}
		}
	};
	/** チュートリアル画面で選択肢を選んだ時に呼ばれる処理 */
	public static View.OnTouchListener buttonTutoOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			// Always updates the single tutorial button, whatever view was touched.
			if (ApiMenuData.initFlg) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Tutorial_Button[0].setImageBitmap(ApiCreateWiget
							.getOnButton(ApiBitmapByte.getBitmap(Tutorial_Drawable_Id[0])));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Tutorial_Button[0].setImageBitmap(ApiBitmapByte.getBitmap(Tutorial_Drawable_Id[0]));
				}
			}
			return false;
		}
	};
	/** 選択ボタンをクリックした時に実行するリスナー */
	public static View.OnClickListener buttonSelectableOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (ApiMenuData.initFlg) {
				ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlTitleSelectableRunnable(v));
			}
		}
	};
	/** チュートリアル画面の選択肢を選んだ時に呼ばれる処理 */
	public static View.OnClickListener tutoButtonSelectableOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (ApiMenuData.initFlg) {
				ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlTitleTutorialSelectableRunnable(v));
			}
		}
	};

	/**
	 * チュートリアル画面のボタンを設定する
	 */
	public static void setTutorialbutton() {
		// Assumes xmlNumber already points at the inflated tutorial layout; setViewObject inflates
		// it before checkTutorialFlg calls here. SelectableButton must be an ImageButton subtype
		// to fit the array.
		GUID_BUTTON[0] = (ImageView) AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(GUID_BUTTON_ID[0]);
		GUID_BUTTON[0].setVisibility(View.VISIBLE);
		Tutorial_Button[0] = (SelectableButton) AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(Tutorial_View_Id[0]);
		Tutorial_Button[0].setOnClickListener(tutoButtonSelectableOnClickListener);
		Tutorial_Button[0].setVisibility(View.VISIBLE);
	}

	/**
	 * 通常画面のボタンにリスナーを設定する
	 * (リードリンク画像が取得できない場合はリスナーを外す)
	 */
	private static void setDefaultButton() {
		// The banners get their click listener only here, after setViewObject loaded their images.
		// A missing map entry, an empty path or a null bitmap all throw, and the catch removes
		// both listeners so a blank banner cannot be tapped.
		for (int i = 0; i < Image_Button.length; i++) {
			Image_Button[i].setOnClickListener(buttonOnClickListener);
			Image_Button[i].setOnTouchListener(buttonOnTouchListener);
			if (Image_Button[i].getId() == R.id.button_top_eachlink_2) {
				try {
					if (ApiGameData.lead_img_path_map.get(define.NEW_BANNER_TYPE).length() == 0
							|| ApiGetBitmapFromServer.getBitmapFromFullPath(ApiGameData.lead_img_path_map.get(define.NEW_BANNER_TYPE)) == null) {
						throw new Exception();
					}
				} catch (Exception e) {
					clearImageButtonListner(i);
				}
			} else if (Image_Button[i].getId() == R.id.button_top_eachlink_3) {
				try {
					if (ApiGameData.lead_img_path_map.get(define.OLD_BANNER_TYPE).length() == 0
							|| ApiGetBitmapFromServer.getBitmapFromFullPath(ApiGameData.lead_img_path_map.get(define.OLD_BANNER_TYPE)) == null) {
						throw new Exception();
					}
				} catch (Exception e) {
					clearImageButtonListner(i);
				}
			}
		}
		// Each selectable button needs both listeners: touch swaps its image, click posts
		// ViewDlTitleSelectableRunnable.
		for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
			BUTTON_SELECTABLE[i].setOnClickListener(buttonSelectableOnClickListener);
			BUTTON_SELECTABLE[i].setOnTouchListener(buttonOnTouchListener);
		}
	}

	/**
	 * リードリンクボタンのリスナーを外す
	 *
	 * @param i
	 */
	private static void clearImageButtonListner(int i) {
		Image_Button[i].setOnClickListener(null);
		Image_Button[i].setOnTouchListener(null);
	}

	/**
	 * チュートリアルフラグに応じてボタンを設定する
	 */
	private static void checkTutorialFlg() {
		// Exactly 1 means tutorial; any other value gets the normal buttons.
		if (ApiGameData.tutorialFlg == 1) {
			setTutorialbutton();
		} else {
			setDefaultButton();
		}
	}

	/**
	 * ビューを設定するメソッド
	 */
	public static void setViewObject() {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Posted because views can only be inflated and changed on the main thread; init
				// returns before this runs.
				MainView.setMenuMode(ApiMenuData.TOP);
				// xmlViewのオブジェクトを作る
				AppKoiGame.setInflater(xmlNumber);
				if (ApiGameData.tutorialFlg != 1) {
					for (int i = 0; i < Image_Button.length; i++) {
						Image_Button[i] = (ImageButton) AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(Button_View_Id[i]);
						if (Image_Button[i].getId() == R.id.button_top_eachlink_2) {
							try {
								// A missing map entry makes get return null and length throw, and
								// an empty path throws on purpose, so both reach the same catch
								// and leave the banner blank with no listeners.
								if (ApiGameData.lead_img_path_map.get(define.NEW_BANNER_TYPE).length() != 0) {
									Bitmap bmp_lead_link = ApiGetBitmapFromServer.getBitmapFromFullPath(ApiGameData.lead_img_path_map.get(define.NEW_BANNER_TYPE));
									ApiTraceLog.LogV("get lead img[" + i + "] : "+ ApiGameData.lead_img_path_map.get(define.NEW_BANNER_TYPE));
									Image_Button[i].setImageBitmap(bmp_lead_link);
									if (bmp_lead_link != null) {
										Image_Button[i].setOnTouchListener(buttonOnTouchListener);
									}
								} else {
									throw new NullPointerException();
								}
							} catch (NullPointerException e) {
								Image_Button[i].setImageBitmap(null);
								Image_Button[i].setOnTouchListener(null);
								Image_Button[i].setOnClickListener(null);
							}
						} else if (Image_Button[i].getId() == R.id.button_top_eachlink_3) {
							try {
								if (ApiGameData.lead_img_path_map.get(define.OLD_BANNER_TYPE).length() != 0) {
									Bitmap bmp_lead_link = ApiGetBitmapFromServer.getBitmapFromFullPath(ApiGameData.lead_img_path_map.get(define.OLD_BANNER_TYPE));
									ApiTraceLog.LogV("get lead img[" + i + "] : "+ ApiGameData.lead_img_path_map.get(define.OLD_BANNER_TYPE));
									Image_Button[i].setImageBitmap(bmp_lead_link);
									if (bmp_lead_link != null) {
										Image_Button[i].setOnTouchListener(buttonOnTouchListener);
									}
								} else {
									throw new NullPointerException();
								}
							} catch (NullPointerException e) {
								Image_Button[i].setImageBitmap(null);
								Image_Button[i].setOnTouchListener(null);
								Image_Button[i].setOnClickListener(null);
							}
						} else {
							// Only reached if a looked-up view's id matches neither banner id.
							Image_Button[i].setOnTouchListener(buttonOnTouchListener);
						}
					}

					for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
						BUTTON_SELECTABLE[i] = (SelectableButton) AppKoiGame.FrameLayoutMain[xmlNumber].findViewById(BUTTON_SELECTABLE_ID[i]);
					}
				}
				checkTutorialFlg();
				// The return value is not used; the call is for its side effects on
				// isDispPopUpFlag and ViewDlPopUp.lead_link.
				if (ApiGameData.tutorialFlg == 0) {
					isDispPopUpFlag();
				}
				// showNewsFlag makes the news page load automatically only the first time the
				// title is built; later visits need the info button.
				if (!ApiGameData.showNewsFlag) {
					// お知らせ初期表示フラグ立っていない
					if (ViewDlInternalWebView.internalWebView != null) {
						// webview破棄
						ViewDlInternalWebView.destroy();
					}
					// お知らせ初期表示フラグ設定フラグ
					ApiGameData.showNewsFlag = true;
					// お知らせ画面URL生成
					String info_url = String.format(
							ApiDlConnectData.url_news, ApiGameData.displayUrl,
							ApiGameData.account);
					// URL設定
					ViewDlInternalWebView.setInternalWebViewURL(info_url);
					// お知らせ画面表示(設定)
					endInitFlag = true;
				}
				// Removing the indicator last keeps it up until the buttons are ready.
				ViewDlIndicator.removeIndicator();
				System.gc();
			}
		});
		System.gc();
	}

	/**
	 * ポップアップを表示するか判定する(前回表示からpop_disp_span時間以上経過し、かつリードリンク画像のパスが設定されている場合はtrue)
	 *
	 * @return ポップアップを表示する場合true
	 */
	public static boolean isDispPopUpFlag() {

		boolean res = false;

		// ポップアップ表示までの間隔の設定値を表示時間間隔に変換
		long pop_disp_span = ApiGameData.pop_disp_span * 3600 * 1000;
		// ポップアップ表示までの時間を比較
		if ((pop_disp_span) < System.currentTimeMillis() - ApiPreferences.loadDispPopUpDate()) {

			// 表示間隔以上経過

			if (ApiGameData.lead_img_path_map.get(define.POP_BANNER_TYPE).length() == 0) {
				// パスが取得出来ていない場合
				isDispPopUpFlag = false;
			} else {
				// ポップアップ用の画像を取得する
				ViewDlPopUp.lead_link = ApiGetBitmapFromServer.getBitmapFromFullPath(ApiGameData.lead_img_path_map.get(define.POP_BANNER_TYPE));
				// The popup date is not saved here, so this check alone does not restart the
				// interval.
				isDispPopUpFlag = true;
				res = true;
			}
		} else {
			// 表示間隔以上経過していない
			isDispPopUpFlag = false;
		}

		return res;
	}
}
