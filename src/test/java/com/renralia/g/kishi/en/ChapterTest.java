package com.renralia.g.kishi.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.GameServer;

/** Chapter list (menu 35): the page URL, its links (story start, profile, character choice, picture) and the back key. */
public class ChapterTest extends GameTestBase {

	@Test
	public void chapterPageAndItsLinks() throws Exception {
		GameServer.paidProductIds.add("kishi_en.story101_1");
		launchToTitle();
		toChapter();
		String page = shadowOf(web()).getLastLoadedUrl();
		assertTrue(page, page.matches(Pattern.quote(server.baseUrl() + "/cgi-bin/appli/user_chapter_base.cgi?dlap_uid="
				+ ApiGameData.account + "&gstory_id=101&start_rec=0&main_flag=1&another_flag=0&dm=") + "[0-9]{6}"));
		String html = get(page);
		String start = link(page, html, "view_id=65&scenario_id=10101");

		// story start with no mail address: the mail screen first, whose back key returns here
		click(start);
		waitFor("mail screen", () -> menuMode() == ApiMenuData.REGIST_NAMEMAIL && slot(4) != null);
		app.onBackPressed();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);

		// with a mail address: the story starts (the server is asked to play it), then the chapter list again
		ApiPreferences.saveMailAddress("ann@example.com");
		click(start);
		assertEquals("10101", ApiGameData.app_name);
		waitFor("chapter list", () -> gameMode() == MainView.GAME_MODE_MENU && menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
		assertTrue(get(server.baseUrl() + "/appli/get_list/?dlap_uid=" + ApiGameData.account + "&genre_id=1")
				.contains("\"last_play_scenario_id\":\"10101\""));

		// the page's picture link (on the image host) asks to save it; other links wait for the
		// answer, and Cancel lets them go again
		String picture = link(page, html, "/common/img/download/ggl/");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(picture);
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, save);
		assertTrue(save.isShowing());
		click(link(page, html, "view_id=67"));
		assertEquals(ApiMenuData.CHAPTER, menuMode());
		save.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(50);
		// OK fetches the picture from the stand-in and saves it (as a PNG again: the same pixels)
		click(picture);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(50);
		File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bg_discrip_s1_01.png");
		assertArrayEquals(pixels(new File(System.getProperty("stubs.dir"), "data/init/bg_discrip_s1_01.png")), pixels(saved));

		// character choice, then back to the chapter list by the story button (paid)
		click(link(page, html, "view_id=67"));
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		view(14, R.id.button_select_story).performClick();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);

		// an unpaid chapter's "Buy this story" goes to the profile too, after which links still work
		click(new URI(page).resolve("user_chapter_base.cgi?view_id=4").toString());
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		view(19, R.id.button_buy).performClick();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);

		// profile, and back to the chapter list by its buy button (paid)
		click(link(page, html, "view_id=68"));
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		view(19, R.id.button_buy).performClick();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);

		// the back key goes to the profile
		app.onBackPressed();
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		assertTrue(slot(20) == null);
	}

	private void toChapter() {
		chooseFirstCharacterStory();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
	}

	private static WebView web() {
		return view(20, R.id.chapterWebView);
	}

	/** A link click in the page, as the web view hands it to its client. */
	private static void click(String url) {
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
		run(50);
	}

	/** The first link of the page holding what, resolved as the web view resolves it. */
	private static String link(String page, String html, String what) throws Exception {
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		while (m.find()) {
			String href = m.group(1).replace("&amp;", "&");
			if (href.contains(what)) {
				return new URI(page).resolve(href).toString();
			}
		}
		throw new AssertionError("no link " + what + " in " + html);
	}

	private static int[] pixels(File png) throws Exception {
		BufferedImage image = ImageIO.read(png);
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static String get(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}
}
