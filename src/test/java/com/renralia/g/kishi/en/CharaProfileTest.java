package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;

/** Character profile (menu 33): story flags from the server, buy unpaid to the purchase, paid to the chapter list, back. */
public class CharaProfileTest extends GameTestBase {

	@Test
	public void buyGoesToPurchaseUntilPaidThenToChapterList() {
		launchToTitle();
		toProfile();
		assertEquals("1", ApiGameData.storyDisplayFlag.get("1"));
		assertNotNull(((ImageView) view(19, R.id.bg_common)).getDrawable());
		assertTrue(view(19, R.id.button_buy).isEnabled());

		// back to the character choice
		view(19, R.id.button_back).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		assertTrue(slot(19) == null);
		view(14, R.id.button_select_story).performClick();
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);

		// unpaid: the purchase of 101's ticket (the store answers unpaid), then the profile again
		view(19, R.id.button_buy).performClick();
		waitFor("purchase", () -> ShadowLog.getLogsForTag("renralia").stream()
				.anyMatch(l -> l.msg.equals("BillingStore: kishi_en.story101_1 unpaid")));
		waitFor("profile again", () -> gameMode() == MainView.GAME_MODE_MENU && menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		assertFalse(ApiPreferences.loadStoryBuyData(101, 1));

		// paid on the server: the buy button opens the chapter list and the purchase is kept
		GameServer.paidProductIds.add("kishi_en.story101_1");
		view(19, R.id.button_buy).performClick();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
		assertTrue(ApiPreferences.loadStoryBuyData(101, 1));
		assertEquals("0", ApiGameData.startrec);
	}

	private void toProfile() {
		chooseFirstCharacterStory();
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		assertEquals(101, ApiGameData.gstory_type_id);
	}
}
