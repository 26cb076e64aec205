/*
 * Reads and writes one private SharedPreferences file, opened through the Context from
 * ApiActivityMgr, so setActivity must run before any call. Each save uses commit, which writes to
 * disk before it returns. Some methods copy values to or from ApiGameData fields instead of
 * returning them. Each load gives a default for a key that was never saved.
 */
package com.renralia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.define.define;

import java.util.HashSet;
import java.util.Set;

/**
 * アプリのSharedPreferencesへの保存と読み込み
 */
public class ApiPreferences {

	private static final String PREF_NAME = "renralia_pref";

	/**
	 * Formatted with the two IDs, so type 3 and scenario 1 become "story_buy_3_1".
	 */
	private static final String KEY_STORY_BUY = "story_buy_%d_%d";
	private static final String KEY_MAIL_ADDRESS = "mail_address";
	/**
	 * Several keys reuse define's JSON parameter names as preference key strings.
	 */
	private static final String KEY_MAIL_MAGAGINE_FLAG = define.MAIL_MAG_FLAG;
	private static final String KEY_CHARA_MAIL_FLAG = define.CHARA_MAIL_FLAG;
	private static final String KEY_UPDATE_DATE = "update_date";
	private static final String KEY_LAST_NAME = define.LAST_NAME_PARAM;
	private static final String KEY_FIRST_NAME = define.FIRST_NAME_PARAM;
	private static final String KEY_TUTORIAL_FLG = define.TUTORIALFLG_PARAM;
	private static final String KEY_TAP_FLAG = "tap_flag";
	private static final String KEY_CHARA_CHOICE_TUTO_FLG = "chara_choice_tuto_flag";
	private static final String KEY_DISP_POPUP_DATE = "disp_popup_date";
	private static final String KEY_OLD_VERSION_KEY_DELETE = "old_version_key_delete";

	private static SharedPreferences getPreferences() {
		return ApiActivityMgr.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// ---------------------------------------------------------------
	// ユーザーID
	// ---------------------------------------------------------------
	/**
	 * 保存済みのユーザーIDを ApiGameData.account に読み込む(未保存は "")
	 */
	public static void loadAplUid() {
		// The key comes from PREF_USERID_LIST at the environment index, so each environment keeps
		// its own saved ID, and switching environments reads a different one.
		ApiGameData.account = getPreferences().getString(define.PREF_USERID_LIST[define.ENVIRONMENT.getIdx()], "");
	}

	/**
	 * ユーザーIDを保存する
	 */
	public static void saveAplUid(String uid) {
		// Must use the same index as loadAplUid, or the saved ID would not be found.
		getPreferences().edit().putString(define.PREF_USERID_LIST[define.ENVIRONMENT.getIdx()], uid).commit();
	}

	// ---------------------------------------------------------------
	// ストーリー購入記録
	// ---------------------------------------------------------------
	public static boolean loadStoryBuyData(int gstory_type_id, int scenario_type) {
		return getPreferences().getBoolean(String.format(KEY_STORY_BUY, gstory_type_id, scenario_type), false);
	}

	public static void saveStoryBuyData(int gstory_type_id, int scenario_type, boolean buy) {
		// Writing false clears the purchase mark but keeps the key.
		getPreferences().edit().putBoolean(String.format(KEY_STORY_BUY, gstory_type_id, scenario_type), buy).commit();
	}

	// ---------------------------------------------------------------
	// メール
	// ---------------------------------------------------------------
	public static String loadMailAddress() {
		return getPreferences().getString(KEY_MAIL_ADDRESS, "");
	}

	public static void saveMailAddress(String mailAddress) {
		getPreferences().edit().putString(KEY_MAIL_ADDRESS, mailAddress).commit();
	}

	/** メールマガジン受信(未保存は false) */
	public static boolean loadMailMagagineFlag() {
		return getPreferences().getBoolean(KEY_MAIL_MAGAGINE_FLAG, false);
	}

	public static void saveMailMagagineFlag(boolean flag) {
		getPreferences().edit().putBoolean(KEY_MAIL_MAGAGINE_FLAG, flag).commit();
	}

	/** キャラクターメール受信(未保存は false) */
	public static boolean loadCharaMailFlag() {
		return getPreferences().getBoolean(KEY_CHARA_MAIL_FLAG, false);
	}

	public static void saveCharaMailFlag(boolean flag) {
		getPreferences().edit().putBoolean(KEY_CHARA_MAIL_FLAG, flag).commit();
	}

	// ---------------------------------------------------------------
	// 更新日・ダウンロード
	// ---------------------------------------------------------------
	/** 前回保存したリスト更新日(未保存は -1) */
	public static int loadUpdateDate() {
		return getPreferences().getInt(KEY_UPDATE_DATE, -1);
	}

	public static void saveUpdateDate(int updateDate) {
		getPreferences().edit().putInt(KEY_UPDATE_DATE, updateDate).commit();
	}

	/**
	 * ダウンロード済みファイルのバージョン(未取得は -1)
	 * @param key ファイル名
	 */
	public static int loaddlDataVer(String key) {
		// File names are used as keys directly, so they share one key space with the fixed keys in
		// this class and must differ from them.
		return getPreferences().getInt(key, -1);
	}

	public static void savedlDataVer(String key, int ver) {
		getPreferences().edit().putInt(key, ver).commit();
	}

	// ---------------------------------------------------------------
	// プレイヤー名
	// ---------------------------------------------------------------
	/** ApiGameData.last_name / first_name に読み込む(未保存は "") */
	public static void loadPlayName() {
		// Gets the preferences once and reads both names from them.
		SharedPreferences pref = getPreferences();
		ApiGameData.last_name = pref.getString(KEY_LAST_NAME, "");
		ApiGameData.first_name = pref.getString(KEY_FIRST_NAME, "");
	}

	/** ApiGameData.last_name / first_name を保存する */
	public static void savePlayName() {
		// Both names go into one editor, so a single commit writes them together.
		getPreferences().edit()
				.putString(KEY_LAST_NAME, ApiGameData.last_name)
				.putString(KEY_FIRST_NAME, ApiGameData.first_name)
				.commit();
	}

	// ---------------------------------------------------------------
	// チュートリアル
	// ---------------------------------------------------------------
	/** ApiGameData.tutorialFlg に読み込む(未保存は 1:チュートリアル中) */
	public static void loadTutorialFlg() {
		// The default of 1 means a fresh install starts in the tutorial.
		ApiGameData.tutorialFlg = getPreferences().getInt(KEY_TUTORIAL_FLG, 1);
	}

	/** チュートリアルフラグを保存し ApiGameData.tutorialFlg にも入れる */
	public static void saveTutorialFlg(int flag) {
		// Memory is updated before the disk write, so ApiGameData holds the new flag even if the
		// commit returns false.
		ApiGameData.tutorialFlg = flag;
		getPreferences().edit().putInt(KEY_TUTORIAL_FLG, flag).commit();
	}

	/** タップ済みフラグ(未保存は 0) */
	public static int loadTapFlag() {
		return getPreferences().getInt(KEY_TAP_FLAG, 0);
	}

	/** キャラクター選択ガイドのフラグ(未保存は 1:表示する) */
	public static int loadCharaChoiceTutoFlg() {
		// The default of 1 shows the guide until a different flag is saved.
		return getPreferences().getInt(KEY_CHARA_CHOICE_TUTO_FLG, 1);
	}

	public static void saveCharaChoiceTutoFlg(int flag) {
		getPreferences().edit().putInt(KEY_CHARA_CHOICE_TUTO_FLG, flag).commit();
	}

	// ---------------------------------------------------------------
	// ポップアップ
	// ---------------------------------------------------------------
	/** 前回ポップアップを表示した時刻(ミリ秒、未保存は 0) */
	public static long loadDispPopUpDate() {
		return getPreferences().getLong(KEY_DISP_POPUP_DATE, 0);
	}

	public static void saveDispPopUpDate(long time) {
		getPreferences().edit().putLong(KEY_DISP_POPUP_DATE, time).commit();
	}

	// ---------------------------------------------------------------
	// 過去バージョンのキー
	// ---------------------------------------------------------------
	/** 過去バージョンのキーを削除済みなら true */
	public static boolean loadOldVersionKeyDeleteStatus() {
		return getPreferences().getBoolean(KEY_OLD_VERSION_KEY_DELETE, false);
	}

	public static void saveOldVersionKeyDeleteStatus() {
		// Only ever sets true; nothing in this class clears the mark.
		getPreferences().edit().putBoolean(KEY_OLD_VERSION_KEY_DELETE, true).commit();
	}

	/** 保存されている全てのキー(コピー) */
	public static Set<String> getAllPreferenceKeys() {
		// Copies the key set from getAll, so a caller can loop over the result and call
		// removePreferenceData without touching the preferences' own map.
		return new HashSet<String>(getPreferences().getAll().keySet());
	}

	public static void removePreferenceData(String key) {
		// Removing a key that is absent leaves the file unchanged.
		getPreferences().edit().remove(key).commit();
	}
}
