/*
 * Static state shared by the story playback code: the table of game texts keyed by number, the
 * text and page in progress, the current line, speaker names, arrow counter, play flag and
 * mode-icon bounds. Because every field is static, only one playback at a time is described here.
 */
package com.renralia.api;

import com.renralia.script.ScriptGameText;
import com.renralia.script.ScriptScenarioText;

import java.util.HashMap;

/**
 * ストーリー再生中のデータ(ストーリー再生処理が設定する)
 */
public class ApiScriptGameData {

	/** ゲームテキスト番号("1"、"2"…) → ゲームテキスト */
	public static HashMap<String, ScriptGameText> gameScenarioTbl = new HashMap<String, ScriptGameText>();
	public static ScriptGameText currentGameText;
	public static ScriptScenarioText currentScenarioText;
	/** 表示中の行 */
	public static int sptTextLine = 0;
	/** 話者名(ScriptScenarioText.headers の値を添字とする) */
	public static String[] view_names = new String[] { "" };
	/** 矢印アニメーションのカウンタ */
	public static int allow_anime = 0;
	/** 再生中なら true */
	public static boolean is_play_flag = false;

	// モード切替アイコンの位置と大きさ
	public static int icon_modechg_y = 0;
	public static int icon_bmp_modechg_y = 0;
	public static int icon_bmp_modechg_x = 0;
	public static int icon_history_start_x = 0;
	public static int icon_history_end_x = 0;
}
