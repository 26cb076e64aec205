/*
 * Hosts the game. onCreate registers the activity and a new MainView with ApiPackageMgr, loads
 * definitions and connection data, listens for system-dialog close broadcasts, and starts the
 * view's game thread inside a FrameLayout. Screen code calls setInflater and removeInflater to lay
 * numbered slot layouts over the game view, and cleanupView to drop their images and listeners.
 * The slot array, progress dialog and retry flag are static fields shared with the screens.
 */
package com.renralia.g.kishi.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renralia.api.ApiActivityMgr;
import com.renralia.api.ApiBroadcastReceiver;
import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.define.define;
import com.renralia.dialog.ApiCommonDialog;
import com.renralia.view.ViewDlChapter;
import com.renralia.view.ViewDlMailInfo;
import com.renralia.view.ViewDlMailInfoEn;
import com.renralia.view.ViewDlMailInfoOnce;
import com.renralia.view.ViewDlMailInfoOnceEn;
import com.renralia.view.ViewDlTitleDialogClickListener;
import com.renralia.view.ViewWebSite;

/**
 * 起動Activity. MainView(ゲーム画面)の上に、画面ごとのレイアウト(スロット)を重ねて表示する.
 */
public class AppKoiGame extends Activity {

	/** スロット毎にinflateしたレイアウト(未表示は null) */
	public static ViewGroup[] FrameLayoutMain = new ViewGroup[30];
	/** インジケータ(ViewDlIndicator) */
	public static ProgressDialog progressDialog;
	/** 最後に表示した共通ダイアログ */
	public static ApiCommonDialog dialog;
	/** 接続のやり直しでネットワーク設定を開く場合 true */
	public static boolean RetryFlag = false;

	/** メインスレッドのハンドラ. 画面のビュー操作はここへ post する */
	public Handler mHandler = new Handler(Looper.getMainLooper());
	/** 表示中のアラートダイアログ */
	public AlertDialog alertDialog;

	/** MainView とスロットのレイアウトを重ねるレイアウト */
	private FrameLayout frameLayout;
	private MainView mainView;
	private ApiBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApiPackageMgr.setAppKoiGame(this);
		ApiActivityMgr.setActivity(this);
		// Static fields outlive a rebuilt Activity, so slots left by an old instance are dropped
		// here.
		FrameLayoutMain = new ViewGroup[30];
		progressDialog = null;
		resetInitdata();

		// define.init runs before the MainView is built and its thread starts, so code they run
		// can read define values.
		define.init(this);
		// 接続先ドメインとURL
		ApiDlConnectData.init();

		// ホームキー
		receiver = new ApiBroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// From API level 33 the receiver is registered with the exported flag passed explicitly;
		// older releases use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		mainView = new MainView(this);
		ApiPackageMgr.setMainView(mainView);
		frameLayout = new FrameLayout(this);
		frameLayout.addView(mainView);
		setContentView(frameLayout);
		// The game thread starts only once the view is in the layout and ApiPackageMgr points at
		// it, because its loop ends as soon as ApiPackageMgr holds a different MainView.
		mainView.start();
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag stops the game loop after its current frame; the receiver registered
		// in onCreate is removed before super runs.
		MainView.thread = false;
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * スロットのレイアウトをinflateしてMainViewの上に追加する
	 */
	public static void setInflater(int n) {
		AppKoiGame app = ApiPackageMgr.getAppKoiGame();
		// Removing first keeps one layout per slot, so calling this twice for slot 9 replaces the
		// old list layout instead of stacking a second one.
		removeInflater(n);
		// The frame is passed as parent only for layout params, and the view is added last, so the
		// newest slot is drawn above MainView and above earlier slots.
		FrameLayoutMain[n] = (ViewGroup) app.getLayoutInflater().inflate(getLayoutId(n), app.frameLayout, false);
		app.frameLayout.addView(FrameLayoutMain[n]);
	}

	/**
	 * スロットのレイアウトを外す
	 */
	public static void removeInflater(int n) {
		if (FrameLayoutMain[n] != null) {
			ApiPackageMgr.getAppKoiGame().frameLayout.removeView(FrameLayoutMain[n]);
			FrameLayoutMain[n] = null;
		}
	}

	/**
	 * スロット番号のレイアウト
	 */
	private static int getLayoutId(int n) {
		// Only the listed slots have layouts, and slots 4 and 5 pick the English or Japanese one.
		// Any other number, such as 1, throws.
		switch (n) {
		case 0:
			return R.layout.view_dl_title;
		case 4:
			return define.LANGUAGE_TYPE == define.ENGLISH ? R.layout.view_dl_mail_info_once_en : R.layout.view_dl_mail_info_once;
		case 5:
			return define.LANGUAGE_TYPE == define.ENGLISH ? R.layout.view_dl_mail_info_en : R.layout.view_dl_mail_info;
		case 6:
			return R.layout.view_dl_menu_settings;
		case 9:
			return R.layout.view_dl_get_download_list;
		case 14:
			return R.layout.view_dl_chara_choice;
		case 15:
			return R.layout.view_dl_menu_sign_up_name;
		case 19:
			return R.layout.view_dl_chara_profile;
		case 20:
			return R.layout.view_dl_chapter;
		case 24:
			return R.layout.view_dl_menu_extra_story_list;
		case 27:
			return R.layout.view_dl_story_introduction;
		case 28:
			return R.layout.view_dl_title_tutorial;
		case 29:
			return R.layout.view_dl_menu_story_choice;
		default:
			throw new IllegalArgumentException("layout slot " + n);
		}
	}

	/**
	 * ビューの画像とリスナーを解放する(子ビューも). null は何もしない
	 */
	public static void cleanupView(View view) {
		if (view == null) {
			return;
		}
		// The background is cleared on every view, groups included, but click and touch listeners
		// are removed only from views that are not groups.
		view.setBackground(null);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				cleanupView(group.getChildAt(i));
			}
		} else {
			view.setOnClickListener(null);
			view.setOnTouchListener(null);
		}
	}

	/**
	 * 次の画面の init が動くように初期化フラグを戻す
	 */
	public static void resetInitdata() {
		ApiMenuData.initFlg = false;
	}

	/**
	 * 機内モードなら true
	 */
	public static boolean airPlaneModeFlag() {
		// A missing setting reads as 0, which counts as not in airplane mode.
		return Settings.Global.getInt(ApiPackageMgr.getAppKoiGame().getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * リードリンクのURLを設定する(ゲームモード10でブラウザで開く)
	 */
	public static void setUri(String uri) {
		ViewWebSite.setUri(uri);
	}

	/**
	 * インターネットを使えるようにネットワーク設定画面を開く
	 */
	public static void startInternet() {
		RetryFlag = false;
		ApiPackageMgr.getAppKoiGame().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * ダイアログを用意し、showDialog に渡すIDを返す(作成は onCreateDialog)
	 */
	public int createDialog(int id) {
		// The id is returned unchanged; the dialog itself is built later in onCreateDialog.
		return id;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == ApiDlConnectData.WEB_VIEW_DIALOG_ID) {
			// リードリンク先をブラウザで開くか確認する
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(define.CONF_BROWSER);
			builder.setPositiveButton(define.COMMON_OK, new ViewDlTitleDialogClickListener());
			builder.setCancelable(false);
			return builder.create();
		}
		// Any other id falls back to the Activity default.
		return super.onCreateDialog(id);
	}

	/**
	 * 戻るキーは表示中の画面の backButtonPressed へ
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored outside menu mode, and super is never called, so the key never closes
		// the Activity. Only the chapter screen and the two mail screens react to it.
		if (mainView.gameMode != MainView.GAME_MODE_MENU) {
			return;
		}
		boolean english = define.LANGUAGE_TYPE == define.ENGLISH;
		switch (MainView.menuMode) {
		case ApiMenuData.CHAPTER:
			ViewDlChapter.backButtonPressed();
			break;
		case ApiMenuData.REGIST_NAMEMAIL:
			// 戻るボタンがないのでチャプター一覧へ戻る
			if (english ? ViewDlMailInfoOnceEn.backButtonPressed() : ViewDlMailInfoOnce.backButtonPressed()) {
				MainView.setMenuMode(ApiMenuData.CHAPTER);
				if (english) {
					ViewDlMailInfoOnceEn.destroy();
				} else {
					ViewDlMailInfoOnce.destroy();
				}
			}
			break;
		case ApiMenuData.REGIST_MAIL:
			// 戻るボタンと同じく設定へ
			if (english ? ViewDlMailInfoEn.backButtonPressed() : ViewDlMailInfo.backButtonPressed()) {
				ApiMediaMgr.startSoundEffect("se_02.ogg");
				MainView.setMenuMode(ApiMenuData.OPTION);
				if (english) {
					ViewDlMailInfoEn.destroy();
				} else {
					ViewDlMailInfo.destroy();
				}
			}
			break;
		default:
			break;
		}
	}
}
