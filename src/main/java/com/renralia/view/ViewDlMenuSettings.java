/*
 * Drives the settings menu screen, with buttons for play data takeover, name change, mail
 * notification setting and a return to the top menu. init inflates layout 6 on the app handler and
 * binds each button found by id. The touch listener swaps in the pressed image, and each click is
 * posted to the handler, which sets the next menu or game mode and then releases the screen with
 * destroy. The three arrays are parallel, so index i holds a button, its view id and its normal
 * drawable.
 */
package com.renralia.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiConnectMgr;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

public class ViewDlMenuSettings {
	private static ImageButton buttonTakeOverPlayData = null;
	private static ImageButton buttonChangePlayName = null;
	private static ImageButton buttonMailSetting = null;
	private static ImageButton buttonToMenuTop = null;

	/**
	 * The %s is filled with the result of ApiConnectMgr.pass on the player's account when the
	 * takeover button is clicked.
	 */
	final static String userTransferUrl = define.URL_DOMAIN + "/cgi-bin/appli/transfer_playhistory.cgi?dlap_uid=%s";

	/**
	 * Entries start null and are filled by init's posted runnable; the touch listener compares
	 * views against them, so it matches only after that has run.
	 */
	private static final ImageButton[] IMAGE_BUTTON = {
		buttonTakeOverPlayData,
		buttonChangePlayName,
		buttonMailSetting,
		buttonToMenuTop,
	};
	private static final int[] IMAGE_BUTTON_VIEW_ID = {
		R.id.takeOverPlayData,
		R.id.changePlayName,
		R.id.mailSetting,
		R.id.buttonToMenuTop,
	};
	private static final int[] IMAGE_BUTTON_VIEW_DRAWABLE_ID = {
		R.drawable.button_setting_date,	// 引き継ぎ
		R.drawable.button_setting_name, // 名前変更
		R.drawable.button_setting_mail, // メール通知設定
		R.drawable.button_top,			// TOPへ
	};

    /**
     * 初期化
     * @param aGra
     */
    public static void init(ApiGraphics aGra) {
        // initFlg makes repeated init calls set up the screen only once until it is reset.
        if (!ApiMenuData.initFlg) {
        	ApiMenuData.initFlg = true;

        	ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

				public void run() {
					ApiTraceLog.LogD("ViewDlMenuSettings Create Start");

		        	AppKoiGame.setInflater(6);
		    		for (int i = 0; i < IMAGE_BUTTON.length; i++) {
		    			IMAGE_BUTTON[i] = (ImageButton) AppKoiGame.FrameLayoutMain[6].findViewById(IMAGE_BUTTON_VIEW_ID[i]);
		    			IMAGE_BUTTON[i].setOnTouchListener(buttonOnTouchListener);
		    			IMAGE_BUTTON[i].setOnClickListener(buttonOnClickListener);
		    		}
					System.gc();
				}
        	});
        }
    }

    /**
     * 描画
     * @param aGra
     */
    public static void draw(ApiGraphics aGra) {
	}

    /**
     * 解放
     */
	public static void destroy() {
		// Only entries that init filled are cleaned, through a fresh id lookup in layout 6, and
		// then nulled; destroy runs whether or not initFlg is set.
		for (int index = 0; index < IMAGE_BUTTON.length; index++) {
			if (IMAGE_BUTTON[index] != null) {
				AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[6].findViewById(IMAGE_BUTTON_VIEW_ID[index]));
				IMAGE_BUTTON[index] = null;
			}
		}
		AppKoiGame.removeInflater(6);
		AppKoiGame.resetInitdata();
		System.gc();
	}

	/**
	 * ボタンを押した時の効果を変更する
	 */
	public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Each button is matched by reference and given the pressed form of its own
				// drawable; returning false keeps the click delivered.
				for (int index = 0; index < IMAGE_BUTTON.length; index++) {
					if (v == IMAGE_BUTTON[index]) {
						((ImageButton) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(IMAGE_BUTTON_VIEW_DRAWABLE_ID[index])));
					}
				}
				return false;

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				for (int index = 0; index < IMAGE_BUTTON.length; index++) {
					if (v == IMAGE_BUTTON[index]) {
						((ImageButton) v).setImageBitmap(ApiBitmapByte.getBitmap(IMAGE_BUTTON_VIEW_DRAWABLE_ID[index]));
					}
				}
			}
			return false;
		}
	};

	/**
	 * ボタンを押した時の処理
	 */
	public static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {

					if (v.getId() == R.id.takeOverPlayData) {
						// Disabling the button keeps a second tap from posting another takeover
						// before the screen changes.
						v.setEnabled(false);
						// 引継ぎ用URLに遷移
						ApiMediaMgr.startSoundEffect("se_01.ogg");
						ViewWebSite.setUri(String.format(userTransferUrl, ApiConnectMgr.pass(ApiGameData.account)));
						// The URL is stored for ViewWebSite before the web site game mode is
						// requested, and the screen is released afterwards.
						ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_WEB_SITE);
						destroy();

					} else if (v.getId() == R.id.changePlayName) {

						ApiTraceLog.LogD("changePlayName");
						ApiMediaMgr.startSoundEffect("se_01.ogg");
						MainView.setMenuMode(ApiMenuData.CHANGE_PLAY_NAME);
						destroy();

					} else if (v.getId() == R.id.mailSetting) {

						ApiTraceLog.LogD("registMail");
						ApiMediaMgr.startSoundEffect("se_01.ogg");
						MainView.setMenuMode(ApiMenuData.REGIST_MAIL);
						destroy();
					}	else if (v.getId() == R.id.buttonToMenuTop) {

						ApiTraceLog.LogD("buttonToMenuTop");
						// インジケータの表示
						ViewDlIndicator.setIndicator();
						// The top button shows the indicator first, then sets both the TOP menu
						// mode and the menu game mode before releasing the screen.
						ApiMediaMgr.startSoundEffect("se_02.ogg");
						MainView.setMenuMode(ApiMenuData.TOP);
						ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
						destroy();
					}
				}
			});
		}
	};
}
