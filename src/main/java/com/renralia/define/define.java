/*
 * Holds the app's shared settings as static members of one class: error, reconnect, request and
 * dialog codes, request parameter names, server path fragments, per-environment URL lists, sound
 * file names and display strings. Many members are compile-time constants. A group of public
 * static String and CharSequence fields starts as null and is filled from Android string resources
 * by init(Context), which picks the unsuffixed or the _en resource set from LANGUAGE_TYPE. Set
 * LANGUAGE_TYPE before calling init, and call init before reading any message field. Environment
 * lists are arrays whose position comes from Environment.getIdx(), and ENVIRONMENT fixes that
 * position at ACTUAL, index 0.
 */
package com.renralia.define;

import android.content.Context;

import com.renralia.g.kishi.en.R;

/**
 * Every field, the nested enum and init are static, so the class works as one process-wide
 * namespace. Its mutable fields are global state that every reader shares.
 */
public class define {
	/**
	 * 接続先の環境。getIdx() は URL_DOMAIN_LIST、PREF_USERID_LIST などの環境別リストの添字。
	 */
	public enum Environment {
		/**
		 * Index 0, the first slot of each environment list. ENVIRONMENT selects this constant, so
		 * a lookup such as PREF_USERID_LIST[ENVIRONMENT.getIdx()] resolves to PREF_USERID_LIST[0],
		 * which is "DLAP_UID".
		 */
		ACTUAL(0),
		/**
		 * Index 1. With ENVIRONMENT set to TEST, the same lookup reads PREF_USERID_LIST[1] and
		 * gets "DLAP_UID_TEST".
		 */
		TEST(1),
		/**
		 * Index 2. Among the lists in this class, only URL_VIEW_LICENSE_DOMAIN_LIST and
		 * URL_SUPPORT_LIST have three elements and so hold a slot at this position.
		 */
		STAGING(2);

		private final int idx;

		/**
		 * Enum constructors are private by language rule, so the modifier adds nothing. Each
		 * constant passes its fixed index here once, when the enum class is loaded.
		 */
		private Environment(int idx) {
			this.idx = idx;
		}

		/**
		 * Returns the number given to the constructor, not ordinal(). Reordering the constants
		 * therefore leaves each environment's list position unchanged.
		 */
		public int getIdx() {
			return idx;
		}
	}

	/**
	 * Final, so switching environments means editing this line. Every list lookup that goes
	 * through getIdx() then moves to that environment's slot together.
	 */
	public final static Environment ENVIRONMENT = Environment.ACTUAL;
	/**
	 * JAPANESE and ENGLISH are the two case labels in init. JAPANESE loads resource ids without a
	 * suffix and ENGLISH loads the ids ending in _en.
	 */
	public static final int JAPANESE = 0;
	public static final int ENGLISH = 1;

	/**
	 * Mutable and starts as ENGLISH. init reads it once per call, so a change made after init
	 * leaves the message fields as they were until init runs again. Any value other than 0 or 1
	 * goes to the default branch.
	 */
	public static int LANGUAGE_TYPE = ENGLISH;

	/**
	 * The five dialog codes run from 500 to 504. They lie above every CONNECT_ request code (10 to
	 * 33) and below every error and reconnect code (1001 upward), so they never equal any of them.
	 */
	public static final int FU_DIALOG_POLICY_CHECK = 500;
	public static final int FU_DIALOG_POLICY_VIEW_LICENSE = 501;
	public static final int FU_DIALOG_POLICY_AGREEMENT = 502;
	public static final int FU_DIALOG_POLICY_DISAGREEMENT = 503;
	public static final int FU_DIALOG_POLICY_VIEW_PRIVACY_POLICY = 504;

	/**
	 * Both flags are final compile-time constants. Java copies such values into each class that
	 * reads them, so a changed value only takes effect once those readers are rebuilt as well.
	 */
	public static final boolean AD_OVERSEAS_FLAG = true;
	public static final boolean DEBUG_CHAGE_SKIP_FLAG = false;

	// エラー時のコード定義
	public static final int EXCEPTION_APPKOIGAME = 1001;
	/**
	 * Application error codes run from 1001 to 1047, and 1007 and 1008 are not used.
	 * EXCEPTION_APISQLITE (1010) and EXCEPTION_APISQLLITE (1024) are separate codes, and so are
	 * the WBML and WBXML parser codes (1016 and 1038), despite their close names.
	 */
	public static final int EXCEPTION_APIDLGETLISTSCENARIO = 1002;
	public static final int EXCEPTION_APIGETPLAYHISTORY = 1003;
	public static final int EXCEPTION_APIGETSTATUS = 1004;
	public static final int EXCEPTION_APIGETITEMSCENARIO = 1005;
	public static final int EXCEPTION_VIEWDLBANNERMAN = 1006;
	public static final int EXCEPTION_APIDLDATADOWNLOADMAN = 1009;
	public static final int EXCEPTION_APISQLITE = 1010;
	public static final int EXCEPTION_SCRIPTCONVERTGAMEDATA = 1011;
	public static final int EXCEPTION_APISCRIPTDLSCENARIOFROMASSET = 1012;
	public static final int EXCEPTION_APISCRIPTDLSCENARIOFROMRES = 1013;
	public static final int EXCEPTION_SCRIPTDLSCENARIOFROMSERVER = 1014;
	public static final int EXCEPTION_SCRIPTGAMETEXT = 1015;
	public static final int EXCEPTION_SCRIPTWBMLPARSER = 1016;
	public static final int EXCEPTION_VIEWGAME = 1017;
	public static final int EXCEPTION_VIEWGAMEPROGRESS = 1018;
	public static final int EXCEPTION_VIEWOPTSETTING = 1019;
	public static final int EXCEPTION_VIEWWEBSITE = 1020;
	public static final int EXCEPTION_APIBITMAPBYTE = 1021;
	public static final int EXCEPTION_APISDCARDMGR = 1022;
	public static final int EXCEPTION_APIMEDIAMGR = 1023;
	public static final int EXCEPTION_APISQLLITE = 1024;
	public static final int EXCEPTION_APICHECKPLAYLIMIT = 1025;
	public static final int EXCEPTION_APICREATEWIGET = 1026;
	public static final int EXCEPTION_APIDLGETAHEADTICKETDATA = 1027;
	public static final int EXCEPTION_APIDLGETDOWNLOADLIST = 1028;
	public static final int EXCEPTION_APIDLGETMAILCHECK = 1029;
	public static final int EXCEPTION_APIDLAHEADTICKETCOMPLETE = 1030;
	public static final int EXCEPTION_VIEWDLCHARAPROFILE = 1031;
	public static final int EXCEPTION_APIDLAHEADTICKETLIST = 1032;
	public static final int EXCEPTION_APIDLAHEADTICKETUSE = 1033;
	public static final int EXCEPTION_APIDLFORCEUPDATE = 1034;
	public static final int EXCEPTION_APIDLSAVELEAD = 1035;
	public static final int EXCEPTION_APIDLDISPLAYFLAG = 1036;
	public static final int EXCEPTION_APISETSTATUS = 1037;
	public static final int EXCEPTION_SCRIPTWBXMLPARSER = 1038;
	public static final int EXCEPTION_VIEWDLEXTRASTORYINTRO = 1039;
	public static final int EXCEPTION_VIEWDLGETDOWNLOADLIST = 1040;
	public static final int EXCEPTION_VIEWDLMENUEXTRASTORYLIST = 1041;
	public static final int EXCEPTION_VIEWDLSTORYINTRO = 1042;
	public static final int EXCEPTION_VIEWDLEXTRASTORYCHOICE = 1043;
	public static final int EXCEPTION_VIEWDLSTORYCHOICE = 1044;
    public static final int EXCEPTION_APITAKEOVERDATA = 1045;
    public static final int EXCEPTION_VIEWDLCHARACHOICEICON = 1046;
    public static final int EXCEPTION_ISCHARGEITEM = 1047;
	/**
	 * One above the last application code, 1047. A new code added at 1048 needs this raised to
	 * 1049 so that it stays above every code in the block.
	 */
	public static final int EXCEPTION_ERRORMAX = 1048;
	
	/**
	 * Has the EXCEPTION_ prefix but its value, 50, lies outside the 1001-to-1048 block. A range
	 * test on application error codes therefore never matches it.
	 */
	public final static int EXCEPTION_MEMORY_POPUP_BYTE = 50;

	// 通信エラーコード
	public static final int EXCEPTION_CONNECT = 2001;
	public static final int EXCEPTION_CONNECT_APICHECKLIMIT = 2003;
	public static final int EXCEPTION_CONNECT_APIGETBITMAPFROMSERVER = 2005;
	/**
	 * An error code and the reconnect code with a similar name share no arithmetic link. For
	 * example, this one is 2009 while RECONNECT_GETSTATUS is 3012, and
	 * EXCEPTION_CONNECT_APISETSTATUS is 2011 while RECONNECT_SET_STATUS is 3015. Pair them by
	 * name, not by subtracting 1000.
	 */
	public static final int EXCEPTION_CONNECT_APIGETSTATUS = 2009;
	public static final int EXCEPTION_CONNECT_APIGOOGLECHECKOUT = 2010;
	public static final int EXCEPTION_CONNECT_APISETSTATUS = 2011;
	public static final int EXCEPTION_CONNECT_SCRIPTDLSCENARIOFROMSERVER = 2012;
	public static final int EXCEPTION_CONNECT_APIACTIVITYMGR = 2013;
	/**
	 * Listed out of numeric order, between 2013 and 2014, but it is the highest connection code.
	 */
	public static final int EXCEPTION_CONNECT_VIEWDLBANNERMAN = 2034;
	public static final int EXCEPTION_CONNECT_TIMEOUT = 2014;
	public static final int EXCEPTION_CONNECT_APIGETBINARYFROMSERVER = 2015;
	public static final int EXCEPTION_CONNECT_FORCE_UPDATE = 2016;
	public static final int EXCEPTION_CONNECT_APIDLLISTSCENARIO = 2017;
	public static final int EXCEPTION_CONNECT_APIDLTICKETDATA = 2018;
	public static final int EXCEPTION_CONNECT_APIDLGETDOWNLOADLIST = 2019;
	public static final int EXCEPTION_CONNECT_APIDLMAILCHECK = 2020;
	public static final int EXCEPTION_CONNECT_AHEADTICKETCOMPLETE = 2021;
	public static final int EXCEPTION_CONNECT_AHEADTICKETLIST = 2022;
	public static final int EXCEPTION_CONNECT_AHEADTICKETUSE = 2023;
	public static final int EXCEPTION_CONNECT_APISAVELEAD = 2024;
	public static final int EXCEPTION_CONNECT_VIEWDLEXTRASTORYINTRO = 2025;
	public static final int EXCEPTION_CONNECT_VIEWDLGETDOWNLOADLIST = 2026;
	public static final int EXCEPTION_CONNECT_VIEWDLEXTRASTORYLIST = 2027;
	public static final int EXCEPTION_CONNECT_VIEWDLSTORYINTRO = 2028;
	public static final int EXCEPTION_CONNECT_APIDLMAILINFO = 2029;
	public static final int EXCEPTION_CONNECT_TRIALLIMIT = 2030;
	public static final int EXCEPTION_CONNECT_VIEWDLCHARAPROFILE = 2031;
	public static final int EXCEPTION_CONNECT_TAKEOVERDATA = 2032;
	public static final int EXCEPTION_CONNECT_ISCHARGEITEM = 2033;
	/**
	 * Connection codes run from 2001 to 2034, with 2002, 2004 and 2006 to 2008 unused. 2999 is the
	 * upper mark, well above the last code.
	 */
	public static final int EXCEPTION_CONNECT_ERRORMAX = 2999;
	// 再接続コード
	public static final int RECONNECT = 3001;
	/**
	 * Reconnect codes from 3001 to 3020 form an unbroken run. RECONNECT_ERRORMAX is 3021, one past
	 * that run.
	 */
	public static final int RECONNECT_APICHECKLIMIT = 3002;
	public static final int RECONNECT_AHEADTICKET_DATA = 3003;
	public static final int RECONNECT_DOWNLOAD_LIST = 3004;
	public static final int RECONNECT_DLGET_LISTSCENARIO = 3005;
	public static final int RECONNECT_GETMAIL_CHECK_LIMIT = 3006;
	public static final int RECONNECT_AHEADTICKET_COMPLETE = 3007;
	public static final int RECONNECT_AHEADTICKETLIST = 3008;
	public static final int RECONNECT_AHEADTICKETUSE = 3009;
	public static final int RECONNECT_SAVE_LEAD = 3010;
	public static final int RECONNECT_GETBINARY_FROMSERVER = 3011;
	public static final int RECONNECT_GETSTATUS = 3012;
	public static final int RECONNECT_FORCE_UPDATE = 3013;
	public static final int RECONNECT_SCRIPTDLSCENARIO_FROMSERVER = 3014;
	public static final int RECONNECT_SET_STATUS = 3015;
	public static final int RECONNECT_VIEW_DOWNLOAD_LIST = 3016;
	public static final int RECONNECT_DLMENU_EXTRASTORYLIST = 3017;
	public static final int RECONNECT_DL_STORYINTRO = 3018;
    public static final int RECONNECT_TAKEOVERDATA = 3019;
    public static final int RECONNECT_ISCHARGEITEM = 3020;
	/**
	 * Marks the end of the unbroken run only. The two constants that follow hold 3031 and 3044, so
	 * a test that treats 3021 as the top of the reconnect range leaves them out.
	 */
	public static final int RECONNECT_ERRORMAX = 3021;
	public static final int RECONNECT_CHARA_PROFILE = 3031;
	public static final int RECONNECT_GETBITMAP_FROMSERVER = 3044;

	// 通信コード
	public static final int CONNECT_PLAYLIMIT_CONTINUE = 10;
	/**
	 * Request codes run from 10 to 33, and 24 is not used. The whole block lies below the dialog
	 * codes, so a request code can never be confused with a dialog, error or reconnect code.
	 */
	public static final int CONNECT_PLAYLIMIT_PROGRESS = 11;
	public static final int CONNECT_AHEADTICKET_LIST = 12;
	public static final int CONNECT_AHEADTICKET_COMPLETE = 13;
	public static final int CONNECT_DOWNLOAD_LIST = 14;
	public static final int CONNECT_GETLIST_FSTSCENARIO = 15;
	public static final int CONNECT_GETLIST_SNDSCENARIO = 16;
	public static final int CONNECT_GETLIST_TRDSCENARIO = 17;
	public static final int CONNECT_GETGENRELIST = 18;
	public static final int CONNECT_STORY_LIST = 19;
	public static final int CONNECT_GETSTATUS = 20;
	/**
	 * A different value from CONNECT_AHEADTICKET_LIST (12) despite the nearly identical name.
	 * Using one in place of the other sends a different code.
	 */
	public static final int CONNECT_AHEADTICKETLIST = 21;
	public static final int CONNECT_AHEADTICKET_USE = 22;
	public static final int CONNECT_SAVE_LEAD = 23;

	public static final int CONNECT_GET_BITMAP_IMGNAME = 25;
	public static final int CONNECT_DL_BITMAP_FULLPATH = 26;
	public static final int CONNECT_GETNEXT_ID = 27;
	public static final int CONNECT_SETNEXT_ID = 28;
	public static final int CONNECT_DL_SCNEARIO = 29;
	public static final int CONNECT_GETMAIL_CHECK_TITLE = 30;
	public static final int CONNECT_GETMAIL_CHECK_STORY = 31;
	public static final int CONNECT_GETMAIL_CHECK_LIMIT = 32;
	/**
	 * 33 is the highest request code. A new request code should take a number that no other
	 * constant in this block already uses.
	 */
	public static final int CONNECT_FORCE_UPDATE = 33;

	// 通信ライブラリのタイムアウトまでの時間を設定
	public static final int CONNECT_TIMEOUT = 5000; // 5秒
	// 再トライ数のカウント数
	public static final int MAX_CONNECT_LIMIT = 3;

	// パラメータネーム定義
	public static final String PLAY_LIMIT_PARAM = "limit_type_id";
	/**
	 * Parameter names are matched as exact text, so changing a value changes which field is
	 * written or found. Several constants hold the same text under different names.
	 * PLAY_LIMIT_PARAM and LIMIT_TYPE_ID_PARAM are both limit_type_id, and DLAPUID_PARAM and
	 * ACCOUNT_PARAM are both dlap_uid. Editing one of a pair leaves the other as it was.
	 */
	public static final String PLAY_LIMIT_GROUP_PARAM = "play_check_group_id";
	public static final String DLAPUID_PARAM = "dlap_uid";
	public static final String ANSWER_PARAM = "answer";
	public static final String CHOICE_ANSWER_PARAM = "choice_answer";
	public static final String GENREID_PARAM = "genre_id";
	public static final String SCENARIO_TYPE_PARAM = "scenario_type";
	public static final String GSTORY_TYPE_ID_PARAM = "gstory_type_id";
	public static final String AHEAD_TICKET_PARAM = "ahead_ticket_count";
	public static final String BUY_PRICE_PARAM = "buy_price";
	/**
	 * These two hold different names, lead_group_type and banner_pattern_type, even though both
	 * constant names end in PATTERN_TYPE.
	 */
	public static final String ALERT_BANNER_PATTERN_TYPE = "lead_group_type";
	public static final String BANNER_PATTERN_TYPE = "banner_pattern_type";
	/**
	 * The lead link info and the normal banner share the unsuffixed names lead_img_path and
	 * lead_url. The new, old and pop banners add the suffixes _2, _3 and _4, which equal
	 * NEW_BANNER_TYPE, OLD_BANNER_TYPE and POP_BANNER_TYPE. For example, banner type 3 pairs with
	 * lead_img_path_3 and lead_url_3.
	 */
	public static final String LEAD_IMAGE_PATH_LEAD_GET_LINK_INFO = "lead_img_path";
	public static final String LEAD_IMAGE_URL_LEAD_GET_LINK_INFO = "lead_url";
	public static final String LEAD_IMAGE_PATH_NORMAL_BANNER = "lead_img_path";
	public static final String LEAD_IMAGE_URL_NORMAL_BANNER = "lead_url";
	public static final String LEAD_IMAGE_PATH_NEW_BANNER = "lead_img_path_2";
	public static final String LEAD_IMAGE_URL_NEW_BANNER = "lead_url_2";
	public static final String LEAD_IMAGE_PATH_OLD_BANNER = "lead_img_path_3";
	public static final String LEAD_IMAGE_URL_OLD_BANNER = "lead_url_3";
	public static final String LEAD_IMAGE_PATH_POP_BANNER = "lead_img_path_4";
	public static final String LEAD_IMAGE_URL_POP_BANNER = "lead_url_4";
	/**
	 * The value is extarnalAdUrl exactly as written. Because matching is by exact text, any other
	 * spelling of the name finds a different field.
	 */
	public static final String ADURI_PARAM = "extarnalAdUrl";
	public static final String PASSWARD_PARAM = "pw";
	public static final String FIRST_NAME_PARAM = "user_fname";
	public static final String LAST_NAME_PARAM = "user_lname";
	public static final String MAIL_ADDRES = "mail_address";
	public static final String BUYFLAG_PARAM = "buy_flag";
	/**
	 * SET_FLAG_PARAM (set_flag) and SETFLAG_PARAM (setflag) are two different names, not two names
	 * for one field.
	 */
	public static final String SET_FLAG_PARAM = "set_flag";
	public static final String SETFLAG_PARAM = "setflag";

	public static final String ITEM_ID_PARAM = "m_item_id";
	public static final String CHARA_MAIL_FLAG = "chara_mail_flag";

	// バナー種別
	public static final int EXTRA_POP_BANNER_TYPE = 7;
	/**
	 * Banner types 1 to 5 are consecutive. EXTRA_POP_BANNER_TYPE is 7, and no constant here uses
	 * 6.
	 */
	public static final int NORMAL_BANNER_TYPE = 1;
	public static final int NEW_BANNER_TYPE = 2;
	public static final int OLD_BANNER_TYPE = 3;
	public static final int POP_BANNER_TYPE = 4;
	public static final int ALERT_BANNER_TYPE = 5;
	/**
	 * Holds banner types 2, 3 and 4 in that order: the three types whose image-path names carry a
	 * numeric suffix. Appending each entry to lead_img_path_ gives lead_img_path_2,
	 * lead_img_path_3 and lead_img_path_4. The array reference is final, but its elements can
	 * still be overwritten by any code that holds it.
	 */
	public static final int[] LEAD_IMAGE_PATH_ARRAY_PARAM = { NEW_BANNER_TYPE, OLD_BANNER_TYPE, POP_BANNER_TYPE };

	public static final String IMG_URL_PARAM = "image_url";
	public static final String IMG_THUM_PARAM = "img_thum";
	public static final String IMG_INTRO_PARAM = "img_intro";
	public static final String PRODUCT_ID_PARAM = "product_id";
	/**
	 * next_scenario differs from NEXT_SCENARIOID_ID_PARAM, which is next_scenario_id. The two
	 * constant names are close, but the strings do not match.
	 */
	public static final String NEXT_SCENARIOID_PARAM = "next_scenario";
	public static final String MAIL_PARAM = "mail";
	public static final String LAST_SCENARIO_NAME_PARAM = "last_scenario_name";
	/**
	 * Not final, unlike the names around it, so any code can reassign it while the app runs and
	 * later readers see the new text. AGREEMENT_PARAM, TIME_ZONE_NUMBER_PARAM, AD_ACTION_KEY_PARAM
	 * and AD_GGL_PARAM are open to change in the same way.
	 */
	public static String UPDATEFLAG_PARAM = "update_flag";
	public static final String INCENTIVEFLG_PARAM = "incentive_flag";
	public static final String NEWS_FLAG = "news_flag";
	public static final String SUID_PARAM = "suid";
	/**
	 * Same text as WVFLAG_PARAM further down. Both constants resolve to wv_flag.
	 */
	public static final String WV_FLAG = "wv_flag";
	public static String AGREEMENT_PARAM = "agreement_flag";
	public static String TIME_ZONE_NUMBER_PARAM = "time_zone_number";
	/**
	 * Same text as GSTORY_TYPE_ID_PARAM; both are gstory_type_id.
	 */
	public static final String GSTORY_TYPEID_PARAM = "gstory_type_id";
	public static final String SORT_NUMBER_PARAM = "sort_number";

	public static final String JSONSendData = "ada";
	public static final String APL_VER = "apl_ver";
	public static final String VER_PARAM = "ver";
	public static final String APPFLAG_PARAM = "appflag";
	/**
	 * dipslay_flag and display_flag (DISPLAY_FLAG_PARAM) are separate names. Code that matches one
	 * never matches the other.
	 */
	public static final String DIPSLAY_FLAG_PARAM = "dipslay_flag";
	public static final String DOWNLOAD_FILE_NAME_PARAM = "download_file_name";
	public static final String SCID_PARAM = "sc_id";
	public static final String DISPLAY_FLAG_PARAM = "display_flag";
	public static final String MAIL_MAG_FLAG = "mag_flag";
	public static final String POS_PARAM = "pos";

	public static final String NEXT_SCENARIOID_ID_PARAM = "next_scenario_id";
	public static final String NEXT_SCENARIO_NAME_PARAM = "next_scenario_name";
	public static final String LAST_PLAY_SCENARIO_NAME_PARAM = "last_play_scenario_name"; // 直近のシナリオの保存項目
	public static final String LAST_PLAY_SCENARID_PARAM = "last_play_scenario_id"; // 直近のシナリオの保存項目
	public static final String COUNTRY_CODE_PARAM = "country_code";
	public static final String LANGUAGE_CODE_PARAM = "language_code";
	public static final String FROMID = "from_id";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";            // GCM送信用のID
    public static final String PUSH_TOKEN_PARAM = "push_token";				// pushトークン
    // 端末の時間項目
    public static final String DEVICE_TIME_PARAM = "device_time";
    // 次回プレイ日時のYYYY
    public static final String NEXT_PLAY_TIME_YYYY_PARAM = "next_play_time_YYYY";
    // 次回プレイ日時のMM
    public static final String NEXT_PLAY_TIME_MM_PARAM = "next_play_time_MM";
    // 次回プレイ日時のDD
    public static final String NEXT_PLAY_TIME_DD_PARAM = "next_play_time_DD";
    // 次回プレイ日時のHHMM
    public static final String NEXT_PLAY_TIME_HHMM_PARAM = "next_play_time_hhmm";

	public static final String RESULT_PARAM = "result";

	public static final String ACCOUNT_PARAM = "dlap_uid";
	public static final String SECURE_UDID_PARAM = "device_identifier_key";
	public static final String SCENARIO_ID_PARAM = "scenario_id";
	public static final String SCENARIO_NAME_PARAM = "scenario_name";
	public static final String LIMIT_TYPE_ID_PARAM = "limit_type_id";
	public static final String LIMIT_STR_PARAM = "limit_str";
	/**
	 * A single next_play_date name, separate from the four next_play_time_ names above, which
	 * split the time into parts.
	 */
	public static final String NEXT_PLAY_PARAM = "next_play_date";
	public static final String LIMIT_FLAG_PARAM = "limit_flag";
	public static final String TUTORIALFLG_PARAM = "tutorial_flag";
	public static final String TICKET_PARAM = "ticket_count";

	// パラメータネーム定義
	public static final String TARGET_PARAM = "target";
	/**
	 * Same text as MAIL_PARAM; both are mail.
	 */
	public static final String MAIL_REIST_ADDRESS_PARAM = "mail";
	public static final String NAME_PARAM = "name";
	public static final String APPVER_PARAM = "appver";
	public static final String WVFLAG_PARAM = "wv_flag";
	// メールアドレス登録
	public static final String MAIL_REGIST_DLAP_UID_PARAM = "where_str";
	public static final String LEAD_IMAGE_PARAM = "lead_img";
	public static final String SHEET_NUMBER_PARAM = "sheet_number";
	public static final String LEAD_URL_PARAM = "lead_url";
	public static final String NEXT_GSTORY_TYPE_ID_PARAM = "next_gstory_type_id";
	public static final String FILE_NAME_PARAM = "file_name";
	public static final String SAMPLE_FILENAME_PARAM = "sample_file_name";
	public static final String NEWS_FILENAME_PARAM = "news_filename";

	/**
	 * Same text as SCENARIO_ID_PARAM; both are scenario_id.
	 */
	public static final String SCENARIOID_PARAM = "scenario_id";
	public static final String PRICE_PARAM = "price";
	
	public static final String CODE_SCENARIO_CLEAR_OTO = "CLEAR_OTO";
	public static final String SITE_NAME = "kishi_en";
	/**
	 * A color in #RRGGBB form, which android.graphics.Color.parseColor accepts.
	 */
	public static final String TEROPCOLOR = "#b4aa82";
	/**
	 * These look numeric but are Strings. Compare them with equals(), and parse them before
	 * comparing with an int.
	 */
	public static final String VAPL_VER = "v2";
	public static final String APPLI_PLATFORM_ID = "25";
	public static final String APPLI_CONTENTS_ID = "112";

	// URL
	// 個人情報画面遷移先
	public static final String URL_PERSONAL_INFO = "/cgi-bin/inquire/question.cgi?tf=mailregist_privacy";
	// TOP画面
	public static final String URL_INDEX = "/index/?";
	// 設定画面用URL
	public static final String URL_MAIL_ADDRESS = "/regist/entrymail_input/?";
	/**
	 * Paths relative to a domain. Those ending in /? take query parameters appended directly.
	 * Those naming a cgi or php script end at the script and need a ? before any parameters. Those
	 * containing %s are String.format templates.
	 */
	public static final String URL_SETTING_TOP = "/setting_top/?";
	public static final String URL_ALBUM = "/still_chara_list/?";
	public static final String URL_EDIT_ACCOUNT = "/edit_account/?";
	/**
	 * String.format fills the six %s slots in this order: dlap_uid, gstory_id, start_rec,
	 * main_flag, another_flag, dm. Passing fewer than six arguments throws
	 * MissingFormatArgumentException.
	 */
	public static final String URL_CHAPTER = "/cgi-bin/appli/user_chapter_base.cgi?dlap_uid=%s&gstory_id=%s&start_rec=%s&main_flag=%s&another_flag=%s&dm=%s";
	/**
	 * Takes two arguments, dlap_uid then gstory_id.
	 */
	public static final String URL_SCENE_EXTRA = "/cgi-bin/appli/user_scene_list.cgi?dlap_uid=%s&gstory_id=%s";
	/**
	 * This template and the next each take one argument, the from value.
	 */
	public static final String URL_POLICY_VIEW_PRIVACY = "/cgi-bin/view_policy.cgi?from=%s";
	public static final String URL_POLICY_VIEW_LICENSE = "/cgi-bin/view_license.cgi?from=%s";
	/**
	 * Ends in dlap_uid= with no %s, so the id is appended by string concatenation rather than by
	 * String.format.
	 */
	public static final String URL_INQUIRE = "/cgi-bin/view_inquire.cgi?dlap_uid=";
	public static final String URL_HELP = "/cgi-bin/inquire/question.cgi?tf=question_1";
	public static final String URL_FACEBOOK = "https://www.facebook.com/000000000000000";

	public static final String URL_COMFIRM_GGL_RECEIPT_START = "/php/billing/comfirm_ggl_receipt_start.php";
	public static final String URL_COMFIRM_GGL_RECEIPT_FINISH = "/php/billing/comfirm_ggl_receipt_finish.php";

	public static final String URL_LOGIN_TOP = "/login_top/?";
	public static String AD_ACTION_KEY_PARAM = "kishien";
	public static String AD_GGL_PARAM = "ggl";

	public static final String URL_RULE_PRECA = "/rule_preca/?";
	public static final String URL_QUESTION_TOP = "/question_top/?";
	public static final String URL_QUESTION_ACCOUNT = "/question_account/?";
	public static final String URL_PLAY_CHECK = "/appli/play_check/?";
	public static final String URL_PLAY_CHECK_WEB = "/appli/web_play_check/?";
	public static final String URL_USER_CHECK = "/appli/user_check/?";
	public static final String URL_GET_LIST = "/appli/get_list/?";
	public static final String URL_GET_STORY_LIST = "/appli/get_story_list/?";
	public static final String URL_GET_ITEM_LIST = "/appli/get_item_list/?";
	public static final String URL_GET_SCENARIO = "/cgi-bin/appli/appli_get_scenario.cgi";
	public static final String URL_GET_SCENARIO_EXTRA = "/cgi-bin/appli/appli_get_scenario_substory.cgi";
	public static final String URL_GET_STATUS = "/cgi-bin/appli/get_status.cgi";
	public static final String URL_MAIL_CHECK = "/appli/check_mail/?";
	public static final String URL_PLAY_HISTORY = "/appli/get_play_history/?";
	public static final String URL_AHEAD_TICKET_LIST = "/appli/item/ahead_ticket/list/?";
	public static final String URL_AHEAD_TICKET_COMPLETE = "/php/billing/comfirm_ggl_receipt.php/?";
	public static final String URL_AHEAD_TICKET_USE = "/appli/item/ahead_ticket/use/?";
	public static final String URL_MAILMAG_CANCEL = "/mail_magazine/cancel_input/?";
	public static final String URL_IMAGES = "/init/";
	public static final String URL_SCENARIO = "/script/";
	/**
	 * These six domain fields have no initializer and init does not set them, so each reads null
	 * until some code assigns it.
	 */
	public static String URL_DOMAIN;
	public static String URL_ADV_DOMAIN;
	public static String URL_SUPPORT_DOMAIN;
	public static String CONTENTS_DOMAIN;
	public static String CONTENTS_SUB_DOMAIN;
	public static String CONTENTS_SUB_DOMAIN_NO_DOT;
	public static final String URL_DOMAIN_DIR = "v2/ggl";
	public static final String URL_GET_USER_ID = "/cgi-bin/appli/transfer_user_id_create.cgi";
	public static final String URL_REVIEW_CHECK = "/appli/ios_review_check/?";
	public static final String URL_SUBSTORY_SCENARIO = "/cgi-bin/appli/get_first_scenario_id.cgi";
	/**
	 * Takes two arguments, dlap_uid then product_id.
	 */
	public static final String URL_BUY_CHECK = "/cgi-bin/item/item_buy_check.cgi?dlap_uid=%s&product_id=%s";

	public static final String URL_ADV_END = "/cgi-bin/ad_install_conversion/ad_install_conversion.cgi";
	public static final String URL_APPLI_CHECK_VERSION = "/cgi-bin/appli/appli_check_version.cgi";
	public static final String URL_APPLI_REG_DEVICE_EX = "/cgi-bin/appli/appli_reg_device_ex.cgi";
	/**
	 * Holds the same path text as URL_GET_STATUS, but as a separate constant.
	 */
	public static final String URL_GET_DATA = "/cgi-bin/appli/get_status.cgi";
	public static final String URL_IDENTIFY = "/cgi-bin/appli/identify_device.cgi";
	public static final String URL_TRANSFER_ERROR_LOG = "/cgi-bin/appli/transfer_illegal_user_handler.cgi";
	public static final String URL_SET_STATUS = "/cgi-bin/appli/user_play_check.cgi";
	public static final String URL_GET_STORY_EXPRESSION = "/cgi-bin/appli/appli_get_scenario_type.cgi";
	public static final String URL_POLICY_CHECK_AGREEMENT = "/cgi-bin/appli/appli_check_agreement.cgi";
	public static final String URL_POLICY_REG_AGREEMENT = "/cgi-bin/appli/appli_reg_agreement.cgi";
	public static final String URL_REGIST_ENTRY_MAIL_INPUT = "/cgi-bin/appli/user_chapter.cgi";

	public static final String URL_appli_save_lead = "/appli/save_lead/?";

	public static final String URL_GET_GENRE_LIST = "/cgi-bin/appli/appli_get_genre.cgi";
	public static final String URL_DOWNLOAD_LIST = "/cgi-bin/appli/appli_download_list.cgi";
    /**
     * Takes tf first and dlap_uid second.
     */
    public static final String URL_NEWS = "/cgi-bin/appli/pg.cgi?tf=%s&dlap_uid=%s";
    // パラメータ取得
    public static final String URL_REQUEST_PARAMS = "/appli/get_request_params/?";
	
	// ADV系URL
	public static final String[] URL_MAIL_TO = { "mailto:sign-up@master.ggl.prod-site.example", "mailto:sign-up@master.ggl.test-site.example" };
	/**
	 * Read by Environment.getIdx(). The pattern at index 0 has two %s slots and the one at index 1
	 * has one. String.format ignores extra arguments, so passing two values fills either pattern,
	 * but passing one value to index 0 throws MissingFormatArgumentException.
	 */
	public static final String[] URL_DOMAIN_LIST = { "http://%s.ggl.%s.com/ggl", "http://%s.ggl.test-site.example/ggl" };
	/**
	 * One template per index, 0 and 1. Each takes where_str then mail. String.format copies both
	 * values in unencoded, so characters such as & or + in an address must be URL-encoded first.
	 */
	public static final String[] URL_MAIL_REGIST = {
			"http://adv.kks.prod-site.example/ggl/kishi_en/v2/cgi-bin/regmail/regmail.cgi?where_str=%s&mail=%s",
			"http://adv.kks.test-site.example/ggl/kishi_en/v2/cgi-bin/regmail/regmail.cgi?where_str=%s&mail=%s" };
	/**
	 * Both entries end with a slash. Appending one of the URL_ paths above, which start with a
	 * slash, gives a double slash.
	 */
	public static final String[] URL_ADV_LIST = { "http://adv.kks.prod-site.example/ggl/", "http://adv.kks.test-site.example/ggl/" };

	/**
	 * Has three entries, so each of the three Environment indexes has a slot here.
	 */
	public static final String[] URL_VIEW_LICENSE_DOMAIN_LIST = { "http://crossing.en.kks.prod-site.example/license/ggl/", "http://crossing.en.kks.test-site.example/license/ggl/",
			"http://crossing.en.kks.staging-site.example/license/ggl/" };

	/**
	 * One preference name per index, 0 and 1. The names differ, so a value stored under one is not
	 * seen when reading the other.
	 */
	public static final String[] PREF_USERID_LIST = { "DLAP_UID", "DLAP_UID_TEST" };

	/**
	 * Has three entries, like the license list, one for each Environment index.
	 */
	public static final String[] URL_SUPPORT_LIST = { "http://support.prod-site.example/", "http://support.test-site.example/", "http://support.staging-site.example/" };

	/**
	 * A directory prefix ending in a slash, so a file name is appended directly.
	 */
	public static final String URL_FRAUD_CHECK_DOWNLOAD_FILE = "http://fraud.kks.maker-site.example/ps_en/common/";
	/**
	 * 不正チェック用レポート送信URL
	 */
	public static final String URL_FRAUD_CHECK_REPORT = "http://fraud.kks.maker-site.example/ps_en/bin/errorreport.php";

	/**
	 * 外部リンクURL
	 */
	public static final String[] EXTERNAL_LINK_URL = { "http://vlink.maker-site.example/", "https://app.adjust.com/", "https://play.google.com/", "market://details?id=", "http://catlg.en.mkt-mon.prod-site.example/",
			"https://www.youtube.com/", "https://www.facebook.com/" };
	
	// SE
	public static final String SE_01 = "se_04.ogg";
	/**
	 * SE_01 points to se_04.ogg and SE_04 points to se_01.ogg, while SE_02 and SE_03 match their
	 * file numbers. Choose the constant by the file it names, not by the number in the constant's
	 * name.
	 */
	public static final String SE_02 = "se_02.ogg";
	public static final String SE_03 = "se_03.ogg";
	public static final String SE_04 = "se_01.ogg";

	public final static String FRAUD_CHECK_KEYSTORE_POINT = "57:FC:34:8B:AC:47:0C:FB:F2:F8:11:52:C8:EA:54:6A:98:F9:1F:E2";
	public final static String URL_START_FACEBOOK_APP = "fb://page/000000000000000";
	/**
	 * Ends in id=, so the app's package name is appended to form the full store address.
	 */
	public static final String GOOGLE_MARKET_DETAIL = "https://play.google.com/store/apps/details?id=";

	/**
	 * A bare file name with no directory part.
	 */
	public static final String DB_NAME = "master.db";

	// ダイアログメッセージコード
	public static String CONNECT_ERROR;
	/**
	 * These message fields, and those that follow, are filled only by init. Read before init runs,
	 * each returns null.
	 */
	public static String CONNECT_RETRY;
	public static String CONNECT_MEMORY_CHECK;
	public static String APPLI_ERROR;
	public static String UNEXPECTED_ERROR;
	public static String COMMON_YES;
	public static String COMMON_NO;
	public static String COMMON_OK;
	public static String COMMON_PURCHASE;

	public static String PURCHASE_MSG;

	// タイトル表示の変更コード
	public static String TITLE_NAME_CATEGORY;
	public static String TITLE_NAME_INTERRUPT;
	public static String TITLE_NAME_SETTING;
	public static String TITLE_NAME_HISTORY;

	public static String MAILER_ACTIVATE_MSG;
	// メールアドレス未登録エラー
	public static String MAIL_ADDRESS_NULL_ERROR;
	// メールアドレス登録エラー
	public static String MAIL_ADDRESS_REGIST_ERROR;
	// メールアドレス登録スキップ確認
	public static String MAIL_ADDRESS_REGIST_SKIP_MESSAGE;

	// 名前文字列エラー
	public static String NAME_CHARACTER_ERROR;

	/**
	 * init does not assign URL_VIEW_LICENSE_DOMAIN or PREF_USERID, so both stay null until some
	 * code sets them.
	 */
	public static String URL_VIEW_LICENSE_DOMAIN;
	public static String PREF_USERID;
	// ダイアログのコード「プログレス表示」
	public static String PROGRESS_WEB_MSG;
	public static String PROGRESS_SCENARIO_MSG;
	public static String PROGRESS_CONNECT_MSG;
	public static String PROGRESS_SCREEN_MSG;
	public static String PROGRESS_DLLIST_MSG;
	public static String IMG_SAVE_TITLE;
	public static String PROGRESS_IMAGE_MSG;

	// ボタン選択肢ラベル
	public static String CONF_RESTART;
	public static String CONF_PUSH;
	public static String CONF_DL;
	public static String CONF_BROWSER;

	// メールタイトル定義
	public static String MAIL_SUBJECT;
	public static String MES_GAMEDATA_DOWNLOAD;

	// ゲーム終了ダイアログメッセージ
	public static CharSequence GameEnd_MSG;
	/**
	 * Declared as CharSequence, yet init stores a String in each by cast. Readers may therefore
	 * treat these three values as either type.
	 */
	public static CharSequence GameCancel_MSG;
	public static CharSequence GameConfirm_MSG;

	// main in 01,02
	public static String PROLOGUE_BUTTON_EXPLANATION;
	public static String Dl_CHARA_CHOICE_STORY_BUTTON_EXPLANATION;
	public static String Dl_CHARA_CHOICE_RELATION_BUTTON_EXPLANATION;
	public static String CONTINUE_BUTTON_EXPLANATION;
	public static String CHARA_SELECT_BUTTON_EXPLANATION;
	public static String TUTO_PROLOGUE_BUTTON_EXPLANATION;
	public static String STORY_LIST_BUTTON_EXPLANATION;
	public static String Dl_TITLE_STORY_BUTTON_EXPLANATION;
	public static String CATALOG_BUTTON_EXPLANATION;
	public static String HELP_BUTTON_EXPLANATION;
	public static String INFO_BUTTON_EXPLANATION;
	public static String SETTING_BUTTON_EXPLANATION;
	public static String SEASON01_BUTTON_EXPLANATION;

	// tab01(UNDELIVERED_TAB_BUTTON)
	public static String UNDELIVERED_TAB_BUTTON_EXPLANATION;
	public static String DELIVERED_TAB_BUTTON_EXPLANATION;
	// tab02(SEASON1_TAB_BUTTON)
	public static String SEASON1_TAB_BUTTON_EXPLANATION;
	/**
	 * The main, another, epilogue and another epilogue explanations are loaded by every branch of
	 * init. EPI_STORY_BUY_BUTTON_EXPLANATION is assigned by none of them.
	 */
	public static String MAIN_STORY_BUY_BUTTON_EXPLANATION;
	public static String ANOTHER_STORY_BUY_BUTTON_EXPLANATION;
	public static String EPILOGUE_STORY_BUY_BUTTON_EXPLANATION;
	public static String ANOTHER_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION;
	public static String EPI_STORY_BUY_BUTTON_EXPLANATION;
	// tab03(SEASON2_TAB_BUTTON)
	public static String SEASON2_TAB_BUTTON_EXPLANATION;
	public static String SEQ_STORY_BUY_BUTTON_EXPLANATION;
	public static String SEQ_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION;
	// tab04(sub story list)
	public static String SEASON3_TAB_BUTTON_EXPLANATION;
	public static String SUBSTORY_TAB_BUTTON_EXPLANATION;

	public static String READ_BUTTON_EXPLANATION;
	public static String FLICK_BUTTON_EXPLANATION;

	// 強制アップデートメッセージ、リンク
	public static String FORCEUPDATE_MSG;
	/**
	 * init does not set this field, unlike FORCEUPDATE_MSG above it, so it stays null unless
	 * assigned elsewhere.
	 */
	public static String JUMP_FORCE_UPDATE_URL;

	// 通知メッセージコード
	public static String NOTIFICATION_MESSAGE;

	public static String MAIL_REGISTRATION_COMPLETE;

	public static String INCORRECT_NAME_MSG;
	public static String FREE_LIMIT_SCENARIO_MSG;
	public static String EXPRESSION_WEBSITE_MSG;
	public static String STORY_SELECT_BUTTON_EXPLANATION;

	// レビュー確認
	public static String REVIEW_TITLE_MSG;
	public static String REVIEW_OK_MSG;
	public static String REVIEW_NG_MSG;

	/**
	 * Mutable global that starts at 0. init does not touch it, so its value carries over across
	 * init calls.
	 */
	public static int charaNumber = 0;

	/**
	 * Loads every message field from string resources for the language in LANGUAGE_TYPE. Each
	 * assignment calls getResources().getText(id) and casts the result to String. getText returns
	 * a styled Spanned when a resource contains markup, and the cast then throws
	 * ClassCastException, so these resources must stay plain text. The context must not be null. A
	 * repeated call overwrites every field that its branch assigns.
	 */
	public static void init(Context context) {
		// JAPANESE and any unrecognized value load the unsuffixed resources, and ENGLISH loads the
		// _en ones. For example, with LANGUAGE_TYPE 1, COMMON_YES comes from common_yes_en; with
		// 0, or with 2, it comes from common_yes.
		switch (define.LANGUAGE_TYPE) {
		case JAPANESE:
			COMMON_YES = (String) context.getResources().getText(R.string.common_yes);
			COMMON_NO = (String) context.getResources().getText(R.string.common_no);
			COMMON_OK = (String) context.getResources().getText(R.string.common_ok);
			// ダイアログメッセージコード「通信エラー」
			CONNECT_ERROR = (String) context.getResources().getText(R.string.connect_error);
			// ダイアログメッセージコード「再接続」
			CONNECT_RETRY = (String) context.getResources().getText(R.string.connect_retry);

			CONNECT_MEMORY_CHECK = (String) context.getResources().getText(R.string.connect_memory_check);
			APPLI_ERROR = (String) context.getResources().getText(R.string.appli_error);
			UNEXPECTED_ERROR = (String) context.getResources().getText(R.string.unexpected_error);
			// タイトル表示の変更コード
			TITLE_NAME_CATEGORY = (String) context.getResources().getText(R.string.title_name_category);
			TITLE_NAME_INTERRUPT = (String) context.getResources().getText(R.string.title_name_interrupt);
			TITLE_NAME_SETTING = (String) context.getResources().getText(R.string.title_name_setting);
			TITLE_NAME_HISTORY = (String) context.getResources().getText(R.string.title_name_history);
			// ダイアログのコード「プログレス表示」
			PROGRESS_WEB_MSG = (String) context.getResources().getText(R.string.progress_web_msg);
			PROGRESS_SCENARIO_MSG = (String) context.getResources().getText(R.string.progress_scenario_msg);
			PROGRESS_CONNECT_MSG = (String) context.getResources().getText(R.string.progress_connect_msg);
			PROGRESS_SCREEN_MSG = (String) context.getResources().getText(R.string.progress_screen_msg);
			PROGRESS_DLLIST_MSG = (String) context.getResources().getText(R.string.progress_dllist_msg);
			IMG_SAVE_TITLE = (String) context.getResources().getText(R.string.img_save_title);
			// ＣＧ画像表示
			PROGRESS_IMAGE_MSG = (String) context.getResources().getText(R.string.progress_image_msg);

			// ボタン選択肢ラベル
			CONF_RESTART = (String) context.getResources().getText(R.string.conf_restart);
			CONF_PUSH = (String) context.getResources().getText(R.string.conf_push);
			CONF_DL = (String) context.getResources().getText(R.string.conf_dl);
			CONF_BROWSER = (String) context.getResources().getText(R.string.conf_browser);

			// メールタイトル定義
			MAIL_SUBJECT = (String) context.getResources().getText(R.string.mail_subject);
			MES_GAMEDATA_DOWNLOAD = (String) context.getResources().getText(R.string.mes_gamedatadata_download);

			// main in 01,02
			Dl_CHARA_CHOICE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_story_button_explanation);
			Dl_CHARA_CHOICE_RELATION_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_relation_button_explanation);
			MAIN_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.main_story_buy_button_explanation);
			ANOTHER_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_story_buy_button_explanation);
			EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.epilogue_story_buy_button_explanation);
			ANOTHER_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_epilogue_story_buy_button_explanation);
			SEASON1_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season1_tab_button_explanation);
			SEASON2_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season2_tab_button_explanation);
			SEASON3_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season3_tab_button_explanation);
			SUBSTORY_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.substory_tab_button_explanation);
			// This branch and ENGLISH fill the undelivered and delivered tab explanations. The
			// default branch skips both.
			UNDELIVERED_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.undelivered_tab_button_explanation);
			DELIVERED_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.delivered_tab_button_explanation);
			CONTINUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.continue_button_explanation);
			CHARA_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.chara_select_button_explanation);
			PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.prologue_button_explanation);
			TUTO_PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.tuto_prologue_button_explanation);
			STORY_LIST_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.story_list_button_explanation);
			Dl_TITLE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_title_story_button_explanation);
			CATALOG_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.catalog_button_explanation);
			HELP_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.help_button_explanation);
			INFO_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.info_button_explanation);
			SETTING_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.setting_button_explanation);
			SEASON01_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season01_button_explanation);

			// ゲーム終了ダイアログメッセージ
			GameEnd_MSG = (String) context.getResources().getText(R.string.game_end_msg);
			GameCancel_MSG = (String) context.getResources().getText(R.string.game_cancel_msg);
			GameConfirm_MSG = (String) context.getResources().getText(R.string.game_confirm_msg);
			// 通知メッセージコード
			NOTIFICATION_MESSAGE = (String) context.getResources().getText(R.string.notification_message);
			// 強制アップデートメッセージ
			FORCEUPDATE_MSG = (String) context.getResources().getText(R.string.forceupdate_msg);
			// Each line writes a different field and reads only its own resource, so lines can be
			// reordered freely. In ENGLISH, for example, READ and FLICK come before
			// FORCEUPDATE_MSG.
			READ_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.read_button_explanation);
			FLICK_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.flick_button_explanation);

			// メールアドレス未登録エラー
			MAIL_ADDRESS_NULL_ERROR = (String) context.getResources().getText(R.string.mail_address_null_error);
			// メールアドレス登録エラー
			MAIL_ADDRESS_REGIST_ERROR = (String) context.getResources().getText(R.string.mail_address_regist_error);
			MAIL_ADDRESS_REGIST_SKIP_MESSAGE = (String) context.getResources().getText(R.string.mail_address_regist_skip_message);

			// 名前文字列エラー
			NAME_CHARACTER_ERROR = (String) context.getResources().getText(R.string.name_character_error);
			MAILER_ACTIVATE_MSG = (String) context.getResources().getText(R.string.mailer_activate_msg);

			COMMON_PURCHASE = (String) context.getResources().getText(R.string.common_purchase);
			PURCHASE_MSG = (String) context.getResources().getText(R.string.purchase_msg);
			EXPRESSION_WEBSITE_MSG = (String) context.getResources().getText(R.string.expression_website_msg);
			MAIL_REGISTRATION_COMPLETE = (String) context.getResources().getText(R.string.mail_registration_complete);
			SEQ_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_epilogue_story_buy_button_explanation);
			SEQ_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_story_buy_button_explanation);
			INCORRECT_NAME_MSG = (String) context.getResources().getText(R.string.incorrect_name_msg);
			// This field is loaded from sub_story_list_button_explanation, not from a resource
			// named after the field. Trace it by that resource id.
			STORY_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.sub_story_list_button_explanation);
			FREE_LIMIT_SCENARIO_MSG = (String) context.getResources().getText(R.string.free_limit_scenario_msg);
			// レビュー確認
			REVIEW_TITLE_MSG = (String) context.getResources().getText(R.string.review_title_msg);
			REVIEW_OK_MSG = (String) context.getResources().getText(R.string.review_ok_msg);
			REVIEW_NG_MSG = (String) context.getResources().getText(R.string.review_ng_msg);

			// Without this break, control would fall into the ENGLISH case and overwrite every
			// field just set with its _en text.
			break;
		// Assigns the same fields as the JAPANESE branch, grouped by the same topics, each
		// resource id with _en added.
		case ENGLISH:
			COMMON_YES = (String) context.getResources().getText(R.string.common_yes_en);
			COMMON_NO = (String) context.getResources().getText(R.string.common_no_en);
			COMMON_OK = (String) context.getResources().getText(R.string.common_ok_en);

			// ダイアログメッセージコード「通信エラー」
			CONNECT_ERROR = (String) context.getResources().getText(R.string.connect_error_en);
			// ダイアログメッセージコード「再接続」
			CONNECT_RETRY = (String) context.getResources().getText(R.string.connect_retry_en);

			CONNECT_MEMORY_CHECK = (String) context.getResources().getText(R.string.connect_memory_check_en);
			APPLI_ERROR = (String) context.getResources().getText(R.string.appli_error_en);
			UNEXPECTED_ERROR = (String) context.getResources().getText(R.string.unexpected_error_en);

			// タイトル表示の変更コード
			TITLE_NAME_CATEGORY = (String) context.getResources().getText(R.string.title_name_category_en);
			TITLE_NAME_INTERRUPT = (String) context.getResources().getText(R.string.title_name_interrupt_en);
			TITLE_NAME_SETTING = (String) context.getResources().getText(R.string.title_name_setting_en);
			TITLE_NAME_HISTORY = (String) context.getResources().getText(R.string.title_name_history_en);

			// ダイアログのコード「プログレス表示」
			PROGRESS_WEB_MSG = (String) context.getResources().getText(R.string.progress_web_msg_en);
			PROGRESS_SCENARIO_MSG = (String) context.getResources().getText(R.string.progress_scenario_msg_en);
			PROGRESS_CONNECT_MSG = (String) context.getResources().getText(R.string.progress_connect_msg_en);
			PROGRESS_SCREEN_MSG = (String) context.getResources().getText(R.string.progress_screen_msg_en);
			PROGRESS_DLLIST_MSG = (String) context.getResources().getText(R.string.progress_dllist_msg_en);
			IMG_SAVE_TITLE = (String) context.getResources().getText(R.string.img_save_title_en);

			// ＣＧ画像表示
			PROGRESS_IMAGE_MSG = (String) context.getResources().getText(R.string.progress_image_msg_en);

			// ボタン選択肢ラベル
			CONF_RESTART = (String) context.getResources().getText(R.string.conf_restart_en);
			CONF_PUSH = (String) context.getResources().getText(R.string.conf_push_en);
			CONF_DL = (String) context.getResources().getText(R.string.conf_dl_en);
			CONF_BROWSER = (String) context.getResources().getText(R.string.conf_browser_en);

			// メールタイトル定義
			MAIL_SUBJECT = (String) context.getResources().getText(R.string.mail_subject_en);
			MES_GAMEDATA_DOWNLOAD = (String) context.getResources().getText(R.string.mes_gamedatadata_download_en);

			// main in 前半
			Dl_CHARA_CHOICE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_story_button_explanation_en);
			Dl_CHARA_CHOICE_RELATION_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_relation_button_explanation_en);
			MAIN_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.main_story_buy_button_explanation_en);
			ANOTHER_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_story_buy_button_explanation_en);
			EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.epilogue_story_buy_button_explanation_en);
			ANOTHER_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_epilogue_story_buy_button_explanation_en);
			SEASON1_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season1_tab_button_explanation_en);
			SEASON2_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season2_tab_button_explanation_en);
			SEASON3_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season3_tab_button_explanation_en);
			SUBSTORY_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.substory_tab_button_explanation_en);
			UNDELIVERED_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.undelivered_tab_button_explanation_en);
			DELIVERED_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.delivered_tab_button_explanation_en);
			CONTINUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.continue_button_explanation_en);
			CHARA_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.chara_select_button_explanation_en);
			PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.prologue_button_explanation_en);
			TUTO_PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.tuto_prologue_button_explanation_en);
			STORY_LIST_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.story_list_button_explanation_en);
			Dl_TITLE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_title_story_button_explanation_en);
			CATALOG_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.catalog_button_explanation_en);
			HELP_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.help_button_explanation_en);
			INFO_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.info_button_explanation_en);
			SETTING_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.setting_button_explanation_en);
			SEASON01_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season01_button_explanation_en);

			// ゲーム終了ダイアログメッセージ
			GameEnd_MSG = (String) context.getResources().getText(R.string.game_end_msg_en);
			GameCancel_MSG = (String) context.getResources().getText(R.string.game_cancel_msg_en);
			GameConfirm_MSG = (String) context.getResources().getText(R.string.game_confirm_msg_en);
			// 通知メッセージコード
			NOTIFICATION_MESSAGE = (String) context.getResources().getText(R.string.notification_message_en);
			READ_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.read_button_explanation_en);
			FLICK_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.flick_button_explanation_en);
			// 強制アップデートメッセージ
			FORCEUPDATE_MSG = (String) context.getResources().getText(R.string.forceupdate_msg_en);

			// メールアドレス未登録エラー
			MAIL_ADDRESS_NULL_ERROR = (String) context.getResources().getText(R.string.mail_address_null_error_en);
			// メールアドレス登録エラー
			MAIL_ADDRESS_REGIST_ERROR = (String) context.getResources().getText(R.string.mail_address_regist_error_en);
			MAIL_ADDRESS_REGIST_SKIP_MESSAGE = (String) context.getResources().getText(R.string.mail_address_regist_skip_message_en);

			// 名前文字列エラー
			NAME_CHARACTER_ERROR = (String) context.getResources().getText(R.string.name_character_error_en);

			MAILER_ACTIVATE_MSG = (String) context.getResources().getText(R.string.mailer_activate_msg_en);
			COMMON_PURCHASE = (String) context.getResources().getText(R.string.common_purchase_en);
			PURCHASE_MSG = (String) context.getResources().getText(R.string.purchase_msg_en);
			EXPRESSION_WEBSITE_MSG = (String) context.getResources().getText(R.string.expression_website_msg_en);
			MAIL_REGISTRATION_COMPLETE = (String) context.getResources().getText(R.string.mail_registration_complete_en);
			SEQ_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_epilogue_story_buy_button_explanation_en);
			SEQ_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_story_buy_button_explanation_en);
			INCORRECT_NAME_MSG = (String) context.getResources().getText(R.string.incorrect_name_msg_en);
			STORY_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.sub_story_list_button_explanation_en);
			FREE_LIMIT_SCENARIO_MSG = (String) context.getResources().getText(R.string.free_limit_scenario_msg_en);
			// レビュー確認
			REVIEW_TITLE_MSG = (String) context.getResources().getText(R.string.review_title_msg_en);
			REVIEW_OK_MSG = (String) context.getResources().getText(R.string.review_ok_msg_en);
			REVIEW_NG_MSG = (String) context.getResources().getText(R.string.review_ng_msg_en);

			// Without this break, control would fall into the default case and replace every _en
			// string with the unsuffixed text.
			break;

		// Reached when LANGUAGE_TYPE is neither 0 nor 1, for example 2. It mirrors the JAPANESE
		// branch but leaves UNDELIVERED_TAB_BUTTON_EXPLANATION and
		// DELIVERED_TAB_BUTTON_EXPLANATION unassigned, so they keep their previous value, which is
		// null on a first call.
		default:
			COMMON_YES = (String) context.getResources().getText(R.string.common_yes);
			COMMON_NO = (String) context.getResources().getText(R.string.common_no);
			COMMON_OK = (String) context.getResources().getText(R.string.common_ok);
			// ダイアログメッセージコード「通信エラー」
			CONNECT_ERROR = (String) context.getResources().getText(R.string.connect_error);
			// ダイアログメッセージコード「再接続」
			CONNECT_RETRY = (String) context.getResources().getText(R.string.connect_retry);

			CONNECT_MEMORY_CHECK = (String) context.getResources().getText(R.string.connect_memory_check);
			APPLI_ERROR = (String) context.getResources().getText(R.string.appli_error);
			UNEXPECTED_ERROR = (String) context.getResources().getText(R.string.unexpected_error);
			// タイトル表示の変更コード
			TITLE_NAME_CATEGORY = (String) context.getResources().getText(R.string.title_name_category);
			TITLE_NAME_INTERRUPT = (String) context.getResources().getText(R.string.title_name_interrupt);
			TITLE_NAME_SETTING = (String) context.getResources().getText(R.string.title_name_setting);
			TITLE_NAME_HISTORY = (String) context.getResources().getText(R.string.title_name_history);
			// ダイアログのコード「プログレス表示」
			PROGRESS_WEB_MSG = (String) context.getResources().getText(R.string.progress_web_msg);
			PROGRESS_SCENARIO_MSG = (String) context.getResources().getText(R.string.progress_scenario_msg);
			PROGRESS_CONNECT_MSG = (String) context.getResources().getText(R.string.progress_connect_msg);
			PROGRESS_SCREEN_MSG = (String) context.getResources().getText(R.string.progress_screen_msg);
			PROGRESS_DLLIST_MSG = (String) context.getResources().getText(R.string.progress_dllist_msg);
			IMG_SAVE_TITLE = (String) context.getResources().getText(R.string.img_save_title);
			// ＣＧ画像表示
			PROGRESS_IMAGE_MSG = (String) context.getResources().getText(R.string.progress_image_msg);

			// ボタン選択肢ラベル
			CONF_RESTART = (String) context.getResources().getText(R.string.conf_restart);
			CONF_PUSH = (String) context.getResources().getText(R.string.conf_push);
			CONF_DL = (String) context.getResources().getText(R.string.conf_dl);
			CONF_BROWSER = (String) context.getResources().getText(R.string.conf_browser);

			// メールタイトル定義
			MAIL_SUBJECT = (String) context.getResources().getText(R.string.mail_subject);
			MES_GAMEDATA_DOWNLOAD = (String) context.getResources().getText(R.string.mes_gamedatadata_download);

			// main in 01,02
			Dl_CHARA_CHOICE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_story_button_explanation);
			Dl_CHARA_CHOICE_RELATION_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_chara_choice_relation_button_explanation);
			MAIN_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.main_story_buy_button_explanation);
			ANOTHER_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_story_buy_button_explanation);
			EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.epilogue_story_buy_button_explanation);
			ANOTHER_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.another_epilogue_story_buy_button_explanation);
			SEASON1_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season1_tab_button_explanation);
			SEASON2_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season2_tab_button_explanation);
			SEASON3_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season3_tab_button_explanation);
			SUBSTORY_TAB_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.substory_tab_button_explanation);
			CONTINUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.continue_button_explanation);
			CHARA_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.chara_select_button_explanation);
			PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.prologue_button_explanation);
			TUTO_PROLOGUE_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.tuto_prologue_button_explanation);
			STORY_LIST_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.story_list_button_explanation);
			Dl_TITLE_STORY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.dl_title_story_button_explanation);
			CATALOG_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.catalog_button_explanation);
			HELP_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.help_button_explanation);
			INFO_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.info_button_explanation);
			SETTING_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.setting_button_explanation);
			SEASON01_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.season01_button_explanation);

			// ゲーム終了ダイアログメッセージ
			GameEnd_MSG = (String) context.getResources().getText(R.string.game_end_msg);
			GameCancel_MSG = (String) context.getResources().getText(R.string.game_cancel_msg);
			GameConfirm_MSG = (String) context.getResources().getText(R.string.game_confirm_msg);
			// 通知メッセージコード
			NOTIFICATION_MESSAGE = (String) context.getResources().getText(R.string.notification_message);
			READ_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.read_button_explanation);
			FLICK_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.flick_button_explanation);
			// 強制アップデートメッセージ
			FORCEUPDATE_MSG = (String) context.getResources().getText(R.string.forceupdate_msg);

			// メールアドレス未登録エラー
			MAIL_ADDRESS_NULL_ERROR = (String) context.getResources().getText(R.string.mail_address_null_error);
			// メールアドレス登録エラー
			MAIL_ADDRESS_REGIST_ERROR = (String) context.getResources().getText(R.string.mail_address_regist_error);
			MAIL_ADDRESS_REGIST_SKIP_MESSAGE = (String) context.getResources().getText(R.string.mail_address_regist_skip_message);
			// 名前文字列エラー
			NAME_CHARACTER_ERROR = (String) context.getResources().getText(R.string.name_character_error);
			MAILER_ACTIVATE_MSG = (String) context.getResources().getText(R.string.mailer_activate_msg);

			COMMON_PURCHASE = (String) context.getResources().getText(R.string.common_purchase);
			PURCHASE_MSG = (String) context.getResources().getText(R.string.purchase_msg);
			EXPRESSION_WEBSITE_MSG = (String) context.getResources().getText(R.string.expression_website_msg);
			MAIL_REGISTRATION_COMPLETE = (String) context.getResources().getText(R.string.mail_registration_complete);
			SEQ_EPILOGUE_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_epilogue_story_buy_button_explanation);
			SEQ_STORY_BUY_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.seq_story_buy_button_explanation);
			INCORRECT_NAME_MSG = (String) context.getResources().getText(R.string.incorrect_name_msg);
			STORY_SELECT_BUTTON_EXPLANATION = (String) context.getResources().getText(R.string.sub_story_list_button_explanation);
			FREE_LIMIT_SCENARIO_MSG = (String) context.getResources().getText(R.string.free_limit_scenario_msg);
			// レビュー確認
			REVIEW_TITLE_MSG = (String) context.getResources().getText(R.string.review_title_msg);
			REVIEW_OK_MSG = (String) context.getResources().getText(R.string.review_ok_msg);
			REVIEW_NG_MSG = (String) context.getResources().getText(R.string.review_ng_msg);
			break;
		}

	}
}
