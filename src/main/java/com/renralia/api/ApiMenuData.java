/*
 * Holds menu and navigation state as public static constants and fields, with no methods: string
 * request parameter codes, integer codes for screens, dialogs, tips and hierarchy levels,
 * Hashtable lookups for sorted menu entries, layout coordinates, bitmaps, button arrays and
 * boolean flags. Any class reads and writes these fields directly, so they act as global state
 * shared by every screen for as long as the class stays loaded.
 */
package com.renralia.api;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import java.util.Hashtable;

public class ApiMenuData {

	/**
	 * These codes are strings, so they must be compared with equals, and comparing one with an int
	 * code needs a conversion.
	 */
	public static final String AD_RETURN_PARAM = "66";
	public static final String MAILSKIP_PARAM = "12";
	public static final String AFTER_CLEAR_PARAM = "20";
	public static final String REDIRECT_PARAM = "5";
	public static final String SCENE_PARAM = "4";
	public static final String MAILMAG_PARAM = "40";
	public static final String PRECA_PARAM = "26";
	public static final String STORY_START_PARAM = "65";
	public static final String LOGIN_PARAM = "6";
	/**
	 * Codes in different groups overlap, for example FROM_SND_HIERARCHY and FST_HIERARCHY are both
	 * 1, so a value means something only against constants of its own group.
	 */
	public static final int FROM_FST_HIERARCHY = 0; // 1階層目からの遷移
	public static final int FROM_SND_HIERARCHY = 1; // 2階層目からの遷移
	public static final int FROM_TOP_HIERARCHY = 2; // トップ画面（ホーム）への遷移

	// グローバル変数
	public static Hashtable<Integer, Integer> sort_menu_id = new Hashtable<Integer, Integer>(); // ソート後のメニューID
	public static Hashtable<Integer, Integer> sort_genre_id = new Hashtable<Integer, Integer>(); // ソート後のジャンルID
	public static Hashtable<Integer, Integer> sort_number = new Hashtable<Integer, Integer>(); // ソート後のNo
	public static Hashtable<Integer, String> sort_scenario_id = new Hashtable<Integer, String>(); // ソート後のシナリオID
	public static Hashtable<Integer, String> sort_scenario_name = new Hashtable<Integer, String>(); // ソート後のシナリオ名

	public static Hashtable<Integer, String> sort_samfile_name = new Hashtable<Integer, String>(); // ソート後のSAMファイル名

	public static Hashtable<Integer, String> sort_category_id = new Hashtable<Integer, String>(); // ソート後のカテゴリID
	public static Hashtable<Integer, String> sort_category_name = new Hashtable<Integer, String>(); // ソート後のカテゴリ名

	/**
	 * These tmp tables have the same key and value types as sort_scenario_id, sort_scenario_name
	 * and sort_samfile_name, so entries can be copied between the pairs one to one.
	 */
	public static Hashtable<Integer, String> sort_tmp_scenario_id = new Hashtable<Integer, String>(); // ソート後のシナリオID
	public static Hashtable<Integer, String> sort_tmp_scenario_name = new Hashtable<Integer, String>(); // ソート後のシナリオ名
	public static Hashtable<Integer, String> sort_tmp_samfile_name = new Hashtable<Integer, String>(); // ソート後のSAMファイル名

	/**
	 * Null until some code assigns it.
	 */
	public static String snd_cur; // 選択中の音バック

	/**
	 * The division indexes run from 0 to 5 with no gaps.
	 */
	public static final int SCENARIO_NAME_DIVISION = 0;
	public static final int SCENARIO_ID_DIVISION = 1;
	public static final int SAMFILE_NAME_DIVISION = 2;
	public static final int DATA_SEP_DIVISION = 3;
	public static final int DATA_DOWNLOADED = 4;
	public static final int DATA_DL_DIALOG = 5;

	public static final int PUSH_INFOMATION_DIALOG = 1;

	public static final int BROWSER_OK_DIALOG = 2;

	public static final int BROWSER_OK = 7;

	public static final int LOGIN_WEB = 9;

	public static final int PERSONAL_INFO = 24;

	public static final int MAX_CATEGORY_LENGTH = 5;

	public static final int DATA_DL = 11;

	public static boolean interrupt_flag = false;

	public static boolean PaymentDataTranferFlag = false;

	// 本編か、続編か
	public static final int HONPEN_TIPS = 2;

	// エピローグかどうか
	public static final int EPILOGUE_TIPS = 3;
	// プロローグかどうか
	public static final int PROLOGUE_TIPS = 6;

	public static final int TICKET_TIPS = 7;
	public static final int CONT_SND_TIPS = 8;

	/**
	 * The hierarchy levels are FST 1, SND 2 and THRD 3, then CONT 5 and FAQ 7.
	 */
	public static final int CONT_HIERARCHY = 5;
	public static final int FAQ_HIERARCHY = 7;
	public static final int FST_HIERARCHY = 1;
	public static final int SND_HIERARCHY = 2;
	public static final int THRD_HIERARCHY = 3;

	/**
	 * NONE and TOP are both 0, so a screen value of 0 matches either. Screen codes also appear
	 * further down: CHARA_CHOICE 6, PURCHASE_PRETICKET 20, PRETICKET_FINISH 21, PLAY_LIMIT 22 and
	 * PROGRESSBAR 27.
	 */
	public static final int NONE = 0;
	public static final int TOP = 0;
	public static final int PERINFO = 8;
	public static final int TUTORIAL = 9;
	public static final int TUTORIAL_DETAIL = 10;

	public static final int STILL_CHARASELECT = 11;
	public static final int STILL_SCENARIOSELECT = 12;
	public static final int STILL_VIEWER = 13;

	public static final int OPTION = 14;

	public static final int REGIST_NAMEMAIL = 15;
	public static final int REGIST_MAIL = 16;

	public static final int REGIST_NAME = 17;
	public static final int NAMAID_Enter = 18;

	public static final int CHARA_INTRO = 19;
	public static final int MAIL_INFO = 23;
	public static final int LOGIN = 25;
	public static final int TIPS = 26;
	public static final int VIDEO_VIEW = 28;
	public static final int STORY_CHOICE = 29;

	public static final int CHARA_CHOICE_FLICK = 30;

	public static final int SIGN_UP_PLAY_NAME = 31;

	public static final int CHANGE_PLAY_NAME = 32;

	public static final int CHARA_PROFILE = 33;

	public static final int PERSONAL_CORRLATION = 34;

	public static final int CHAPTER  = 35;
	public static final int MENU_HELP = 36;
	public static final int FAQ = 37;
	public static final int EXTRA_STORY_CHOICE = 38;
	public static final int EXTRA_STORY_LIST = 39;
	public static final int EXTRA_STORY_INTRODUCTION = 40;
	public static final int SCENE_EXTRA = 41;
	public static final int STORY_INTRODUCTION = 42;


	/**
	 * All these flags start false and stay changed until someone resets them.
	 */
	public static boolean history_flag = false;
	public static boolean key_double_flag = false;
	public static boolean menu_setting_flag = false;

	public static boolean setting_flag = false;

	public static boolean is_menu_flag = false;

	public static boolean tips_opn_flag = false;
	public static boolean tips_cls_flag = false;
	public static boolean tips_mng_flag = false;



	public static final int CHARA_CHOICE = 6;

	public static final int PRETICKET_FINISH = 21;

	public static final int PLAY_LIMIT = 22;

	public static final int PURCHASE_PRETICKET = 20;
	/**
	 * With HONPEN 2, EPILOGUE 3, PROLOGUE 6, TICKET 7 and CONT_SND 8 above, and ZOKUHEN 4,
	 * BANGAIHEN 5, PLAY_LIMIT 9 and TITLE 10 below, the tips codes cover 1 to 10 with no
	 * duplicates.
	 */
	public static final int CONT_TIPS = 1;

	public static final int ZOKUHEN_TIPS = 4;

	/**
	 * Equal to BANGAIHEN_TIPS, 5; the two belong to different groups.
	 */
	public static final int TRANS_NEXT_SCENARIO = 5;

	public static final int PROGRESSBAR = 27;

	public static final int PLAY_LIMIT_TIPS = 9;

	public static final int TITLE_TIPS = 10;

	public static final int BANGAIHEN_TIPS = 5;

	public static final int ID_PASS_REGSTED = 3;

	public static final int ID_PASS_REGIST_WEB = 6;

	public static final int INTERRUPT = 4;

	public static final int RESTARTING = 10;

	public static final int FIRST_ON = 0;

	/**
	 * Starts false.
	 */
	public static boolean connectFlg;

	public static final int FORCE_UPDATE_CHECK = 12;

	/**
	 * An int flag that starts at 0, not a boolean.
	 */
	public static int force_update_flag = 0;

	public static final int IS_CACHE = 8;

	/**
	 * The category layout values start at 0 until assigned.
	 */
	public static int category_xpos = 0;
	public static int category_ypos = 0;
	public static int category_yspace = 0;


	/**
	 * The bitmaps and arrays are null until assigned, so check for null before indexing or
	 * drawing.
	 */
	public static Bitmap bg_img;
	public static Bitmap[] icon_img;
	public static Bitmap[] bmp_btn_on;
	public static Bitmap[] bmp_btn;

	// btn初期化後の場合のフラグ
	public static boolean initFlg = false;

	/**
	 * The int arrays are unallocated until assigned; their lengths are set by whoever creates
	 * them.
	 */
	public static int[] btn_icon_drawable_on;

	public static int[] btn_icon_drawable;

	public static int[] btn_icon_id;

	public static int[] btn_img_x;
	public static int[] btn_img_y;

	// 文字位置座標X
	public static int[] text_x;
	// 文字位置座標Y
	public static int[] text_y;

	public static int[] view_img_x;
	public static int[] view_img_y;

	// imageView関連
	public static Bitmap bg_home_img;
	// メニュー（トップページ）の待機時のボタン判定フラグ
	public static boolean game_main_menu = true;

	/**
	 * Holds view references, which stay reachable as long as this static field holds them.
	 */
	public static ImageButton[] btn_img;

	// アンチロールの処理用フラグ（開く場合）
	public static boolean antiRollOpenFlag = false;

	// アンチロールの処理用フラグ（閉じる場合）
	public static boolean antiRollCloseFlag = false;

	// 歴史台詞用のページ数
	public static int hist_pager_count = 0;
	// ダイアログテキストメッセージの表示変数
	public static int hist_scnarioText_no = 0;

	// 歴史挿絵のアニメーション用のピクセル値
	public static int hist_animesion_px = 0;
	// 履歴の要素カウンタ
	public static int hist_vector_idx = 0;

	/**
	 * These bitmaps are null until loaded.
	 */
	public static Bitmap title_history;
	public static Bitmap bg_setting_img_vive;
	public static Bitmap bg_setting_img_speed;
	public static Bitmap bmp_category;

	// カテゴリカラー画像座標
	public static int bmp_category_x;
	public static int bmp_category_y;

	/**
	 * Starts false.
	 */
	public static boolean btn_double_flag = false;


}
