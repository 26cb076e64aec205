/*
 * Holds mutable static state shared by screens, request classes and story playback, so each field
 * is global for the whole process. Values come from preferences and server replies. For example,
 * account stays "" until a saved or newly issued user ID is set, and updateDate stays -1 until the
 * status reply arrives. Request code counts failures in connectErrorCount and waits on the
 * reconnect dialog through reconnectFlg and connectErrorFlg. Only those two flags are volatile,
 * because the dialog side writes them while the waiting thread reads them. ApiGraphics scales
 * drawing by the canvas size divided by DISP_SIZE_X and DISP_SIZE_Y.
 */
package com.renralia.api;

import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * ゲーム全体で共有するデータ
 * 画面、通信処理、ストーリー再生が読み書きする public static な値を持つ。
 */
public class ApiGameData {

	// ---------------------------------------------------------------
	// 画面
	// ---------------------------------------------------------------
	/** ゲーム画面の論理サイズ(横) */
	public static int DISP_SIZE_X = 960;
	/** ゲーム画面の論理サイズ(縦) */
	public static int DISP_SIZE_Y = 540;

	/** 地の文の文字色 */
	public static int CONTENTS_COLOR = 0xffffffff;
	/** ヒストリーでの台詞の文字色 */
	public static int HISTORY_HEROINE_COLOR = 0xffb4aa82;

	/** 端末名(Build.MODEL) */
	public static String device = Build.MODEL;

	// ---------------------------------------------------------------
	// ユーザー
	// ---------------------------------------------------------------
	/** ユーザーID(dlap_uid) */
	public static String account = "";
	public static String suid = "";
	public static String subScriberId = "";
	/** プレイヤー名(姓) */
	public static String last_name = "";
	/** プレイヤー名(名) */
	public static String first_name = "";

	// ---------------------------------------------------------------
	// 通信
	// ---------------------------------------------------------------
	public static boolean ConnectCodeFlg = false;
	/** 通信リトライ回数 */
	public static int connectErrorCount = 0;
	/** 再接続ダイアログの応答待ち。通信スレッドが false にして待ち、ダイアログ側が true にする */
	public static volatile boolean reconnectFlg = false;
	/** 再接続ダイアログで接続をやめた場合 true */
	public static volatile boolean connectErrorFlg = false;

	// ---------------------------------------------------------------
	// ステータス・お知らせ
	// ---------------------------------------------------------------
	/** サーバーのリスト更新日(未取得は -1) */
	public static int updateDate = -1;
	public static boolean downloadListUpdateFlag = false;
	public static int updateInformationFlag = 0;
	/** お知らせ画面の表示値(tf) */
	public static String displayUrl = "";
	public static boolean showNewsFlag = false;
	public static boolean showedUpdateInfo = false;
	/** チュートリアル中は 1 */
	public static int tutorialFlg = 0;
	/** キャラクター選択のガイド表示中は 1 */
	public static int charaChoiceTutoFlag = 0;
	/** リードリンクの画像パス(2〜4) */
	public static HashMap<Integer, String> lead_img_path_map = new HashMap<Integer, String>();
	/** リードリンクの遷移先URL(2〜4) */
	public static HashMap<Integer, String> lead_img_url_map = new HashMap<Integer, String>();
	/** ポップアップ表示間隔(時間) */
	public static int pop_disp_span = 0;

	// ---------------------------------------------------------------
	// ダウンロードリスト
	// ---------------------------------------------------------------
	public static String[] img_thum_story;
	/**
	 * These arrays, like img_thum_story and display_flag, start as null, so readers must not use
	 * them before they are assigned.
	 */
	public static String[] ver;
	public static String[] ver_key;

	// ---------------------------------------------------------------
	// ジャンル・キャラクター・ストーリー
	// ---------------------------------------------------------------
	public static int genre_id = 0;
	/** ジャンルID - 1 を添字とする */
	public static int[] genreDisplayFlag = new int[4];
	/**
	 * Uses the same genre ID - 1 index as genreDisplayFlag, so genre IDs 1 to 4 fit and ID 5 would
	 * be out of bounds.
	 */
	public static int[] genreDisplayNewFlag = new int[4];
	/**
	 * Also four slots, so an index of 4 or more throws.
	 */
	public static int[] gstory_displayid = new int[4];
	/** プロローグ "1"〜 を同じ番号の添字に持つ */
	public static int[] prologuTypeId = new int[5];
	/**
	 * Indexed like prologuTypeId, so the five slots hold prologue numbers 1 to 4 and slot 0 is
	 * left unused.
	 */
	public static String[] prologuScenarioId = new String[5];
	/**
	 * Holds product IDs under "gstory_type_id-scenario_type" keys, so type 3 with scenario 1 gives
	 * key "3-1". ApiIsChargeItem reads it with optString, so a missing key means there is no
	 * product.
	 */
	public static JSONObject paymentIdJsonObject = new JSONObject();
	public static JSONObject itemIdJsonObject = new JSONObject();

	/** キャラクターID → 表示フラグ */
	public static LinkedHashMap<String, String> characterDisplayFlag = new LinkedHashMap<String, String>();
	/** キャラクターID → ソート番号 */
	public static LinkedHashMap<String, String> characterSortNumber = new LinkedHashMap<String, String>();
	/** キャラクターID → 購入フラグ */
	public static LinkedHashMap<String, String> paymentFlag = new LinkedHashMap<String, String>();
	/** シナリオ番号 → キャラクターID */
	public static LinkedHashMap<String, String> characterId = new LinkedHashMap<String, String>();

	/** シナリオ種別 → 表示フラグ、ソート番号、購入状態、セールフラグ */
	public static LinkedHashMap<String, String> storyDisplayFlag = new LinkedHashMap<String, String>();
	/**
	 * Like every LinkedHashMap here, iteration follows insertion order, not key order.
	 */
	public static LinkedHashMap<String, String> storySortNumber = new LinkedHashMap<String, String>();
	public static LinkedHashMap<String, String> storyPurchaseStatus = new LinkedHashMap<String, String>();
	public static LinkedHashMap<String, String> storySaleFlag = new LinkedHashMap<String, String>();

	public static String[] display_flag;
	/**
	 * Together with scenario_type, this picks the story that ApiIsChargeItem checks and names its
	 * local purchase record.
	 */
	public static int gstory_type_id = 0;
	public static int scenario_type = 0;
	public static int sort_number = 0;
	public static String img_thum = "";
	public static String img_intro = "";
	public static String game_name = "";
	/** チャプター一覧の開始位置 */
	public static String startrec = "0";
	public static String last_play_scenario_name = "";
	public static String last_play_scenario_id = "";

	// ---------------------------------------------------------------
	// ストーリー再生
	// ---------------------------------------------------------------
	/** 再生するシナリオID */
	public static String app_name = "";
	public static int set_flag = 0;
	public static String next_scenario_id = "";
	public static String scenario_type_id = "";
	public static String chara_choice_flag = "";
	public static String scenario_clear_flag = "";
	public static String story_save_flag = "";
	/** 選択肢の記録(シナリオ番号, 選んだ番号 1〜) の組。番号 0 で終わり */
	public static int[] select_selected = new int[100];
	public static int play_game_text_id = 0;
	public static int play_scenario_text_id = 0;
	public static int play_text_line_id = 0;

	// ---------------------------------------------------------------
	// プレイ制限
	// ---------------------------------------------------------------
	public static int limit_type_id = 0;
	public static String limit_str = "";
	public static String next_play_time_MM = "";
	public static String next_play_time_DD = "";
	public static String next_play_time_hhmm = "";
	public static String ahead_ticket_count = "";

	// ---------------------------------------------------------------
	// サウンド
	// ---------------------------------------------------------------
	public static boolean SoundFlg = false;
	public static boolean menuBGMFlag = false;
}
