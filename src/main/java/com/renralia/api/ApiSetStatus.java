/*
 * Sends the player's choices to the status server and stores the reply in ApiGameData. Both
 * methods read ApiGameData.select_selected as (key, answer) pairs, stopping at the first zero
 * answer. getNextScenarioId sends them as a GET query and reads three indexed fields;
 * getDlSetStatus posts them as JSON and reads named fields. Both retry while connectErrorCount is
 * below MAX_CONNECT_LIMIT, and on each failure they show a reconnect dialog and wait for its
 * result.
 */
package com.renralia.api;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ステータス更新を行う
 */
public class ApiSetStatus {
	/** メニューに紐づく配列の定位定数(シナリオ名) */
	private static final int SET_STATUS_SCENARIO_NAME_DIV = 0;
	/** メニューに紐づく配列の定位定数(シナリオID) */
	private static final int SET_STATUS_SCENARIO_ID_DIV = 1;
	/** メニューに紐づく配列の定位定数(ジャンルID) */
	private static final int SET_STATUS_GENRE_ID_DIV = 2;


	/**
	 * 次のシナリオIDを取得して設定する
	 */
	public static void getNextScenarioId(){
		// 配列回し用変数
		int i;

		// 次のゲーム名の取得
		byte[] getData = null;

		// This stays null if building the query fails, and the request below still goes out with
		// it appended.
		String connectUrl = null;
		try{
			Hashtable<String,String> htParams = new Hashtable<String,String>();

			// 分岐
			for(i=0; i<ApiGameData.select_selected.length-1; i+=2 ) {
				// A zero answer ends the list. For {3,2,5,1,7,0}, pairs (3,2) and (5,1) are kept
				// and (7,0) stops the loop; an odd final element is never read.
				if(0==ApiGameData.select_selected[i+1]){
					break;
				}
				// Putting an existing key again replaces its answer, so the last pair for a key
				// wins.
				htParams.put(Integer.toString(ApiGameData.select_selected[i]), Integer.toString(ApiGameData.select_selected[i+1]));
			}

			// URL取得開始
			StringBuffer strBufUrlData = new StringBuffer();

			// ハッシュ値情報の取得
			Enumeration<String> en = htParams.keys();

			// パラメータの設定
			strBufUrlData.append("suid="+ApiGameData.suid+"&");
			// Every fixed parameter ends with "&", so with no choices the query ends in "&".
			strBufUrlData.append("sc_id="+ApiGameData.subScriberId+"&");
			strBufUrlData.append("scenario_id="+ApiGameData.app_name+"&");
			strBufUrlData.append("appflag="+1+"&");

			// パラメータの取得
			while(en.hasMoreElements()) {
				// Hashtable enumeration order is not the insertion order, so the choice pairs may
				// appear in any order, joined by "&".
				String key = en.nextElement();
				String value = htParams.get(key);
				strBufUrlData.append(key+"="+value);
				if(en.hasMoreElements()) {
					strBufUrlData.append("&");
				}
			}

			// get形式のURL完成
			connectUrl = strBufUrlData.toString();

		}catch (Exception e) {
			e.printStackTrace();
			// 2011:SET STATUS ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APISETSTATUS);
		}

		// If connectErrorCount is already at the limit on entry, no request is made and getData
		// stays null.
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount) {
			try
			{
				getData = ApiConnectMgr.httpGetData(ApiDlConnectData.url_set_status+connectUrl, false, define.RECONNECT_SET_STATUS);

				// Only a non-null reply counts as success and resets the counter; null goes to the
				// same handling as an exception.
				if(null != getData) {
					ApiGameData.connectErrorCount = 0;
					break;
				} else {
					throw new Exception();
				}
			}catch(Exception e)
			{
				// リコネクトボタン↓
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount) {
					// Once the limit is reached, the counter is reset for later calls and the
					// method returns without setting any field.
					ApiGameData.connectErrorCount = 0;
					// 2011:SET STATUS ERROR
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APISETSTATUS);
					return;
				}
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT, define.RECONNECT_SET_STATUS);
				// Spins without sleeping until reconnectFlg turns true, blocking this thread until
				// the dialog's outcome is set.
				while(!ApiGameData.reconnectFlg) {
				}
				// connectErrorFlg false means retry; true means give up, leaving getData null for
				// the parsing below.
				if(!ApiGameData.connectErrorFlg){
					continue;
				}else{
					break;
				}
			}
		}

		try
		{
			// Each field is parsed in its own try, so one failure still lets the others be set.
			ApiGameData.game_name = ApiConnectMgr.webDataGetString(getData,SET_STATUS_SCENARIO_NAME_DIV);
			/** 今回指定シナリオ名 end */

		} catch (Exception e) {
			e.printStackTrace();
			// 2011:SET STATUS ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APISETSTATUS);
		}
		/** 今回指定SOURCE_URL start */
		try
		{
			ApiGameData.app_name = ApiConnectMgr.webDataGetString(getData,SET_STATUS_SCENARIO_ID_DIV);
			/** 今回指定SOURCE_URL end */

		} catch (Exception e) {
			e.printStackTrace();
			// 2011:SET STATUS ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APISETSTATUS);
		}
		/** 今回指定ジャンルId start */
		try
		{
			String tmpGenre = ApiConnectMgr.webDataGetString(getData,SET_STATUS_GENRE_ID_DIV);
			// An empty genre field leaves genre_id unchanged.
			if(!tmpGenre.equals(""))
			{
				ApiGameData.genre_id = Integer.parseInt(tmpGenre);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 2011:SET STATUS ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APISETSTATUS);
		}
		/** 今回指定ジャンルId end */

	}

	public static void getDlSetStatus(){
		JSONObject JsonData = new JSONObject();
		JSONObject JsonChoiceAnswer = new JSONObject();
		byte[] getData = null;
		int i;
		// The same pair rule as in getNextScenarioId, but the answers go into a JSON object that
		// is sent as choice_answer.
		for(i=0; i<ApiGameData.select_selected.length-1; i+=2){
			if(0==ApiGameData.select_selected[i+1]){
				break;
			}
			try {
				JsonChoiceAnswer.put(Integer.toString(ApiGameData.select_selected[i]), Integer.toString(ApiGameData.select_selected[i+1]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			JsonData.put("dlap_uid", ApiGameData.account);
			JsonData.put("gstory_type_id", ApiGameData.gstory_type_id);
			JsonData.put("set_flag", ApiGameData.set_flag);
			JsonData.put("scenario_id", ApiGameData.app_name);
			JsonData.put("choice_answer", JsonChoiceAnswer);
		} catch (Exception e) {
			StackTraceElement elem[] = e.getStackTrace();
			for(i=0; i<elem.length; i++){
				ApiTraceLog.LogE("StackTrace = " + elem[i].toString());
			}
			// 1037:GET PLAYID INFORMATION ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APISETSTATUS);
		}
		// Same retry and reconnect protocol as in getNextScenarioId, using a POST with the JSON
		// body.
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount) {
			try
			{
				getData= ApiConnectMgr.httpPostData(ApiDlConnectData.url_set_status, ApiGameData.ConnectCodeFlg, define.RECONNECT_SET_STATUS, JsonData);
				if(null != getData) {
					ApiGameData.connectErrorCount = 0;
					break;
				} else {
					throw new Exception();
				}
			}catch(Exception e)
			{
				// リコネクトボタン↓
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount) {
					ApiGameData.connectErrorCount = 0;
					//2009:NETWORK ERROR
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIGETSTATUS);
					return;
				}
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT, define.RECONNECT_SET_STATUS);
				while(ApiGameData.reconnectFlg == false) {
				}
				if(!ApiGameData.connectErrorFlg){
					continue;
				}else{
					break;
				}
			}
		}
		try {
			// The assignments run in order inside one try. optString gives "" for a missing key,
			// and parseInt("") throws, so without m_gstory_type_id the first two fields are set
			// but root_clear, story_clear and save_flag are not.
			JSONObject playData =  ApiCreateWiget.returnEncodingCode(getData);
			if(playData !=null){
				ApiGameData.next_scenario_id = playData.optString("scenario_id");
				ApiGameData.scenario_type_id = playData.optString("m_scenario_type_id");
				ApiGameData.gstory_type_id = Integer.parseInt(playData.optString("m_gstory_type_id"));
				ApiGameData.chara_choice_flag = playData.optString("root_clear");
				ApiGameData.scenario_clear_flag = playData.optString("story_clear");
				ApiGameData.story_save_flag = playData.optString("save_flag");
			}
		} catch (Exception e) {
			StackTraceElement elem[] = e.getStackTrace();
			for(i=0; i<elem.length; i++){
				ApiTraceLog.LogE("StackTrace = " + elem[i].toString());
			}
			// 1037:GET PLAYID INFORMATION ERROR
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APISETSTATUS);
		}
		System.gc();
	}

}
