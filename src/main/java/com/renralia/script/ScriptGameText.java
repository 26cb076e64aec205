package com.renralia.script;

import java.util.ArrayList;

/**
 * シナリオの1ゲームテキスト(文章のまとまり)
 */
public class ScriptGameText {

	/** 文章 */
	public ArrayList<ScriptScenarioText> texts = new ArrayList<ScriptScenarioText>();
	/** シナリオ番号 */
	public String scenario_no = "";
	/** 選択肢が始まる文章の番号(texts の添字) */
	public String select_begin_id = "";
	/** 選択肢ごとの飛び先ゲームテキスト番号("" は飛ばない) */
	public String[] select_next_no = new String[0];
	/** 選択肢ごとの飛び先の文章番号(1〜、"" は飛ばない) */
	public String[] select_id = new String[0];
}
