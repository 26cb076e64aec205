package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.GameServer;

/** Character choice (menu 30, slot 14): characters from the server, swipes, story button, back. */
public class CharaChoiceTest extends GameTestBase {

	@Test
	public void swipesTurnCharactersAndStoryButtonPicksProfileOrChapter() {
		// 102's story is paid on the server: the choice saves that as it loads the characters
		GameServer.paidProductIds.add("kishi_en.story102_1");
		launchToTitle();
		toCharaChoice(R.id.button_genre3);
		assertEquals(R.drawable.object_select_chara01, frontName());
		assertEquals(View.VISIBLE, view(14, R.id.guide_charaselect).getVisibility());

		// a swipe of 30 px or less turns nothing, but the guide goes
		swipe(100, 120);
		assertEquals(R.drawable.object_select_chara01, frontName());
		assertEquals(View.GONE, view(14, R.id.guide_charaselect).getVisibility());
		// right brings the next one to the front; a swipe while the ring still turns is dropped
		swipe(100, 300);
		swipe(100, 300);
		assertEquals(R.drawable.object_select_chara02, frontName());
		// left the one before, round the ring
		turn(300, 100, R.drawable.object_select_chara01);
		// genre 3's fifth character (305) is not shown yet on the server: no story button
		turn(300, 100, R.drawable.object_select_chara05);
		assertFalse(view(14, R.id.button_select_story).isEnabled());
		turn(100, 300, R.drawable.object_select_chara01);
		assertTrue(view(14, R.id.button_select_story).isEnabled());

		view(14, R.id.button_back).performClick();
		waitFor("story choice", () -> menuMode() == ApiMenuData.STORY_CHOICE && slot(29) != null);
		assertTrue(slot(14) == null);
		view(29, R.id.button_genre1).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);

		// 101 not bought: the story button goes to its profile
		view(14, R.id.button_select_story).performClick();
		waitFor("profile", () -> menuMode() == ApiMenuData.CHARA_PROFILE && slot(19) != null);
		assertEquals(101, ApiGameData.gstory_type_id);
		view(19, R.id.button_back).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		assertEquals(View.GONE, view(14, R.id.guide_charaselect).getVisibility());

		// 102 bought: straight to its chapter list
		turn(100, 300, R.drawable.object_select_chara02);
		view(14, R.id.button_select_story).performClick();
		waitFor("chapter list", () -> menuMode() == ApiMenuData.CHAPTER && slot(20) != null);
		assertEquals(102, ApiGameData.gstory_type_id);
		assertEquals("0", ApiGameData.startrec);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void genreWithFewerCharactersThanPlacesStillOpens() throws Exception {
		// genre 2 on the server with four characters of the five places (the other case does not use it)
		Field genres = GameServer.class.getDeclaredField("genres");
		genres.setAccessible(true);
		((Map<Integer, JSONObject>) genres.get(server)).get(2).getJSONArray("stories").remove(4);
		launchToTitle();
		toCharaChoice(R.id.button_genre2);
		waitFor("loading indicator gone", () -> AppKoiGame.progressDialog == null);
		assertEquals(R.drawable.object_select_chara01, frontName());
		view(14, R.id.button_back).performClick();
		waitFor("story choice", () -> menuMode() == ApiMenuData.STORY_CHOICE && slot(29) != null);
	}

	private void toCharaChoice(int genreButton) {
		View story = slot(28) != null ? view(28, R.id.tuto_button_top_story) : view(0, R.id.button_top_story);
		story.performClick();
		waitFor("story choice", () -> slot(29) != null);
		view(29, genreButton).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
	}

	private static int frontName() {
		ImageView name = view(14, R.id.imageCharaName1Charachoice);
		return shadowOf(name.getDrawable()).getCreatedFromResId();
	}

	/** A horizontal swipe on MainView from x to x2. */
	private static void swipe(int x, int x2) {
		MainView main = ApiPackageMgr.getMainView();
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, 300, 0));
	}

	/** Swipes until the front character changes (a swipe while the ring still moves is dropped); it must be the one named. */
	private static void turn(int x, int x2, int name) {
		int before = frontName();
		waitFor("a turn", () -> {
			swipe(x, x2);
			return frontName() != before;
		});
		assertEquals(name, frontName());
	}
}
