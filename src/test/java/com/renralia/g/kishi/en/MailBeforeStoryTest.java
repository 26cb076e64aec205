package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Mail before a story (menu 15, slot 4): English ViewDlMailInfoOnceEn, Japanese ViewDlMailInfoOnce. */
public class MailBeforeStoryTest extends GameTestBase {

	@After
	public void english() {
		define.LANGUAGE_TYPE = define.ENGLISH;
	}

	@Test
	public void registerWithCheckBoxThenStoryStarts() {
		launchToTitle();
		playFirstChapter();
		assertEquals(ApiMenuData.REGIST_NAMEMAIL, menuMode());
		view(4, R.id.mailMagagineCheckBox).performClick();
		assertTrue(ApiPreferences.loadMailMagagineFlag());
		((EditText) view(4, R.id.mailAddressEditText)).setText("ann@example.com");
		view(4, R.id.mailRegist).performClick();
		answer("Do you want to register this mail address?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("ann@example.com", ApiPreferences.loadMailAddress());
		waitForStory();

		// with an address saved the next chapter starts at once
		playFirstChapter();
		assertEquals(0, ApiGameData.limit_type_id);
		assertNull(slot(4));
	}

	@Test
	public void noKeepsFormBackKeyLeavesToChaptersSkipStartsStoryWithoutAddress() {
		launchToTitle();
		playFirstChapter();
		// "No" on the register question saves nothing and leaves the form usable
		((EditText) view(4, R.id.mailAddressEditText)).setText("ann@example.com");
		view(4, R.id.mailRegist).performClick();
		answer(app.getString(R.string.mailer_activate_msg_en), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", ApiPreferences.loadMailAddress());
		// with no connection Register asks to retry instead: Yes opens the network settings
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		view(4, R.id.mailRegist).performClick();
		answer(app.getString(R.string.connect_retry_en), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(AppKoiGame.RetryFlag);
		assertEquals("", ApiPreferences.loadMailAddress());
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		view(4, R.id.mailRegist).performClick();
		run(100);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// the back key closes the privacy page first, then leaves to the chapter list
		view(4, R.id.privacyPolicy).performClick();
		assertEquals(server.baseUrl() + define.URL_PERSONAL_INFO, shadowOf((WebView) view(4, R.id.personalInfoWebView)).getLastLoadedUrl());
		app.onBackPressed();
		assertEquals(View.VISIBLE, view(4, R.id.mailInfoView).getVisibility());
		assertEquals(View.GONE, view(4, R.id.parsonalInfoView).getVisibility());
		app.onBackPressed();
		waitFor("chapter list", () -> slot(20) != null);
		assertNull(slot(4));

		// skip tells of the later registration, then starts the story without an address
		playFirstChapter();
		view(4, R.id.notMailRegist).performClick();
		answer(app.getString(R.string.mail_address_regist_skip_message_en), DialogInterface.BUTTON_POSITIVE);
		waitForStory();
		assertEquals("", ApiPreferences.loadMailAddress());
	}

	@Test
	public void japaneseSkipStartsStoryAndSendOpensCarrierMailer() {
		define.LANGUAGE_TYPE = define.JAPANESE;
		launchToTitle();
		playFirstChapter();
		// no address field: the address comes from the mail app
		assertNull(slot(4).findViewById(R.id.mailAddressEditText));
		view(4, R.id.mailMagagineCheckBox).performClick();
		assertTrue(ApiPreferences.loadMailMagagineFlag());
		view(4, R.id.notMailRegist).performClick();
		waitForStory();

		// still no address: the next chapter asks again; send opens the carrier's mailer to the sign-up address
		playFirstChapter();
		assertEquals(ApiMenuData.REGIST_NAMEMAIL, menuMode());
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("KDDI");
		view(4, R.id.mailRegist).performClick();
		answer(app.getString(R.string.mailer_activate_msg), DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse(define.URL_MAIL_TO[define.ENVIRONMENT.getIdx()]), mail.getData());
		assertEquals(app.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(app.isFinishing());
	}

	/** Story 101's chapter list (as its profile opens it), then its first chapter's link as the page gives it. */
	private void playFirstChapter() {
		if (slot(20) == null) {
			ApiGameData.gstory_type_id = 101;
			leaveTitleFor(35);
			waitFor("chapter list", () -> slot(20) != null);
		}
		ApiGameData.limit_type_id = -1;
		WebView page = view(20, R.id.chapterWebView);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl()));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				server.baseUrl() + "/cgi-bin/appli/user_chapter_base.cgi?view_id=65&scenario_id=10101");
		waitFor("mail form or story", () -> slot(4) != null || ApiGameData.limit_type_id != -1);
	}

	/** Story start (game mode 6): the play check of the chapter, then back to the chapter list. */
	private void waitForStory() {
		waitFor("story start", () -> ApiGameData.limit_type_id == 0);
		assertEquals("10101", ApiGameData.app_name);
		waitFor("chapter list", () -> slot(20) != null);
		assertNull(slot(4));
		assertEquals(ApiMenuData.CHAPTER, menuMode());
	}

	private void answer(String message, int button) {
		run(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		run(100);
	}
}
