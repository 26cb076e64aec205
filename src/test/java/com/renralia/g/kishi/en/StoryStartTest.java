package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

import java.net.URL;

import stubs.GameServer;

/**
 * A chapter link of the chapter list starts the story (game mode 6): the play-limit check
 * fills ApiGameData from the server's answer, then the chapter list comes back.
 */
public class StoryStartTest extends GameTestBase {

	/** Title, story choice, extra stories, first story's introduction, read it: its chapter list. */
	private void openChapters() {
		launchToTitle();
		ShadowView.setUseRealViewAnimations(true);
		view(slot(28) != null ? 28 : 0, slot(28) != null ? R.id.tuto_button_top_story : R.id.button_top_story).performClick();
		openFirstExtraStoryIntroduction();
		// bought on this device (the server does not know of it yet)
		ApiPreferences.saveStoryBuyData(401, 1, true);
		view(27, R.id.buyOrPaidButton).performClick();
		run(300);
		view(27, R.id.buyOrPaidButton).performClick();
	}

	/** Follows the chapter list's link to the scenario, as the page's tap does; waits for the list again. */
	private static void play(String scenarioId) throws Exception {
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null
				&& shadowOf((WebView) view(20, R.id.chapterWebView)).getLastLoadedUrl() != null);
		WebView page = view(20, R.id.chapterWebView);
		String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		String link = "user_chapter_base.cgi?view_id=65&amp;scenario_id=" + scenarioId;
		assertTrue(html, html.contains(link));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				server.baseUrl() + "/cgi-bin/appli/" + link.replace("&amp;", "&"));
		assertEquals(MainView.GAME_MODE_STORY, gameMode());
		waitFor("chapter list again", () -> gameMode() == MainView.GAME_MODE_MENU && menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
		assertEquals(scenarioId, ApiGameData.app_name);
	}

	@Test
	public void chapterLinkChecksThePlayLimit() throws Exception {
		GameServer.paidProductIds.clear();
		openChapters();
		ApiPreferences.saveMailAddress("ann@example.com");
		// what an earlier check left
		ApiGameData.next_play_time_MM = "12";
		ApiGameData.next_play_time_DD = "31";
		ApiGameData.next_play_time_hhmm = "2359";
		ApiGameData.ahead_ticket_count = "5";
		ApiGameData.pop_disp_span = 0;

		// not paid on the server: the story must be bought
		play("40101");
		assertEquals(1, ApiGameData.limit_type_id);
		assertEquals("Buy \"Festival Night\" to read this chapter.", ApiGameData.limit_str);
		assertEquals("", ApiGameData.next_play_time_MM);
		assertEquals("", ApiGameData.next_play_time_DD);
		assertEquals("", ApiGameData.next_play_time_hhmm);
		assertEquals("0", ApiGameData.ahead_ticket_count);
		assertEquals(24, ApiGameData.pop_disp_span);
		assertEquals(server.baseUrl() + "/lead/lead_3.png", ApiGameData.lead_img_path_map.get(3));
		assertEquals(server.baseUrl() + "/lead/lead_4.html", ApiGameData.lead_img_url_map.get(4));

		// paid: playable, no limit text
		GameServer.paidProductIds.add("kishi_en.story401_1");
		try {
			play("40102");
			assertEquals(0, ApiGameData.limit_type_id);
			assertEquals("", ApiGameData.limit_str);
		} finally {
			GameServer.paidProductIds.clear();
		}
	}
}
