/*
 * Gets a user ID and the title-screen status from the server and copies the results into
 * ApiGameData and preferences. Both calls post a JSON body carrying the account through request,
 * which retries with a reconnect dialog and returns null when it gives up. A null reply ends the
 * call with nothing changed. getUserId passes error code 0 and shows no dialog of its own, while
 * getStatus can show one from request or from its catch block.
 */
package com.renralia.api;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

import org.json.JSONObject;

/**
 * ユーザーIDの発行とタイトル画面のステータス取得
 */
public class ApiDlGetStatus {

	/** リスト更新日 */
	private static final String KEY_UPDATE_DATE = "update_date";
	/** ポップアップ表示間隔(時間) */
	private static final String KEY_POP_DISP_SPAN = "pop_disp_span";

	/**
	 * サーバーに新しいユーザーIDを発行させ、ApiGameData.account とプリファレンス、
	 * ユーザーIDのテキストファイルに保存する。取得できなければ account はそのまま
	 * (呼び出し側が account を見てエラーにする)。
	 * @param account 現在のユーザーID(未発行は "")
	 */
	public static void getUserId(String account) {
		JSONObject Jsondata = new JSONObject();
		try {
			Jsondata.put(define.ACCOUNT_PARAM, account);
			byte[] b = request(ApiDlConnectData.url_get_user_id, Jsondata, define.RECONNECT, 0);
			if (b == null) {
				return;
			}
			// optString gives "" when the key is absent, and that leaves account unchanged.
			String uid = ApiCreateWiget.returnEncodingCode(b).optString(define.ACCOUNT_PARAM);
			if (uid.length() > 0) {
				ApiGameData.account = uid;
				ApiPreferences.saveAplUid(uid);
				ApiTransfer.saveTxtUserId();
			}
		} catch (Exception e) {
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
		}
	}

	/**
	 * タイトル画面が使うステータスを取得する:
	 * リスト更新日、リードリンク(2〜4)の画像パスとURL、ポップアップ表示間隔、
	 * お知らせ画面の値(displayUrl)、チュートリアルフラグ(プリファレンスにも保存)
	 */
	public static void getStatus() {
		JSONObject Jsondata = new JSONObject();
		try {
			Jsondata.put(define.ACCOUNT_PARAM, ApiGameData.account);
			byte[] b = request(ApiDlConnectData.url_get_status, Jsondata, define.RECONNECT_GETSTATUS, define.EXCEPTION_CONNECT_APIGETSTATUS);
			if (b == null) {
				return;
			}
			JSONObject status = ApiCreateWiget.returnEncodingCode(b);
			// Missing fields fall back to defaults: update date to -1, pop span to 0, the tutorial
			// flag to its current value, and strings to "".
			ApiGameData.updateDate = status.optInt(KEY_UPDATE_DATE, -1);
			// 2:NEW 3:OLD 4:POP のキーは "lead_img_path_2"、"lead_url_2" の形
			for (int type : define.LEAD_IMAGE_PATH_ARRAY_PARAM) {
				ApiGameData.lead_img_path_map.put(type, status.optString(define.LEAD_IMAGE_PATH_LEAD_GET_LINK_INFO + "_" + type));
				ApiGameData.lead_img_url_map.put(type, status.optString(define.LEAD_IMAGE_URL_LEAD_GET_LINK_INFO + "_" + type));
			}
			ApiGameData.pop_disp_span = status.optInt(KEY_POP_DISP_SPAN);
			ApiGameData.displayUrl = status.optString(define.NEWS_FILENAME_PARAM);
			ApiPreferences.saveTutorialFlg(status.optInt(define.TUTORIALFLG_PARAM, ApiGameData.tutorialFlg));
		} catch (Exception e) {
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIGETSTATUS);
		}
	}

	/**
	 * POST し、失敗すると再接続ダイアログで再試行する(ゲームスレッドから呼ぶ)。
	 * 3回失敗すると errorCode のダイアログ(0 なら出さない)を出して null を返す。
	 * 再接続をやめた場合も null。
	 */
	private static byte[] request(String url, JSONObject Jsondata, int reconnectCode, int errorCode) {
		// Worked case with a limit of 3 and the count at 0: fail, count 1, dialog, retry; fail,
		// count 2, dialog, retry; fail, count 3, leave the loop without a dialog, reset the count
		// to 0 and show errorCode. If the count is already at the limit on entry, the loop is
		// skipped and the error path runs at once.
		while (define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount) {
			byte[] b = ApiConnectMgr.httpPostData(url, ApiGameData.ConnectCodeFlg, reconnectCode, Jsondata);
			if (b != null) {
				ApiGameData.connectErrorCount = 0;
				return b;
			}
			if (define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount) {
				break;
			}
			// 再接続の選択待ち
			ApiGameData.reconnectFlg = false;
			ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT, reconnectCode);
			// Spins until the dialog side sets the volatile reconnectFlg.
			while (!ApiGameData.reconnectFlg) {
			}
			if (ApiGameData.connectErrorFlg) {
				return null;
			}
		}
		ApiGameData.connectErrorCount = 0;
		if (errorCode != 0) {
			ApiErrorDialog.CreateDialog(errorCode);
		}
		return null;
	}
}
