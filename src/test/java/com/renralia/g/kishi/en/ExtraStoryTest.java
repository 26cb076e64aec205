package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

/** The extra story list (menu 39, slot 24): eight a page, the arrows both ways, locked stories, a story to its introduction, back. */
public class ExtraStoryTest extends GameTestBase {

	private static final int[] STORY = { R.id.button_story1, R.id.button_story2, R.id.button_story3, R.id.button_story4,
			R.id.button_story5, R.id.button_story6, R.id.button_story7, R.id.button_story8 };

	/** From the title through the story choice's extra story genre to the list. */
	private static void openExtraStories() {
		if (slot(28) != null) {
			view(28, R.id.tuto_button_top_story).performClick();
		} else {
			view(0, R.id.button_top_story).performClick();
		}
		waitFor("story choice", () -> slot(29) != null && view(29, R.id.button_genre4).getVisibility() == View.VISIBLE);
		view(29, R.id.button_genre4).performClick();
		waitFor("extra story list", () -> menuMode() == ApiMenuData.EXTRA_STORY_LIST && slot(24) != null && view(24, R.id.pager_right).getVisibility() == View.VISIBLE);
	}

	private static View story(int n) {
		return view(24, STORY[n - 1]);
	}

	@Test
	public void pagesLockedStoryIntroductionAndBack() {
		launchToTitle();
		// the arrows wobble for hours: views animate as on Android, not played out by Robolectric
		ShadowView.setUseRealViewAnimations(true);
		openExtraStories();

		// page 1: stories 401..408 (405 not delivered: locked), no left arrow
		assertEquals(4, ApiGameData.genre_id);
		for (int n = 1; n <= 8; n++) {
			assertEquals("story " + n, n != 5, story(n).isClickable());
		}
		assertEquals(View.INVISIBLE, view(24, R.id.pager_left).getVisibility());

		// a tap on the locked story does nothing
		tap(story(5));
		run(300);
		assertEquals(ApiMenuData.EXTRA_STORY_LIST, menuMode());

		// right arrow: page 2 holds stories 409..416, both arrows shown
		view(24, R.id.pager_right).performClick();
		waitFor("page 2", () -> view(24, R.id.pager_left).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, view(24, R.id.pager_right).getVisibility());
		assertTrue(story(5).isClickable());

		// right again: page 3 holds the seventeenth story and seven empty slots, no right arrow
		view(24, R.id.pager_right).performClick();
		waitFor("page 3", () -> view(24, R.id.pager_right).getVisibility() == View.INVISIBLE);
		assertTrue(story(1).isClickable());
		for (int n = 2; n <= 8; n++) {
			assertFalse("empty slot " + n, story(n).isClickable());
			assertEquals(View.VISIBLE, story(n).getVisibility());
		}

		// the left arrow goes one page back: page 2, then page 1
		view(24, R.id.pager_left).performClick();
		waitFor("page 2", () -> view(24, R.id.pager_right).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, view(24, R.id.pager_left).getVisibility());
		view(24, R.id.pager_left).performClick();
		waitFor("page 1", () -> view(24, R.id.pager_left).getVisibility() == View.INVISIBLE);
		assertFalse(story(5).isClickable());

		// back goes to the story choice
		view(24, R.id.button_back).performClick();
		waitFor("story choice", () -> menuMode() == ApiMenuData.STORY_CHOICE && slot(29) != null);
		assertNull(slot(24));

		// the first story of page 2 is the ninth: its introduction (menu 42)
		view(29, R.id.button_genre4).performClick();
		waitFor("extra story list", () -> slot(24) != null && view(24, R.id.pager_right).getVisibility() == View.VISIBLE);
		view(24, R.id.pager_right).performClick();
		waitFor("page 2", () -> view(24, R.id.pager_left).getVisibility() == View.VISIBLE);
		tap(story(1));
		waitFor("story introduction", () -> menuMode() == ApiMenuData.STORY_INTRODUCTION && slot(27) != null);
		assertEquals(409, ApiGameData.gstory_type_id);
		assertNull(slot(24));
	}

	/** A finger down and up on the view, as the touch screen sends them. */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
