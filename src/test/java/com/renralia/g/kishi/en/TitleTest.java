package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renralia.api.ApiCheckPlayLimit;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;
import com.renralia.view.ViewDlInternalWebView;
import com.renralia.view.ViewDlTitle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The title (slot 0; slot 28 in the tutorial), its buttons, news page, lead links and popup. */
public class TitleTest extends GameTestBase {

	private static void waitTitle() {
		waitFor("title", () -> slot(0) != null && view(0, R.id.button_top_eachlink_3).hasOnClickListeners());
	}

	/** The showing dialog of that kind (the indicator is a ProgressDialog). */
	private static Dialog shown(Class<?> kind) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && kind.isInstance(d) && !(d instanceof ProgressDialog) && (kind != Dialog.class || !(d instanceof AlertDialog))) {
				return d;
			}
		}
		return null;
	}

	/** Clicks v; the lead-link dialog opens. */
	private static AlertDialog openWebDialog(View v) {
		v.performClick();
		waitFor("web dialog", () -> shown(AlertDialog.class) != null);
		AlertDialog dialog = (AlertDialog) shown(AlertDialog.class);
		assertEquals(define.CONF_BROWSER, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** OK on the lead-link dialog: the browser gets url, then the title is back. */
	private void okOpens(AlertDialog dialog, String url) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("browser", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		waitTitle();
	}

	@Test
	public void buttonsAndNewsPage() throws Exception {
		launchToTitleAsPlayer();
		waitFor("popup", () -> shown(Dialog.class) != null);
		shown(Dialog.class).cancel();

		// the news page named by the status, in the title's layout
		String news = server.baseUrl() + "/cgi-bin/appli/pg.cgi?tf=news_20240601&dlap_uid=" + ApiGameData.account;
		WebView page = ViewDlInternalWebView.internalWebView;
		assertSame(slot(0), page.getParent());
		assertEquals(news, shadowOf(page).getLastLoadedUrl());
		// info reloads it
		view(0, R.id.button_top_info).performClick();
		run(200);
		assertNotSame(page, ViewDlInternalWebView.internalWebView);
		assertEquals(news, shadowOf(ViewDlInternalWebView.internalWebView).getLastLoadedUrl());

		// help: the help page in the browser, back to the title
		view(0, R.id.button_top_help).performClick();
		waitFor("help", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(server.baseUrl() + define.URL_HELP, shadowOf(app).getNextStartedActivity().getDataString());
		waitTitle();

		view(0, R.id.button_top_story).performClick();
		waitFor("story choice", () -> slot(29) != null);
		assertEquals(ApiMenuData.STORY_CHOICE, menuMode());
		assertNull(slot(0));
		view(29, R.id.button_back).performClick();
		waitTitle();

		view(0, R.id.button_top_option).performClick();
		waitFor("settings", () -> slot(6) != null);
		assertEquals(ApiMenuData.OPTION, menuMode());
		assertNull(slot(0));
	}

	@Test
	public void leadLinksAndPopupOpenTheirPagesNotInAirplaneMode() throws Exception {
		String lead = server.baseUrl() + "/lead/lead_";
		launchToTitleAsPlayer();
		// the popup shows lead image 4; a tap asks, then opens page 4
		waitFor("popup", () -> shown(Dialog.class) != null);
		View image = ((ViewGroup) shown(Dialog.class).findViewById(android.R.id.content)).getChildAt(0);
		okOpens(openWebDialog(image), lead + "4.html");

		// in airplane mode OK stays on the title, and the link can be asked again
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		ViewGroup title = slot(0);
		openWebDialog(view(0, R.id.button_top_eachlink_2)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(200);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertSame(title, slot(0));
		assertEquals(MainView.GAME_MODE_MENU, gameMode());
		AlertDialog dialog = openWebDialog(view(0, R.id.button_top_eachlink_2));
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		okOpens(dialog, lead + "2.html");
		okOpens(openWebDialog(view(0, R.id.button_top_eachlink_3)), lead + "3.html");
	}

	@Test
	public void tutorialTitleThenNewerUpdateDateDownloadsAgain() {
		ApiGameData.showNewsFlag = false;
		launchToTitle();
		// a new player: the tutorial title, its one button and the news page
		assertNull(slot(0));
		assertNotNull(slot(28));
		assertSame(slot(28), ViewDlInternalWebView.internalWebView.getParent());
		view(28, R.id.tuto_button_top_story).performClick();
		waitFor("story choice", () -> slot(29) != null && view(29, R.id.button_back).hasOnClickListeners());
		assertEquals(ApiMenuData.STORY_CHOICE, menuMode());

		// an older list date saved: back on the title the list is fetched again in update mode
		ApiPreferences.saveUpdateDate(20240501);
		final View[] screen = new View[1];
		((ViewGroup) ApiPackageMgr.getMainView().getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				if (child == slot(9)) {
					screen[0] = child;
				}
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		view(29, R.id.button_back).performClick();
		waitFor("title", () -> screen[0] != null && slot(28) != null);
		assertEquals(View.VISIBLE, screen[0].findViewById(R.id.update).getVisibility());
		assertEquals(View.GONE, screen[0].findViewById(R.id.progressBar1).getVisibility());
		assertEquals(20240601, ApiPreferences.loadUpdateDate());
		assertEquals(ApiMenuData.TOP, menuMode());
	}
}
