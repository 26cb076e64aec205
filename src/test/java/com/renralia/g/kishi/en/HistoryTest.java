package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiScriptGameData;
import com.renralia.script.ScriptGameText;
import com.renralia.script.ScriptScenarioText;
import com.renralia.view.ViewDlOptHistory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The history viewer loads the story played so far (as the story player leaves it), draws
 * a page and pages by its arrows.
 */
public class HistoryTest extends GameTestBase {

	/** A canvas over a bitmap that notes the text lines and images drawn on it. */
	private static class Screen extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<Bitmap> images = new ArrayList<Bitmap>();

		Screen() {
			super(Bitmap.createBitmap(ApiGameData.DISP_SIZE_X, ApiGameData.DISP_SIZE_Y, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			images.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}
	}

	private static ScriptScenarioText page(int mode, String[] texts, int... headers) {
		ScriptScenarioText page = new ScriptScenarioText();
		page.text_mode = mode;
		page.texts = texts;
		page.headers = headers;
		return page;
	}

	private static ScriptGameText gameText(String no, ScriptScenarioText... pages) {
		ScriptGameText text = new ScriptGameText();
		text.scenario_no = no;
		text.texts.addAll(Arrays.asList(pages));
		return text;
	}

	/** Loads the history with that answer chosen at scenario 7's choice and play standing on that line, page and game text, as the story player leaves them. */
	private static void loadPlayedTo(int answer, int gameText, int page, int line) {
		ApiGameData.select_selected = new int[100];
		ApiGameData.select_selected[0] = 7;
		ApiGameData.select_selected[1] = answer;
		ApiGameData.play_game_text_id = gameText;
		ApiGameData.play_scenario_text_id = page;
		ApiGameData.play_text_line_id = line;
		ApiScriptGameData.sptTextLine = line;
		ViewDlOptHistory.loadHistory();
	}

	/** Draws the current history page on a fresh screen. */
	private static Screen draw() {
		Screen screen = new Screen();
		ViewDlOptHistory.drawHistory(new ApiGraphics(screen));
		return screen;
	}

	/** Taps the centre of the arrow drawn at (x, y). */
	private static void tap(Bitmap arrow, int x, int y) {
		ViewDlOptHistory.contolHistoryClick(new ApiGraphics(new Screen()), x + arrow.getWidth() / 2, y + arrow.getHeight() / 2);
	}

	private static void tapRight() {
		tap(ViewDlOptHistory.bmp_history_allow_right, 885, 270);
	}

	private static void tapLeft() {
		tap(ViewDlOptHistory.bmp_history_allow_left, ViewDlOptHistory.LEFT_ALLOW_HISTORY_X, ViewDlOptHistory.LEFT_ALLOW_HISTORY_Y);
	}

	@Test
	public void loadsDrawsAndPagesThePlayedStory() {
		launch();
		// Game text 1 (scenario 7): a page, a page kept out of the history, the choice page whose
		// second answer leads to game text 3; game text 2 is the route not taken. Play stands on
		// line 1 of game text 3's second page.
		ScriptGameText first = gameText("7",
				page(0, new String[] { "It was spring.", "Hello." }, 0, 1),
				page(1, new String[] { "(effect)" }, 0),
				page(0, new String[] { "Which way?" }, 0));
		first.select_begin_id = "2";
		first.select_next_no = new String[] { "2", "3" };
		first.select_id = new String[] { "", "" };
		ApiScriptGameData.gameScenarioTbl.clear();
		ApiScriptGameData.gameScenarioTbl.put("1", first);
		ApiScriptGameData.gameScenarioTbl.put("2", gameText("8", page(0, new String[] { "Route A." }, 0)));
		ApiScriptGameData.gameScenarioTbl.put("3", gameText("9", page(0, new String[] { "Route B." }, 0),
				page(0, new String[] { "b1", "b2", "b3" }, 0, 1, 0)));
		ApiScriptGameData.view_names = new String[] { "", "Alfred" };
		loadPlayedTo(2, 3, 1, 1);
		assertEquals("four pages: the effect page and route A left out", 3, ApiMenuData.hist_pager_count);

		// first page: its lines with the speaker's name, the right arrow only
		Screen screen = draw();
		assertEquals(Arrays.asList("It was spring.", "Alfred", "Hello."), screen.texts);
		assertTrue(screen.images.contains(ViewDlOptHistory.bmp_history_allow_right));
		assertFalse(screen.images.contains(ViewDlOptHistory.bmp_history_allow_left));

		// the left arrow does nothing on the first page
		tapLeft();
		assertEquals(Arrays.asList("It was spring.", "Alfred", "Hello."), draw().texts);

		tapRight();
		screen = draw();
		assertEquals(Arrays.asList("Which way?"), screen.texts);
		assertTrue(screen.images.contains(ViewDlOptHistory.bmp_history_allow_left));
		assertTrue(screen.images.contains(ViewDlOptHistory.bmp_history_allow_right));

		tapRight();
		assertEquals(Arrays.asList("Route B."), draw().texts);

		// last page: drawn up to the line being played, no right arrow; a further tap stays
		tapRight();
		tapRight();
		screen = draw();
		assertEquals(Arrays.asList("b1", "Alfred", "b2"), screen.texts);
		assertFalse(screen.images.contains(ViewDlOptHistory.bmp_history_allow_right));
		assertTrue(screen.images.contains(ViewDlOptHistory.bmp_history_allow_left));

		tapLeft();
		assertEquals(Arrays.asList("Route B."), draw().texts);
	}

	@Test
	public void choiceThatJumpsWithinItsGameTextKeepsTheChoicePage() {
		launch();
		// the choice page's first answer goes on at page 3, past page 2; play stands on page 3
		ScriptGameText text = gameText("7",
				page(0, new String[] { "Start." }, 0),
				page(0, new String[] { "Which way?" }, 0),
				page(0, new String[] { "Not taken." }, 0),
				page(0, new String[] { "Taken." }, 0));
		text.select_begin_id = "1";
		text.select_next_no = new String[] { "", "" };
		text.select_id = new String[] { "3", "2" };
		ApiScriptGameData.gameScenarioTbl.clear();
		ApiScriptGameData.gameScenarioTbl.put("1", text);
		ApiScriptGameData.view_names = new String[] { "" };
		loadPlayedTo(1, 1, 3, 0);
		assertEquals(2, ApiMenuData.hist_pager_count);
		tapRight();
		assertEquals(Arrays.asList("Which way?"), draw().texts);
		tapRight();
		assertEquals(Arrays.asList("Taken."), draw().texts);
	}
}
