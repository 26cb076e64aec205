/*
 * Runs the game loop on its own daemon thread. Each pass clears an off-screen bitmap of the
 * logical display size and lets the screen chosen by gameMode (and, in menu mode, by menuMode)
 * draw into it. It then asks for a redraw, and onDraw stretches that bitmap over the whole view.
 * Other code steers the loop only through setNextGameMode and setMenuMode, which take effect on
 * the next frame. Touches matter only for horizontal flicks on the character choice screen. Both
 * the flick and the frame lock this view, so they never work on the character list at once.
 */
package com.renralia.g.kishi.en;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.renralia.api.ApiCheckPlayLimit;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.view.ViewDlChapter;
import com.renralia.view.ViewDlCharaChoice;
import com.renralia.view.ViewDlCharaProfile;
import com.renralia.view.ViewDlLogin;
import com.renralia.view.ViewDlLogo;
import com.renralia.view.ViewDlMailInfo;
import com.renralia.view.ViewDlMailInfoEn;
import com.renralia.view.ViewDlMailInfoOnce;
import com.renralia.view.ViewDlMailInfoOnceEn;
import com.renralia.view.ViewDlMenuExtraStoryList;
import com.renralia.view.ViewDlMenuSettings;
import com.renralia.view.ViewDlMenuSignUpName;
import com.renralia.view.ViewDlMenuStoryChoice;
import com.renralia.view.ViewDlPaymentChoice;
import com.renralia.view.ViewDlPopUp;
import com.renralia.view.ViewDlStoryIntroduction;
import com.renralia.view.ViewDlTitle;
import com.renralia.view.ViewDlTitleScreen;
import com.renralia.view.ViewWebSite;

/**
 * ゲーム画面. ゲームスレッドが毎フレーム、ゲームモードとメニューモードで選んだ画面の
 * init(gra) と draw(gra) を論理サイズ(ApiGameData.DISP_SIZE_X/Y)のフレームに描き、
 * onDraw がそのフレームをビューの大きさに伸ばして表示する.
 * 画面のビュー操作は AppKoiGame.mHandler(メインスレッド)へ、通信はこのスレッドで行う.
 */
public class MainView extends View implements Runnable {

	/** ゲームモード: 起動(規約同意の確認) */
	public static final int GAME_MODE_START = 0;
	/** ゲームモード: ロゴ(ユーザID) */
	public static final int GAME_MODE_LOGO = 1;
	/** ゲームモード: 待機(ダイアログの応答待ち、何もしない) */
	public static final int GAME_MODE_WAIT = 2;
	/** ゲームモード: メニュー(メニューモードの画面) */
	public static final int GAME_MODE_MENU = 4;
	/** ゲームモード: ストーリー開始 */
	public static final int GAME_MODE_STORY = 6;
	/** ゲームモード: 接続エラー */
	public static final int GAME_MODE_CONNECT_ERROR = 7;
	/** ゲームモード: 購入 */
	public static final int GAME_MODE_PAYMENT = 9;
	/** ゲームモード: リードリンクURL */
	public static final int GAME_MODE_LEAD_LINK = 10;
	/** ゲームモード: データ引継ぎのサイト */
	public static final int GAME_MODE_WEB_SITE = 11;
	/** ゲームモード: ダウンロードリスト */
	public static final int GAME_MODE_LOGIN = 13;

	/** 1フレームの待ち時間(ミリ秒) */
	private static final int FRAME_WAIT = 30;

	/** ゲームスレッドの実行中は true. false でスレッドが終わる */
	public static volatile boolean thread = false;

	/** メニューモード(ApiMenuData の画面ID) */
	static volatile int menuMode = 0;
	/** ゲームモード */
	volatile int gameMode = GAME_MODE_START;

	/** フレーム(論理サイズ) */
	private final Bitmap frame;
	private final ApiGraphics gra;
	/**
	 * This Rect is reused by every onDraw, so drawing allocates no new Rect.
	 */
	private final Rect viewRect = new Rect();
	private final ViewDlLogo logo = new ViewDlLogo();
	/** スワイプ開始位置 */
	private int touchStartX;

	public MainView(Context context) {
		super(context);
		// menuMode is static and outlives a previous MainView, so a new view starts again from
		// mode 0.
		menuMode = 0;
		// The bitmap is fixed at the logical size, so screens draw in logical coordinates whatever
		// the device size; ARGB_8888 keeps alpha and full colour.
		frame = Bitmap.createBitmap(ApiGameData.DISP_SIZE_X, ApiGameData.DISP_SIZE_Y, Bitmap.Config.ARGB_8888);
		gra = new ApiGraphics(new Canvas(frame));
	}

	/**
	 * メニューモードを設定する
	 */
	public static void setMenuMode(int mode) {
		menuMode = mode;
	}

	/**
	 * 次のフレームから実行するゲームモードを設定する
	 */
	public void setNextGameMode(int mode) {
		gameMode = mode;
	}

	/**
	 * ゲームスレッドを開始する
	 */
	void start() {
		thread = true;
		Thread gameThread = new Thread(this, "GameThread");
		// As a daemon, the thread does not keep the process alive on its own.
		gameThread.setDaemon(true);
		gameThread.start();
	}

	@Override
	public void run() {
		// 作り直されたActivityのMainViewがあれば、古いスレッドは終わる
		while (thread && ApiPackageMgr.getMainView() == this) {
			// 1フレームの例外でスレッドを止めない
			try {
				// A fresh Canvas each frame resets any clip or transform that a screen left
				// behind.
				gra.setCanvas(new Canvas(frame));
				// An opaque black fill erases the previous frame before the screens draw.
				gra.setColor(0xff000000);
				gra.clrea();
				runFrame();
			} catch (Exception e) {
				ApiTraceLog.LogE("MainView frame: " + e);
			}
			// postInvalidate is called from this worker thread, so onDraw runs later on the main
			// thread, even after a failed frame.
			postInvalidate();
			try {
				// Waiting 30 ms per pass caps the loop near 33 frames a second, and fewer when a
				// frame's work takes time.
				Thread.sleep(FRAME_WAIT);
			} catch (InterruptedException e) {
				// An interrupt ends the thread outright.
				return;
			}
		}
	}

	/**
	 * ゲームモードの処理
	 */
	private void runFrame() {
		// Mode 2 (wait) and any unlisted mode fall to default and leave only the black frame.
		switch (gameMode) {
		case GAME_MODE_START:
			ViewDlTitleScreen.init(gra);
			ViewDlTitleScreen.draw(gra);
			break;
		case GAME_MODE_LOGO:
			logo.draw(gra);
			break;
		case GAME_MODE_MENU:
			runMenu();
			break;
		case GAME_MODE_STORY:
			// ストーリー本体はこのプログラムにない. 再生制限を確認してチャプター一覧へ戻る
			ApiCheckPlayLimit.getDlisPlayLimitCheck(ApiGameData.app_name, define.RECONNECT_APICHECKLIMIT);
			ApiTraceLog.LogD("play limit " + ApiGameData.app_name + " : " + ApiGameData.limit_type_id);
			setMenuMode(ApiMenuData.CHAPTER);
			setNextGameMode(GAME_MODE_MENU);
			break;
		case GAME_MODE_CONNECT_ERROR:
			// Switching to wait first means the next frame does not post a second dialog; the
			// dialog itself is built later on the main thread.
			setNextGameMode(GAME_MODE_WAIT);
			showConnectErrorDialog();
			break;
		case GAME_MODE_PAYMENT:
			ViewDlPaymentChoice.draw(gra);
			break;
		case GAME_MODE_LEAD_LINK:
			ViewWebSite.open(ApiMenuData.TOP);
			break;
		case GAME_MODE_WEB_SITE:
			ViewWebSite.open(ApiMenuData.OPTION);
			break;
		case GAME_MODE_LOGIN:
			ViewDlLogin.draw(gra);
			break;
		default:
			break;
		}
	}

	/**
	 * メニューモードの画面の処理
	 */
	private void runMenu() {
		switch (menuMode) {
		case ApiMenuData.TOP:
			ViewDlTitle.init(gra);
			ViewDlTitle.draw(gra);
			ViewDlPopUp.draw(gra);
			break;
		case ApiMenuData.OPTION:
			ViewDlMenuSettings.init(gra);
			ViewDlMenuSettings.draw(gra);
			break;
		case ApiMenuData.REGIST_NAMEMAIL:
			if (define.LANGUAGE_TYPE == define.ENGLISH) {
				ViewDlMailInfoOnceEn.init(gra);
				ViewDlMailInfoOnceEn.draw(gra);
			} else {
				ViewDlMailInfoOnce.init(gra);
				ViewDlMailInfoOnce.draw(gra);
			}
			break;
		case ApiMenuData.REGIST_MAIL:
			if (define.LANGUAGE_TYPE == define.ENGLISH) {
				ViewDlMailInfoEn.init(gra);
				ViewDlMailInfoEn.draw(gra);
			} else {
				ViewDlMailInfo.init(gra);
				ViewDlMailInfo.draw(gra);
			}
			break;
		case ApiMenuData.STORY_CHOICE:
			ViewDlMenuStoryChoice.init(gra);
			ViewDlMenuStoryChoice.draw(gra);
			break;
		case ApiMenuData.CHARA_CHOICE_FLICK:
			ViewDlCharaChoice.init(gra);
			// フリック(メインスレッド)とキャラクター配列を取り合わない
			synchronized (this) {
				ViewDlCharaChoice.update();
				ViewDlCharaChoice.draw(gra);
			}
			break;
		case ApiMenuData.SIGN_UP_PLAY_NAME:
		case ApiMenuData.CHANGE_PLAY_NAME:
			ViewDlMenuSignUpName.init(gra);
			ViewDlMenuSignUpName.draw(gra);
			break;
		case ApiMenuData.CHARA_PROFILE:
			ViewDlCharaProfile.init(gra);
			ViewDlCharaProfile.draw(gra);
			break;
		case ApiMenuData.CHAPTER:
			ViewDlChapter.init(gra);
			ViewDlChapter.draw(gra);
			break;
		case ApiMenuData.MENU_HELP:
			// ヘルプページをブラウザで開き、トップへ戻る
			ViewWebSite.setUri(define.URL_DOMAIN + define.URL_HELP);
			ViewWebSite.open(ApiMenuData.TOP);
			break;
		case ApiMenuData.EXTRA_STORY_LIST:
			ViewDlMenuExtraStoryList.init(gra);
			ViewDlMenuExtraStoryList.draw(gra);
			break;
		case ApiMenuData.STORY_INTRODUCTION:
			ViewDlStoryIntroduction.init(gra);
			ViewDlStoryIntroduction.draw(gra);
			break;
		default:
			// 11: 続くダウンロードがメニューを決める
			break;
		}
	}

	/**
	 * 接続エラー. OKでアプリを終了する
	 */
	private void showConnectErrorDialog() {
		final AppKoiGame app = ApiPackageMgr.getAppKoiGame();
		app.mHandler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(app);
				builder.setMessage(define.CONNECT_ERROR);
				builder.setPositiveButton(define.COMMON_OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						app.finish();
					}
				});
				builder.setCancelable(false);
				// The dialog is kept in app.alertDialog. OK finishes the Activity, and onDestroy
				// then stops this loop.
				app.alertDialog = builder.create();
				app.alertDialog.show();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stretches the logical frame to the current view size without keeping the aspect ratio;
		// e.g. a 640x960 frame on a 1080x1620 view is scaled 1.6875 times both ways.
		viewRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frame, null, viewRect, null);
	}

	/**
	 * キャラクター選択画面の横スワイプ
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The start X is stored on every down, so the matching up can measure the swipe.
			touchStartX = (int) event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && gameMode == GAME_MODE_MENU && menuMode == ApiMenuData.CHARA_CHOICE_FLICK) {
			int touchEndX = (int) event.getX();
			synchronized (this) {
				// A positive distance is a right flick; zero or negative is a left flick, so a
				// start of 300 and an end of 120 (-180) calls flickLeft.
				if (touchEndX - touchStartX > 0) {
					ViewDlCharaChoice.flickRight(touchStartX, touchEndX);
				} else {
					ViewDlCharaChoice.flickLeft(touchStartX, touchEndX);
				}
			}
		}
		// Returning true for every event, down included, is what lets this view receive the later
		// up event.
		return true;
	}
}
