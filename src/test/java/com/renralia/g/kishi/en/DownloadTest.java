/*
 * Launches the game and checks the download screen (slot 9) that runs before the title. The first
 * test starts with the policy agreed but no player name saved, and with versions set up ahead of
 * time. It keeps a handle on the slot-9 screen and waits for the player-name screen. Then it
 * checks which files were saved with their versions, that the stale key is gone, and that the
 * screen showed a full bar before it closed. The second test, with a name saved, ends on the title
 * with neither screen left.
 */
package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The download list at login (mode 13), its versions, its bar and where it ends. */
public class DownloadTest extends GameTestBase {

	/**
	 * Each call marks the policy as agreed so that launch goes past the policy dialog, then
	 * returns the store where the download versions are kept.
	 */
	private static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("renralia_agreement", Context.MODE_PRIVATE).edit().putBoolean("agreement_flag", true).commit();
		return context.getSharedPreferences("renralia_pref", Context.MODE_PRIVATE);
	}

	/**
	 * The two values stored in the body's first statement are put in before launch, so the
	 * download pass sees them as saved on the device.
	 */
	@Test
	public void newerFilesSavedWithVersionsBarFullThenPlayerName() {
		// se_02.ogg already at the list's version (saved by an earlier download); an old-version key
		prefs().edit().putInt("se_02.ogg", 1).putInt("ver_key3", 5).commit();
		launch();
		// The array lets the anonymous listener below replace the view; it starts with whatever
		// slot 9 holds right after launch, possibly null.
		final View[] screen = { slot(9) };
		((ViewGroup) ApiPackageMgr.getMainView().getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				if (child == slot(9)) {
					screen[0] = child;
				}
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		waitFor("player name", () -> slot(15) != null);
		assertEquals(ApiMenuData.SIGN_UP_PLAY_NAME, menuMode());

		File dir = app.getFilesDir();
		assertEquals(1, ApiPreferences.loaddlDataVer("se_01.ogg"));
		assertTrue(new File(dir, "se_01.ogg").length() > 0);
		assertEquals(1, ApiPreferences.loaddlDataVer("bg_discrip_s4_05.png"));
		assertTrue(new File(dir, "bg_discrip_s4_05.png").length() > 0);
		assertFalse("not newer: not fetched", new File(dir, "se_02.ogg").exists());
		// the list's first entry points outside the app's folder: skipped, the rest still fetched
		assertEquals(-1, ApiPreferences.loaddlDataVer("../outside.png"));
		assertFalse(new File(dir.getParentFile(), "outside.png").exists());
		assertFalse(prefs().contains("ver_key3"));

		ProgressBar bar = screen[0].findViewById(R.id.progressBar1);
		assertEquals(100, bar.getProgress());
		// The label puts a full-width space between the number and the percent sign, so a plain
		// space would not match.
		assertEquals("100　%", ((TextView) screen[0].findViewById(R.id.parsent)).getText().toString());
		assertNull(slot(9));
	}

	@Test
	public void withPlayerNameEndsOnTitle() {
		// launchToTitle saves a player name, so the run should end on the title with neither the
		// download screen nor the name screen left.
		launchToTitle();
		assertEquals(ApiMenuData.TOP, menuMode());
		assertNull(slot(15));
		assertNull(slot(9));
	}
}
