/*
 * Drives the settings screen opened from the title through each way out. The takeover link hands a
 * per-account URL to the browser and comes back to settings, the back button returns to the title,
 * the name change saves a new name, and the mail setting opens its own screen. Each step checks
 * both the slot on show and ApiMenuData's mode. The title is reached again before each
 * openSettings, which clicks the title's option button.
 */
package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.renralia.api.ApiCheckPlayLimit;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Settings (menu 14, slot 6) from the title's option button. */
public class SettingsTest extends GameTestBase {

	private static void openSettings() {
		view(0, R.id.button_top_option).performClick();
		// Waiting for the click listener as well as the slot keeps the next click from landing on
		// a screen that is shown but not yet wired.
		waitFor("settings", () -> slot(6) != null && view(6, R.id.buttonToMenuTop).hasOnClickListeners());
		assertEquals(ApiMenuData.OPTION, menuMode());
	}

	@Test
	public void takeoverNameMailAndBackToTitle() throws Exception {
		launchToTitleAsPlayer();
		openSettings();

		// takeover: the transfer page for this user in the browser, then settings again
		view(6, R.id.takeOverPlayData).performClick();
		// Peeking leaves the intent queued, so getNextStartedActivity below still returns it for
		// the checks.
		waitFor("browser", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(server.baseUrl() + "/cgi-bin/appli/transfer_playhistory.cgi?dlap_uid=" + ApiGameData.account, intent.getDataString());
		waitFor("settings", () -> slot(6) != null && view(6, R.id.buttonToMenuTop).hasOnClickListeners());
		assertEquals(ApiMenuData.OPTION, menuMode());

		// back to the title
		view(6, R.id.buttonToMenuTop).performClick();
		waitFor("title", () -> slot(0) != null && view(0, R.id.button_top_option).hasOnClickListeners());
		assertNull(slot(6));
		assertEquals(ApiMenuData.TOP, menuMode());

		// change name: the name screen (menu 32); the new name is saved, then the title
		openSettings();
		view(6, R.id.changePlayName).performClick();
		waitFor("name", () -> slot(15) != null && view(15, R.id.buttonChangePlayName).hasOnClickListeners());
		assertEquals(ApiMenuData.CHANGE_PLAY_NAME, menuMode());
		((EditText) view(15, R.id.editTextLastName)).setText("Bob");
		((EditText) view(15, R.id.editTextFirstName)).setText("Ray");
		view(15, R.id.buttonChangePlayName).performClick();
		waitFor("title", () -> slot(0) != null && view(0, R.id.button_top_option).hasOnClickListeners());
		// The name is read back through loadPlayName into ApiGameData, so these checks see what
		// was stored rather than what was typed.
		ApiPreferences.loadPlayName();
		assertEquals("Bob", ApiGameData.last_name);
		assertEquals("Ray", ApiGameData.first_name);

		// mail setting: the mail screen (menu 16, slot 5)
		openSettings();
		view(6, R.id.mailSetting).performClick();
		waitFor("mail setting", () -> slot(5) != null);
		assertEquals(ApiMenuData.REGIST_MAIL, menuMode());
		// Slot 6 is gone: the mail screen replaces settings rather than opening over it.
		assertNull(slot(6));
	}
}
