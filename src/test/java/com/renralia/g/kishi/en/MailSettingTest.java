package com.renralia.g.kishi.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renralia.api.ApiConnectMgr;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mail setting (menu 16, slot 5): English ViewDlMailInfoEn, Japanese ViewDlMailInfo. */
public class MailSettingTest extends GameTestBase {
	private static final String PRIVACY = "/cgi-bin/inquire/question.cgi?tf=mailregist_privacy";

	@After
	public void english() {
		define.LANGUAGE_TYPE = define.ENGLISH;
	}

	@Test
	public void savesAddressThenPrivacyPageBackKeyAndBackButton() {
		launchToTitle();
		openMailSetting();
		// none of the Japanese screen's views
		for (int id : new int[] { R.id.mailAddressTextView, R.id.mailMagagineCheckBox, R.id.charaMailCheckBox, R.id.privacyButton }) {
			assertNull(slot(5).findViewById(id));
		}
		((EditText) view(5, R.id.mailAddressEditText)).setText("ann@example.com");
		view(5, R.id.mailRegist).performClick();
		waitFor("title", () -> slot(5) == null && (slot(0) != null || slot(28) != null));
		assertEquals("ann@example.com", ApiPreferences.loadMailAddress());

		// the saved address is shown; the back key first closes the privacy page, then leaves to the settings
		openMailSetting();
		assertEquals("ann@example.com", ((EditText) view(5, R.id.mailAddressEditText)).getText().toString());
		view(5, R.id.privacyPolicy).performClick();
		assertPrivacyPage(true);
		assertEquals(server.baseUrl() + PRIVACY, shadowOf((WebView) view(5, R.id.personalInfoWebView)).getLastLoadedUrl());
		app.onBackPressed();
		run(100);
		assertPrivacyPage(false);
		assertEquals(ApiMenuData.REGIST_MAIL, menuMode());
		// the page's own link back (view_id=4) returns to the form too; its other links are held
		view(5, R.id.privacyPolicy).performClick();
		WebView page = view(5, R.id.personalInfoWebView);
		WebViewClient client = shadowOf(page).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page, server.baseUrl() + "/cgi-bin/view_policy.cgi"));
		assertPrivacyPage(true);
		assertFalse(client.shouldOverrideUrlLoading(page, server.baseUrl() + "/cgi-bin/inquire/question.cgi?view_id=4"));
		assertPrivacyPage(false);
		app.onBackPressed();
		waitFor("settings", () -> slot(6) != null);
		assertNull(slot(5));

		// the back button leaves without saving
		openMailSetting();
		((EditText) view(5, R.id.mailAddressEditText)).setText("other@example.com");
		view(5, R.id.button_back).performClick();
		waitFor("settings", () -> slot(6) != null);
		assertNull(slot(5));
		assertEquals("ann@example.com", ApiPreferences.loadMailAddress());
	}

	@Test
	public void japaneseSavesCheckBoxesAndSendOpensMailerAfterYes() {
		define.LANGUAGE_TYPE = define.JAPANESE;
		launchToTitle();
		openMailSetting();
		// none of the English screen's views
		assertNull(slot(5).findViewById(R.id.mailAddressEditText));
		assertNull(slot(5).findViewById(R.id.privacyPolicy));
		CheckBox magazine = view(5, R.id.mailMagagineCheckBox);
		assertFalse(magazine.isChecked());
		magazine.performClick();
		view(5, R.id.charaMailCheckBox).performClick();
		assertTrue(ApiPreferences.loadMailMagagineFlag());
		assertTrue(ApiPreferences.loadCharaMailFlag());

		// privacy page: the back key closes it, and so does the page's own link back
		view(5, R.id.privacyButton).performClick();
		WebView page = view(5, R.id.personalInfoWebView);
		assertEquals(server.baseUrl() + PRIVACY, shadowOf(page).getLastLoadedUrl());
		app.onBackPressed();
		run(100);
		assertPrivacyPage(false);
		view(5, R.id.privacyButton).performClick();
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.baseUrl() + "/cgi-bin/inquire/question.cgi?view_id=4"));
		assertPrivacyPage(false);
		view(5, R.id.button_back).performClick();
		waitFor("settings", () -> slot(6) != null);

		// opened again it shows the saved boxes; send asks first: No stays, Yes opens the mailer and ends the app
		openMailSetting();
		assertTrue(((CheckBox) view(5, R.id.mailMagagineCheckBox)).isChecked());
		assertTrue(((CheckBox) view(5, R.id.charaMailCheckBox)).isChecked());
		answerSend(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(app.isFinishing());
		// no SIM: the device answers an empty operator name (Robolectric's default is null)
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("");
		answerSend(DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { define.URL_MAIL_TO[define.ENVIRONMENT.getIdx()].substring(7), "" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(app.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(ApiConnectMgr.pass(ApiGameData.account), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(app.isFinishing());
	}

	/** From the title (the option button, absent from the tutorial title) or the settings to slot 5. */
	private void openMailSetting() {
		if (slot(6) == null) {
			leaveTitleFor(14);
			waitFor("settings", () -> slot(6) != null);
		}
		view(6, R.id.mailSetting).performClick();
		waitFor("mail setting", () -> slot(5) != null);
	}

	private void answerSend(int button) {
		view(5, R.id.mailRegist).performClick();
		run(100);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.mailer_activate_msg), shadowOf(ask).getMessage().toString());
		ask.getButton(button).performClick();
		run(100);
	}

	private static void assertPrivacyPage(boolean shown) {
		assertEquals(shown ? View.VISIBLE : View.GONE, view(5, R.id.parsonalInfoView).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, view(5, R.id.mailInfoView).getVisibility());
	}
}
