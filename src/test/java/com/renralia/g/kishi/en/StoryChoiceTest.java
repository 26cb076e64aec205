package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMenuData;

import org.junit.Test;

import java.util.Arrays;
import java.util.ArrayList;

/** Story choice (menu 29): genres from the server, main stories to the character choice, extra stories to their list. */
public class StoryChoiceTest extends GameTestBase {

	@Test
	public void genresLeadToCharacterChoiceOrExtraStoryList() {
		launchToTitle();
		toStoryChoice();
		// every genre the server shows has its button
		for (int id : new int[] { R.id.button_genre1, R.id.button_genre2, R.id.button_genre3, R.id.button_genre4 }) {
			assertEquals(View.VISIBLE, view(29, id).getVisibility());
		}
		// back to the title
		view(29, R.id.button_back).performClick();
		waitFor("title", () -> menuMode() == ApiMenuData.TOP && (slot(0) != null || slot(28) != null));
		assertTrue(slot(29) == null);

		// a main story genre: its characters in the character choice
		toStoryChoice();
		view(29, R.id.button_genre2).performClick();
		waitFor("character choice", () -> menuMode() == ApiMenuData.CHARA_CHOICE_FLICK && slot(14) != null);
		assertEquals(2, ApiGameData.genre_id);
		assertEquals(Arrays.asList("201", "202", "203", "204", "205"), new ArrayList<String>(ApiGameData.characterDisplayFlag.keySet()));

		// the extra stories (genre 4): their own list
		view(14, R.id.button_back).performClick();
		waitFor("story choice", () -> menuMode() == ApiMenuData.STORY_CHOICE && slot(29) != null);
		view(29, R.id.button_genre4).performClick();
		waitFor("extra story list", () -> menuMode() == ApiMenuData.EXTRA_STORY_LIST && slot(24) != null);
		assertEquals(4, ApiGameData.genre_id);
		assertTrue(slot(14) == null);
	}

	private void toStoryChoice() {
		View story = slot(28) != null ? view(28, R.id.tuto_button_top_story) : view(0, R.id.button_top_story);
		story.performClick();
		waitFor("story choice", () -> menuMode() == ApiMenuData.STORY_CHOICE && slot(29) != null);
	}
}
