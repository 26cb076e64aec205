/*
 * Builds the server URLs at startup. init first fills define's domain fields, either all from one
 * system property or from the environment-indexed lists. It then joins those domains with define's
 * paths into the static url_* fields that the request classes read. Until init runs, the url_*
 * fields are null.
 */
package com.renralia.api;

import com.renralia.define.define;

/**
 * 接続先URL
 * define のドメイン欄と各パスから作る。init() を define.init の後に一度呼ぶ。
 * ドメイン欄は末尾に "/" を付けず、define のパスは "/" で始まるので、そのまま連結する。
 */
public class ApiDlConnectData {

	/** 接続先を差し替えるシステムプロパティ(例 http://127.0.0.1:8080) */
	public static final String SERVER_PROPERTY = "renralia.server";

	/** URL_DOMAIN_LIST の最初の %s に入るサブドメイン */
	private static final String CONTENTS_SUB_DOMAIN_NAME = "kishi-en";
	/** URL_DOMAIN_LIST[0] の二つ目の %s に入るドメイン */
	private static final String CONTENTS_DOMAIN_NAME = "prod-site";

	/** リードリンクのWebダイアログ(AppKoiGame.createDialog に渡すID) */
	public static final int WEB_VIEW_DIALOG_ID = 600;

	// 一覧情報(POST、GET の場合は末尾の "?" に続けてパラメータを付ける)
	public static String url_get_list;
	public static String url_get_story_list;
	public static String url_genre_list_data;
	public static String url_get_scenario;
	public static String url_get_scenario_extra;
	public static String url_story_expression;
	public static String url_download_list;
	// 再生・ステータス
	public static String url_play_check;
	/** 末尾は "?"。GET ではパラメータをそのまま続ける */
	public static String url_set_status;
	public static String url_get_status;
	public static String url_get_user_id;
	public static String url_policy_reg_agreement;
	/** %s 二つ: dlap_uid, product_id */
	public static String url_buy_check;
	/** ダウンロードファイル置き場(末尾 "/"、ファイル名を続ける) */
	public static String url_images;
	// Webページ(String.format で埋める)
	/** %s 二つ: tf(ApiGameData.displayUrl), dlap_uid */
	public static String url_news;
	/** %s 六つ: define.URL_CHAPTER を参照 */
	public static String url_chapter;
	/** %s 一つ: from */
	public static String url_policy_view_license;
	public static String url_policy_view_privacy;

	/**
	 * define のドメイン欄と url_* を埋める。
	 * システムプロパティ renralia.server があれば全てのドメインをその URL に向ける。
	 * 無ければ define.ENVIRONMENT の添字で define の各リストから取る。
	 */
	public static void init() {
		String server = System.getProperty(SERVER_PROPERTY);
		// An empty property counts as absent, and the environment lists are used instead.
		if (server != null && server.length() > 0) {
			// Every domain field gets the same base, including the sub-domain fields that
			// otherwise hold only a label such as kishi-en. or kishi-en, so all requests go to one
			// server.
			String base = stripSlash(server);
			define.URL_DOMAIN = base;
			define.URL_ADV_DOMAIN = base;
			define.URL_SUPPORT_DOMAIN = base;
			define.CONTENTS_DOMAIN = base;
			define.CONTENTS_SUB_DOMAIN = base;
			define.CONTENTS_SUB_DOMAIN_NO_DOT = base;
			define.URL_VIEW_LICENSE_DOMAIN = base;
		} else {
			// idx picks the same position in each of the domain lists.
			int idx = define.ENVIRONMENT.getIdx();
			// URL_DOMAIN_LIST[1] は %s が一つなので、二つ目の値は使われない
			define.URL_DOMAIN = String.format(define.URL_DOMAIN_LIST[idx], CONTENTS_SUB_DOMAIN_NAME, CONTENTS_DOMAIN_NAME);
			define.URL_ADV_DOMAIN = stripSlash(define.URL_ADV_LIST[idx]);
			define.URL_SUPPORT_DOMAIN = stripSlash(define.URL_SUPPORT_LIST[idx]);
			// Contents share the main domain in this branch, so url_images points at the same host
			// as the API URLs.
			define.CONTENTS_DOMAIN = define.URL_DOMAIN;
			define.CONTENTS_SUB_DOMAIN = CONTENTS_SUB_DOMAIN_NAME + ".";
			define.CONTENTS_SUB_DOMAIN_NO_DOT = CONTENTS_SUB_DOMAIN_NAME;
			define.URL_VIEW_LICENSE_DOMAIN = stripSlash(define.URL_VIEW_LICENSE_DOMAIN_LIST[idx]);
		}
		ApiTraceLog.LogD("URL_DOMAIN = " + define.URL_DOMAIN);

		String domain = define.URL_DOMAIN;
		url_get_list = domain + define.URL_GET_LIST;
		url_get_story_list = domain + define.URL_GET_STORY_LIST;
		url_genre_list_data = domain + define.URL_GET_GENRE_LIST;
		url_get_scenario = domain + define.URL_GET_SCENARIO;
		url_get_scenario_extra = domain + define.URL_GET_SCENARIO_EXTRA;
		url_story_expression = domain + define.URL_GET_STORY_EXPRESSION;
		url_download_list = domain + define.URL_DOWNLOAD_LIST;
		url_play_check = domain + define.URL_PLAY_CHECK;
		url_set_status = domain + define.URL_SET_STATUS + "?";
		url_get_status = domain + define.URL_GET_STATUS;
		url_get_user_id = domain + define.URL_GET_USER_ID;
		url_policy_reg_agreement = domain + define.URL_POLICY_REG_AGREEMENT;
		url_buy_check = domain + define.URL_BUY_CHECK;
		// The file folder and the policy pages are built from their own domain fields, not from
		// URL_DOMAIN, so they can point at a different host than the API.
		url_images = define.CONTENTS_DOMAIN + define.URL_IMAGES;
		url_news = domain + define.URL_NEWS;
		url_chapter = domain + define.URL_CHAPTER;
		url_policy_view_license = define.URL_VIEW_LICENSE_DOMAIN + define.URL_POLICY_VIEW_LICENSE;
		url_policy_view_privacy = define.URL_VIEW_LICENSE_DOMAIN + define.URL_POLICY_VIEW_PRIVACY;
	}

	private static String stripSlash(String url) {
		// Removes a single trailing slash only: "x/" becomes "x" and "x//" becomes "x/".
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
