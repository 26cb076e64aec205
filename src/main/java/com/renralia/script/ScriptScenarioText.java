package com.renralia.script;

/**
 * シナリオの1文章(1ページ)
 */
public class ScriptScenarioText {

	/** 表示モード(1 はヒストリーに残さない) */
	public int text_mode = 0;
	/** 行ごとの文字列 */
	public String[] texts = new String[0];
	/** 行ごとの話者(ApiScriptGameData.view_names の添字、0 は地の文) */
	public int[] headers = new int[0];
}
