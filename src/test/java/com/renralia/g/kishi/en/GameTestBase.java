package com.renralia.g.kishi.en;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renralia.api.ApiCheckPlayLimit;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.define.define;
import com.renralia.view.ViewDlTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.GameServer;

/**
 * Runs the program as it joins itself: AppKoiGame launched in Robolectric against the
 * game-server stand-in, started once a JVM on a free loopback port through renralia.server.
 * Each test class runs in a JVM of its own (surefire reuseForks=false), so the program's static
 * state starts fresh in every class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected static GameServer server;
	protected ActivityController<AppKoiGame> controller;
	protected AppKoiGame app;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = startStandIn();
		}
	}

	/** The stand-in, with the program pointed at it (renralia.server) and plain HTTP to other hosts (the chapter page's picture host) sent to it. */
	static GameServer startStandIn() throws Exception {
		GameServer stand = GameServer.start();
		System.setProperty("renralia.server", stand.baseUrl());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", stand.baseUrl().replaceAll(".*:", ""));
		return stand;
	}

	@After
	public void finish() {
		if (controller != null) {
			controller.pause().stop().destroy();
			run(100);
		}
	}

	/** Launches AppKoiGame. */
	protected AppKoiGame launch() {
		controller = Robolectric.buildActivity(AppKoiGame.class).setup();
		app = controller.get();
		return app;
	}

	/** The policy agreed on this device and a player name saved, as the program itself saves them; then launch and wait for the title. */
	protected AppKoiGame launchToTitle() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("renralia_agreement", Context.MODE_PRIVATE).edit().putBoolean("agreement_flag", true).commit();
		launch();
		ApiGameData.last_name = "Ann";
		ApiGameData.first_name = "Lee";
		com.renralia.api.ApiPreferences.savePlayName();
		waitFor("title", () -> slot(0) != null || slot(28) != null);
		return app;
	}

	/**
	 * The policy agreed and a play recorded through the program's play check once the logo has
	 * the user id (so the status ends the tutorial); then the title (slot 0) with its buttons set.
	 */
	protected AppKoiGame launchToTitleAsPlayer() {
		ApiGameData.showNewsFlag = false; // as at a fresh start
		RuntimeEnvironment.getApplication().getSharedPreferences("renralia_agreement", Context.MODE_PRIVATE).edit()
				.putBoolean("agreement_flag", true).commit();
		launch();
		long end = System.currentTimeMillis() + 60000;
		while (gameMode() != MainView.GAME_MODE_LOGIN) {
			assertTrue("timed out waiting for login", System.currentTimeMillis() < end);
			SystemClock.sleep(10);
		}
		ApiCheckPlayLimit.getDlisPlayLimitCheck("101", define.RECONNECT_APICHECKLIMIT);
		ApiGameData.last_name = "Ann";
		ApiGameData.first_name = "Lee";
		com.renralia.api.ApiPreferences.savePlayName();
		waitFor("title", () -> slot(0) != null && view(0, R.id.button_top_eachlink_3).hasOnClickListeners()
				&& view(0, R.id.button_top_option).hasOnClickListeners());
		return app;
	}

	/** From the title: story, genre 1, the first character's story button. */
	protected static void chooseFirstCharacterStory() {
		View story = slot(28) != null ? view(28, R.id.tuto_button_top_story) : view(0, R.id.button_top_story);
		story.performClick();
		waitFor("story choice", () -> slot(29) != null);
		view(29, R.id.button_genre1).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		view(14, R.id.button_select_story).performClick();
	}

	/** From the story choice: extra stories (genre 4), a tap on the first one: its introduction (menu 42). */
	protected static void openFirstExtraStoryIntroduction() {
		waitFor("story choice", () -> slot(29) != null && view(29, R.id.button_genre4).getVisibility() == View.VISIBLE);
		view(29, R.id.button_genre4).performClick();
		waitFor("extra story list", () -> slot(24) != null && view(24, R.id.button_story1).isClickable());
		View story = view(24, R.id.button_story1);
		long t = SystemClock.uptimeMillis();
		story.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		story.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor("story introduction", () -> menuMode() == ApiMenuData.STORY_INTRODUCTION && slot(27) != null);
	}

	/** Leaves the title for menu n as its buttons do, the game thread held (mode 2) so that no frame re-inits the title meanwhile. */
	protected static void leaveTitleFor(int n) {
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_WAIT);
		run(100);
		MainView.setMenuMode(n);
		ViewDlTitle.destroy();
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
	}

	/** Runs the main looper for ms while the game thread goes on. */
	protected static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until cond holds, failing after 60 seconds. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			run(20);
		}
		run(100);
	}

	/** The layout in slot n, or null. */
	protected static ViewGroup slot(int n) {
		return AppKoiGame.FrameLayoutMain[n];
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(int slot, int id) {
		return (T) AppKoiGame.FrameLayoutMain[slot].findViewById(id);
	}

	protected static int menuMode() {
		return MainView.menuMode;
	}

	protected static int gameMode() {
		return ApiPackageMgr.getMainView().gameMode;
	}

	/** Moves the program to menu n, as the screens do. */
	protected static void goMenu(int n) {
		MainView.setMenuMode(n);
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
