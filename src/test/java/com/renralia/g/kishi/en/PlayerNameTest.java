package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.renralia.api.ApiMenuData;
import com.renralia.define.define;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player name screen (menu 31, slot 15) the download leads to when no name is saved. */
public class PlayerNameTest extends GameTestBase {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("renralia_pref", Context.MODE_PRIVATE);
	}

	/** Policy agreed, no name saved: launch (the double-tap guard as a fresh start has it) and wait for the name screen. */
	private void launchToName() {
		ApiMenuData.antiRollOpenFlag = false;
		RuntimeEnvironment.getApplication().getSharedPreferences("renralia_agreement", Context.MODE_PRIVATE).edit()
				.putBoolean("agreement_flag", true).commit();
		launch();
		waitFor("player name", () -> slot(15) != null && slot(15).findViewById(R.id.buttonChangePlayName).hasOnClickListeners());
		assertEquals(ApiMenuData.SIGN_UP_PLAY_NAME, menuMode());
	}

	private static void enter(String last, String first) {
		((EditText) view(15, R.id.editTextLastName)).setText(last);
		((EditText) view(15, R.id.editTextFirstName)).setText(first);
		view(15, R.id.buttonChangePlayName).performClick();
		run(100);
	}

	@Test
	public void validNameIsSavedAndLeadsToTitle() {
		launchToName();
		enter("Ann Marie", "Lee");
		waitFor("title", () -> slot(0) != null || slot(28) != null);
		assertEquals(ApiMenuData.TOP, menuMode());
		// spaces are dropped before the name is checked and saved
		assertEquals("AnnMarie", prefs().getString(define.LAST_NAME_PARAM, null));
		assertEquals("Lee", prefs().getString(define.FIRST_NAME_PARAM, null));
	}

	@Test
	public void overlongNameShowsErrorSavesNothingThenRetry() {
		launchToName();
		enter("Christopherson", "Lee");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(error);
		assertTrue(error.isShowing());
		assertEquals(define.NAME_CHARACTER_ERROR, shadowOf(error).getMessage().toString());
		assertFalse(prefs().contains(define.LAST_NAME_PARAM));
		assertNotNull(slot(15));

		// after OK the screen takes a corrected name
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		enter("Chris", "Lee");
		waitFor("title", () -> slot(0) != null || slot(28) != null);
		assertEquals("Chris", prefs().getString(define.LAST_NAME_PARAM, null));
	}

	@Test
	public void japaneseNameCheckRejectsEitherNameOutOfLength() {
		define.LANGUAGE_TYPE = define.JAPANESE;
		try {
			launchToName();
			// one name empty, the other valid: nothing saved, the screen stays and takes another try
			enter("", "Lee");
			assertFalse(prefs().contains(define.LAST_NAME_PARAM));
			assertEquals(ApiMenuData.SIGN_UP_PLAY_NAME, menuMode());
			enter("Ann", "Lee");
			waitFor("title", () -> slot(0) != null || slot(28) != null);
			assertEquals("Ann", prefs().getString(define.LAST_NAME_PARAM, null));
		} finally {
			define.LANGUAGE_TYPE = define.ENGLISH;
		}
	}
}
