package com.renralia.g.kishi.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renralia.api.ApiDlGetListScenario;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiSetStatus;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The server calls no screen makes (the story player's): ApiDlGetListScenario's lists and
 * ApiSetStatus's two calls, run off the main thread as the game thread runs them.
 */
public class ServerCallsTest extends GameTestBase {

	/** Runs a call on a thread of its own while the main looper idles. */
	private static void call(Runnable call) {
		Thread thread = new Thread(call);
		thread.start();
		waitFor("server call", () -> !thread.isAlive());
	}

	@Test
	public void listsAndStatus() throws Exception {
		launchToTitle();

		call(ApiDlGetListScenario::getHierarchicalFstList);
		assertArrayEquals(new String[] { "1", "2", "3", "4" }, ApiDlGetListScenario.genre_id);
		assertArrayEquals(new String[] { "Main Story", "Another Story", "Sequel", "Extra Stories" }, ApiDlGetListScenario.genre_name);

		ApiGameData.genre_id = 2;
		call(() -> ApiDlGetListScenario.getHierarchicalSndList("2"));
		JSONObject sub = ApiDlGetListScenario.tp_genre_sub_list.getJSONObject("2");
		assertEquals("201", sub.getJSONObject("prologue").getString("scenario_id"));
		assertEquals("201", sub.getJSONObject("continue").getString("scenario_id"));

		call(() -> ApiDlGetListScenario.getHierarchicalTrdList("2"));
		assertEquals(101, ApiDlGetListScenario.tp_scenario_list.getJSONObject("story00").getInt("gstory_type_id"));

		ApiGameData.genre_id = 4;
		call(ApiDlGetListScenario::getDlStoryList);
		assertArrayEquals(new String[] { "1", "1", "1", "1", "0", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1" }, ApiGameData.display_flag);
		assertEquals("button_select_s4_05.png", ApiGameData.img_thum_story[4]);
		// a row of that list picked: its story
		ApiDlGetListScenario.setDlStoryData(6);
		assertEquals(407, ApiGameData.gstory_type_id);
		assertEquals("40701", ApiGameData.app_name);
		assertEquals("bg_discrip_s4_07.png", ApiGameData.img_intro);

		ApiGameData.genre_id = 2;
		call(ApiDlGetListScenario::getDlReadLatestStory);
		assertEquals("201", ApiGameData.last_play_scenario_id);
		assertEquals("Prologue", ApiGameData.last_play_scenario_name);

		// the story player ends chapter 1 of story 201 with a choice: the status is saved (POST)
		ApiGameData.gstory_type_id = 0;
		ApiGameData.app_name = "20101";
		ApiGameData.set_flag = 1;
		ApiGameData.select_selected = new int[100];
		ApiGameData.select_selected[0] = 3;
		ApiGameData.select_selected[1] = 2;
		call(ApiSetStatus::getDlSetStatus);
		assertEquals("20102", ApiGameData.next_scenario_id);
		assertEquals("1", ApiGameData.scenario_type_id);
		assertEquals(201, ApiGameData.gstory_type_id);
		assertEquals("0", ApiGameData.scenario_clear_flag);
		assertEquals("0", ApiGameData.chara_choice_flag);
		assertEquals("1", ApiGameData.story_save_flag);

		// the server now reads it as the latest story of genre 2
		call(ApiDlGetListScenario::getDlReadLatestStory);
		assertEquals("20101", ApiGameData.last_play_scenario_id);
		assertEquals("A Letter", ApiGameData.last_play_scenario_name);

		// the next scenario (GET, plain text): its name, id and genre replace the current ones
		ApiGameData.app_name = "20102";
		ApiGameData.genre_id = 0;
		call(ApiSetStatus::getNextScenarioId);
		assertEquals("The Promise", ApiGameData.game_name);
		assertEquals("20103", ApiGameData.app_name);
		assertEquals(2, ApiGameData.genre_id);
		assertEquals(0, ApiGameData.connectErrorCount);
	}
}
