/*
 * Walks the first launch with no agreement stored, through the policy dialog and on until the user
 * id comes from the server. The back key must leave the dialog open. The terms and privacy buttons
 * each load a page from the server, and the close button brings the checkboxes back. Agree becomes
 * clickable only once both boxes are ticked, and OK then stores the agreement. After that the
 * program fetches an account id and moves to login or the menu.
 */
package com.renralia.g.kishi.en;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renralia.api.ApiAppliPolicyDialog;
import com.renralia.api.ApiDlGetAgreement;
import com.renralia.api.ApiGameData;

import org.junit.Test;

/** First start, the policy dialog, agreement, then the logo's user id from the server. */
public class FirstStartTest extends GameTestBase {

	@Test
	public void policyDialogThenAgreementThenUserId() {
		// No agreement flag is set before launch, which is why the dialog appears.
		launch();
		waitFor("policy dialog", ApiAppliPolicyDialog::isDialog);
		// the back key leaves the dialog up
		ApiAppliPolicyDialog.dialog.onBackPressed();
		// The short run lets the main looper process the back press before the dialog is checked.
		run(200);
		assertTrue(ApiAppliPolicyDialog.dialog.isShowing());
		assertFalse(ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_agreeButton).isClickable());

		// the terms page loads its URL and closes back to the check dialog
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_policyButton).performClick();
		run(200);
		WebView page = ApiAppliPolicyDialog.dialog.findViewById(R.id.webView_policy);
		// Only the start of the URL is compared, so anything after the script path is not checked.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/cgi-bin/view_license.cgi"));
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_closeButton).performClick();
		run(200);
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_privacyPolicyButton).performClick();
		run(200);
		// The web view is fetched again after the privacy button, so the check sees the page that
		// button loaded.
		page = ApiAppliPolicyDialog.dialog.findViewById(R.id.webView_policy);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/cgi-bin/view_policy.cgi"));
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_closeButton).performClick();
		run(200);

		// agree stays off until both boxes are ticked
		ApiAppliPolicyDialog.dialog.findViewById(R.id.termsCheckBox).performClick();
		assertFalse(ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_agreeButton).isClickable());
		ApiAppliPolicyDialog.dialog.findViewById(R.id.privacyPolicyCheckBox).performClick();
		assertTrue(ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_agreeButton).isClickable());
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_agreeButton).performClick();
		run(200);
		// Agree alone does not finish the dialog; this OK button completes it before the agreement
		// is checked.
		ApiAppliPolicyDialog.dialog.findViewById(R.id.imgButton_ok).performClick();

		assertTrue(ApiDlGetAgreement.isAgreed());
		waitFor("user id", () -> ApiGameData.account != null && ApiGameData.account.length() > 0);
		// Either mode counts, since after the id the program can be found in login or already in
		// the menu.
		waitFor("login", () -> gameMode() == MainView.GAME_MODE_LOGIN || gameMode() == MainView.GAME_MODE_MENU);
	}
}
