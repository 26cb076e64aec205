package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.view.SelectableButton;
import com.renralia.view.ViewDlStoryIntroduction;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

import stubs.GameServer;

/** The story introduction (menu 42, slot 27): select then act, buy, back. */
public class StoryIntroductionTest extends GameTestBase {

	/** From the story choice: extra stories, first story: its introduction. */
	private static void openIntroduction() {
		openFirstExtraStoryIntroduction();
		assertEquals(401, ApiGameData.gstory_type_id);
	}

	@Test
	public void selectThenBuyBackAndPaidToChapters() {
		launchToTitle();
		// The explanation text scrolls in an endless chain of animations, which Robolectric's own
		// animation runner would play inside every idle: views animate as on Android instead.
		ShadowView.setUseRealViewAnimations(true);
		if (slot(28) != null) {
			view(28, R.id.tuto_button_top_story).performClick();
		} else {
			view(0, R.id.button_top_story).performClick();
		}
		openIntroduction();
		SelectableButton buy = view(27, R.id.buyOrPaidButton);
		// the tapped story's background, and the unpaid button
		ImageView background = view(27, R.id.backGroundImage);
		assertEquals(R.drawable.bg_discrip_s4_01, shadowOf(((BitmapDrawable) background.getDrawable()).getBitmap()).getCreatedFromResId());
		assertEquals(R.drawable.button_buy_s04, shadowOf(buy.getNormalBmp()).getCreatedFromResId());

		// first tap: selected, its explanation shown, nothing bought
		buy.performClick();
		run(300);
		assertTrue(buy.getIsSelected());
		TextView text = view(27, R.id.text_explanation);
		assertEquals(ViewDlStoryIntroduction.READ_BUTTON_EXPLANATION, text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(ApiMenuData.STORY_INTRODUCTION, menuMode());
		assertTrue(ShadowLog.getLogsForTag("renralia").stream().noneMatch(l -> l.msg.startsWith("purchase")));

		// second tap: the story's ticket goes to the store (unpaid), then back to the introduction
		ViewGroup before = slot(27);
		buy.performClick();
		waitFor("introduction again", () -> slot(27) != null && slot(27) != before && gameMode() == MainView.GAME_MODE_MENU);
		assertTrue(ShadowLog.getLogsForTag("renralia").stream().anyMatch(l -> l.msg.equals("purchase kishi_en.story401_1 paid:false")));
		assertEquals(ApiMenuData.STORY_INTRODUCTION, menuMode());
		assertFalse(ApiPreferences.loadStoryBuyData(401, 1));
		assertFalse(((SelectableButton) view(27, R.id.buyOrPaidButton)).getIsSelected());

		// back: to the character choice, whose back leads to the story choice
		view(27, R.id.returnButton).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		assertNull(slot(27));
		view(14, R.id.button_back).performClick();

		// bought meanwhile (the server says paid): the paid button; select, act: its chapter list, all open
		GameServer.paidProductIds.add("kishi_en.story401_1");
		try {
			openIntroduction();
			buy = view(27, R.id.buyOrPaidButton);
			assertEquals(R.drawable.button_buy_s04_paid, shadowOf(buy.getNormalBmp()).getCreatedFromResId());
			buy.performClick();
			run(300);
			buy.performClick();
			waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
			assertTrue(ApiPreferences.loadStoryBuyData(401, 1));
			WebView page = view(20, R.id.chapterWebView);
			waitFor("chapter page", () -> shadowOf(page).getLastLoadedUrl() != null);
			assertTrue(shadowOf(page).getLastLoadedUrl().contains("gstory_id=401&start_rec=0&main_flag=1&"));
			assertNull(slot(27));
		} finally {
			GameServer.paidProductIds.clear();
		}
	}
}
