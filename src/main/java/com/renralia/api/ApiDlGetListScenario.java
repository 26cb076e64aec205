/*
 * Fetches genre, scenario, character and story list data from the server and spreads the parsed
 * JSON into static fields here and in ApiGameData, where later screens read it. Every fetch method
 * sends the account in a retry loop that shares ApiGameData's error counter and reconnect flags.
 * It then decodes the reply and parses it; on an exception it logs the stack trace and opens an
 * error dialog. The static fields carry state from one call to the next, so call order matters:
 * getDlGenreList fills play_data_genre for setDlsetButton and setDlGenreData, setDlGenreData sets
 * the genre_id that later requests send, and getDlStoryList leaves getdata for setDlStoryData.
 */
package com.renralia.api;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//-------------------------------------------------------------------------------
/**
 * シナリオ選択リスト
 */
//-------------------------------------------------------------------------------
public class ApiDlGetListScenario{
	//
	public static final String KEY_GENRE		= "genre";
	/**
	 * Top-level key of the getDlGenreList reply whose object is stored as
	 * ApiGameData.itemIdJsonObject.
	 */
	public static final String KEY_ITEM_ID		= "item_id";
	/**
	 * The constant name says payment but the key is "item"; its object becomes
	 * ApiGameData.paymentIdJsonObject, separate from the "item_id" object above.
	 */
	public static final String KEY_PAYMENT_ID	= "item";

	//選択した列（ジャンル）データ
	public static JSONObject play_data;
	//選択した行（ストーリー）データ
	public static JSONObject getdata;
	
	//階層型のフラグを表す定数
	private static final String CONF_DISPLAY_FLAG = "display_flag";
	/**
	 * Read with getInt per genre in getDlGenreList, so a missing or non-numeric value raises
	 * JSONException for that genre.
	 */
	private static final String CONF_DISPLAY_NEW_FLAG = "new_flag";
	/**
	 * Holds the same key string as CONF_CHARA_ID below; one is used for the genre entries and the
	 * other for the scenario entries.
	 */
	private static final String CONF_DISPLAY_GSTORY = "m_gstory_type_id";
	//階層型のフラグ取得用JSONObject
	public static int[] GENRE_DISPLAY_FLAG;
	/**
	 * One entry per member of the "genre" reply object, filled by position from genre00 upward; an
	 * entry is null when its genreNN key is absent.
	 */
	public static JSONObject[] AppliListStory;
	/**
	 * Set by getDlGenreList and never cleared in this class, unlike play_data, so setDlsetButton
	 * and setDlGenreData can read it later; it stays null until that call parses a reply.
	 */
	private static JSONObject play_data_genre;

	//階層型のID/NAMEを表す定数
	private static final String CONF_GENRE_ID = "m_genre_id";
	/**
	 * The genre display name key; optString gives an empty string when it is missing.
	 */
	private static final String CONF_NAME_ID = "name";
	
	//階層型のシナリオID/NAMEを表す定数
	private static final String CONF_SCENARIO_ID = "scenario_id";
	/**
	 * Read with getString in getHierarchicalFstList, so a prologue or continue entry without it
	 * stops the whole parse in the outer catch.
	 */
	private static final String CONF_SCENARIO_NAME = "scenario_name";
	/**
	 * Also read from the prologue entry in setDlGenreData, where its integer value becomes
	 * ApiGameData.genre_id.
	 */
	private static final String CONF_GSTORY_TYPE_ID = "gstory_type_id";
	
	//sub genre_id
	private static final String CONF_PROLOGUE = "prologue";
	/**
	 * The same genre entry holds both a prologue and a continue object, and getHierarchicalFstList
	 * requires both.
	 */
	private static final String CONF_CONTINUE = "continue";
	
	//階層型のID/NAMEを表す変数(形式:JSON)
	public static JSONObject tp_genre_list;
	/**
	 * The "genre_list" array of the getHierarchicalFstList reply; genre_list, genre_id and
	 * genre_name below hold one slot per element at the same index.
	 */
	public static JSONArray tpa_genre_list;
	//階層型のID/NAME取得用のArray
	public static JSONObject[] genre_list;
	//階層型のgenre_id/genre_nameを表す一時変数(形式:String)
	public static String[] genre_id;
	/**
	 * Parallel to genre_id: index i of both comes from element i of tpa_genre_list.
	 */
	public static String[] genre_name;

	//file_nameを書き出し用定数	
	public static final String[] snded_genre_name = {"genre00", "genre01", "genre02", "genre03"};
	/**
	 * Zero-padded to two digits: index 3 gives "story03" and index 12 gives "story12", so indexes
	 * of 10 and up need no separate format.
	 */
	public static final String snded_story_name ="story%02d";
	
	//sub_genreを表す変数(形式:JSON)
	public static JSONObject tp_genre_sub_list;
	/**
	 * Filled by getHierarchicalFstList from "genre_sub_list" and indexed there by genre id
	 * strings.
	 */
	public static JSONObject tpa_genre_sub_list;

	//sub_scenarioを表す変数(形式:JSON)
	public static JSONArray tpa_scenario_list;
	/**
	 * Shared scratch object: getHierarchicalTrdList stores the "scenario_list" object here, and
	 * setCharaID overwrites it with each scenario entry it reads.
	 */
	public static JSONObject tp_scenario_list;

	//シナリオの表示フラグを表す定数
	private static final String CONF_CHARA_DISPLAY_FLAG = "scenario%02d";
	/**
	 * The character id read from each scenario entry; it keys the ApiGameData character maps and
	 * is parsed as an int for saveStoryBuyData.
	 */
	private static final String CONF_CHARA_ID = "m_gstory_type_id";
	
	//シナリオのソート順を取得用キー
	private static final String CONF_SORT_NUMBER = "sort_number";
	
	//シナリオの購入フラグを取得用キー
	private static final String CONF_PAYMENT_FLAG = "payment_flag";
	
	/** プロローグ時のシナリオデータ用JSONObject */
	private static JSONObject prologue_data;

	/**-------------------------------------------------------------
	*@brief 階層型有りの一覧情報データを取得（シナリオリスト）
	*/
	//-------------------------------------------------------------
	public static void getHierarchicalFstList(){

		// Request body: the account plus a fixed pos of "0".
		JSONObject Jsondata = new JSONObject();
		byte[] get_genre_data = null;

		try {
				Jsondata.put("dlap_uid", ApiGameData.account);
				Jsondata.put("pos", "0");
		} catch (Exception e) {
			// A failure to build the request only shows a dialog; the request is still sent below.
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			// Each pass sends the request once. Success resets the shared error counter and leaves
			// the loop. The loop runs only while ApiGameData.connectErrorCount is below
			// MAX_CONNECT_LIMIT; if the counter is already at the limit on entry, no request is
			// made and get_genre_data stays null.
			try {
				//通信開始
				get_genre_data = ApiConnectMgr.httpPostData(
						ApiDlConnectData.url_get_list, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				// A null reply is treated the same as a thrown error, so it enters the retry path.
				if(get_genre_data == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					// The counter is reset before the dialog so the next fetch from any method
					// starts with a fresh retry budget.
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					// Returning here skips the parsing below, so the static fields keep their
					// previous values.
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				// Shows a retry dialog tagged with RECONNECT_DLGET_LISTSCENARIO; reconnectFlg was
				// cleared just before, so an old true from an earlier failure cannot skip the wait
				// below.
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Spins until reconnectFlg turns true. No code in this class sets it, so other
				// code must set it or this call does not return.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				// Leaving through connectErrorFlg takes get_genre_data, still null, on to the
				// parsing below.
				break;
				}
					
			}
			
		}




		// Any JSON or null-pointer error from here on ends the whole parse in the single catch
		// below.
		try{
			//player_dataより文字コードを変換
			play_data = ApiCreateWiget.returnEncodingCode(get_genre_data);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(play_data != null){

					//通信データをさらに解析して配列に保存
					tpa_genre_list = play_data.getJSONArray("genre_list");
					// Every array below is sized to the number of genres, and index i refers to
					// the same genre in all of them.
					int length = tpa_genre_list.length();
					genre_list = new JSONObject[length];
					genre_id = new String[length];
					genre_name = new String[length];

				for(int i = 0; i < length; i++){
					
					//通信データを解析
					genre_list[i] = tpa_genre_list.getJSONObject(i);
					
					//解析したデータから値を取り出し
					genre_id[i] = genre_list[i].optString(CONF_GENRE_ID);
					// optString returns an empty string, not null, for a missing key, so a missing
					// genre id shows up below as a lookup of "".
					genre_name[i] = genre_list[i].optString(CONF_NAME_ID);
				}

				// getJSONObject throws JSONException when "genre_sub_list" is missing, which skips
				// the per-genre loop.
				tpa_genre_sub_list = play_data.getJSONObject("genre_sub_list");


				// These per-genre arrays are local to this method and go away when it returns.
				JSONObject[] link_base_genre = new JSONObject[length];
				JSONObject[] prologu_base_genre = new JSONObject[length];
				JSONObject[] continue_base_genre = new JSONObject[length];

				String[] prologue_scenario_name = new String[length];
				String[] prologue_scenario_id = new String[length];
				String[] prologue_gstory_type_id = new String[length];

				String[] continue_scenario_name = new String[length];
				String[] continue_scenario_id = new String[length];
				String[] continue_gstory_type_id = new String[length];

				//各genre_idごとのprologueを取得
				for(int i = 0;i < length;i++){
					// optJSONObject returns null for a genre id with no sub-list entry; the
					// getJSONObject call on the next use then throws NullPointerException, caught
					// by the outer catch.
					link_base_genre[i] = tpa_genre_sub_list.optJSONObject(genre_id[i]);
					
					//prologueのスナリオ情報を取得
					prologu_base_genre[i] = link_base_genre[i].getJSONObject(CONF_PROLOGUE);
					
					//prologueのタイトルを取得
					prologue_scenario_name[i] = prologu_base_genre[i].getString(CONF_SCENARIO_NAME);
					
					//prologueのシナリオIDを取得
					prologue_scenario_id[i] = prologu_base_genre[i].getString(CONF_SCENARIO_ID);
					
					//prologueのgstoryのIDを取得
					prologue_gstory_type_id[i] = prologu_base_genre[i].getString(CONF_GSTORY_TYPE_ID);
				
					//各genre_idごとのcontinueの情報を取得
					continue_base_genre[i] = link_base_genre[i].getJSONObject(CONF_CONTINUE);
					
					//各genre_idごとのcontinueのシナリオタイトルを取得
					continue_scenario_name[i] = continue_base_genre[i].getString(CONF_SCENARIO_NAME);
					
					//各genre_idごとのcontinueのシナリオIDを取得
					continue_scenario_id[i] = continue_base_genre[i].getString(CONF_SCENARIO_ID);
					
					//各genre_idごとのcontinueのギャラリーidを取得
					continue_gstory_type_id[i] = continue_base_genre[i].getString(CONF_GSTORY_TYPE_ID);
				
				}

			}
			
		}catch(Exception e){
				
				//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			// Logs one line per stack frame through ApiTraceLog instead of printing the trace.
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			// The finally clears play_data and getdata whether or not parsing succeeded. Any story
			// data left by getDlStoryList is therefore gone once this runs, so setDlStoryData has
			// to be called first.
			play_data = null;
			getdata = null;
			System.gc();
			
			}
	}

	/**-------------------------------------------------------------
	*@brief  階層型有りの一覧情報データを取得（キャラクタリスト）
	*@param [IN] 選択したジャンル番号
	*/
	//-------------------------------------------------------------
	public static void getHierarchicalSndList(String item){
		// Follows the same request, retry and parse pattern as getHierarchicalFstList.
		JSONObject Jsondata = new JSONObject();
		byte[] get_data = null;

		try {
			//通信パラメータを生成
			Jsondata.put("dlap_uid", ApiGameData.account);
			// Sends the shared ApiGameData.genre_id, which setDlGenreData sets, rather than the
			// item argument.
			Jsondata.put("genre_id", ApiGameData.genre_id);
		} catch (Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				get_data = ApiConnectMgr.httpPostData(
						ApiDlConnectData.url_get_list, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				// A null reply counts as a failed attempt, as in the other fetches.
				if(get_data == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Waits on reconnectFlg in the same way as getHierarchicalFstList.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}



		try{
			//player_dataより文字コードを変換
			play_data = ApiCreateWiget.returnEncodingCode(get_data);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(play_data != null){

					//通信データをさらに解析して保存
					tp_genre_sub_list = play_data.getJSONObject("genre_sub_list");

				// Stores only "genre_sub_list"; a reply without it throws and leaves
				// tp_genre_sub_list holding its old value.
				System.gc();
			}
			
		}catch(Exception e){
			//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			// Unlike most of the other fetches, the finally here clears only play_data, so getdata
			// survives this call.
			play_data = null;
			System.gc();
			
			}
	}
	
	/**-------------------------------------------------------------
	*@brief  階層型有りの一覧情報データを取得（リアルタイム読取）
	*@param [IN] 選択したジャンル番号
	*/
	//-------------------------------------------------------------
	public static void getHierarchicalTrdList(String item){
		// Same retry and parse pattern as the other list fetches.
		JSONObject Jsondata = new JSONObject();
		byte[] get_latest = null;

		try {
				Jsondata.put("dlap_uid", ApiGameData.account);
				// The genre id sent is the fixed string "1", not the item argument or
				// ApiGameData.genre_id.
				Jsondata.put("genre_id", "1");
		} catch (Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				get_latest = ApiConnectMgr.httpPostData(
						ApiDlConnectData.url_get_list, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				if(get_latest == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}

		
		try{
			//player_dataより文字コードを変換
			play_data = ApiCreateWiget.returnEncodingCode(get_latest);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(play_data != null){
				
					//通信データをさらに解析して保存
					tp_scenario_list = play_data.getJSONObject("scenario_list");

			}
			
		}catch(Exception e){
			//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			// Clears getdata as well, so story data from getDlStoryList is lost if it has not been
			// read yet.
			play_data = null;
			getdata = null;
			System.gc();
			
			}
	}


	/**-------------------------------------------------------------
	*@brief キャラクタの表示フラグを取得（シナリオ購入状態）
	*@param [IN] 選択したジャンル番号
	*/
	//-------------------------------------------------------------
	public static void getCharacterDisplayFlag(String item){
		// Fetches per-character display, sort and payment data for one genre and rebuilds the
		// ApiGameData character maps from it.
		JSONObject Jsondata = new JSONObject();
		byte[] get_character = null;

		//通信パラメータを生成
		try {
				Jsondata.put("dlap_uid", ApiGameData.account);
				// Here the item argument itself is sent as the genre id.
				Jsondata.put("genre_id", item);
		} catch (Exception e) {
			e.printStackTrace();
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				if(item.equals(String.valueOf(4))){
					get_character = ApiConnectMgr.httpPostData(
							ApiDlConnectData.url_get_scenario_extra, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				} else {
					get_character = ApiConnectMgr.httpPostData(
							ApiDlConnectData.url_get_scenario, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				}
				// A null reply enters the retry path.
				if(get_character == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Same reconnect wait as in the other fetches.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}

		
		try{
			//player_dataより文字コードを変換
			play_data = ApiCreateWiget.returnEncodingCode(get_character);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(play_data != null){
				// All four maps are replaced before filling, so entries from an earlier genre
				// never mix with this one. LinkedHashMap keeps the order in which setCharaID
				// inserts them.
				ApiGameData.characterDisplayFlag = new LinkedHashMap<String, String>();
				ApiGameData.characterSortNumber = new LinkedHashMap<String, String>();
				ApiGameData.paymentFlag = new LinkedHashMap<String, String>();
				ApiGameData.characterId = new LinkedHashMap<String, String>();
				if(!item.equals(String.valueOf(4))){
					// For ordinary genres the fill starts at define.charaNumber and then wraps
					// around to 0. Example: charaNumber 3 with six entries inserts scenario03 to
					// scenario05, then scenario00 to scenario02. setCharaID reads the static
					// play_data, so it must run before the finally clears it.
					setCharaID(define.charaNumber, play_data.length());
					// With charaNumber 0 the first pass already covers every entry, so the
					// wrap-around pass is skipped.
					if(define.charaNumber != 0){
						setCharaID(0, define.charaNumber);
					}
				} else {
					// The extra genre is filled in plain order from scenario00.
					setCharaID(0, play_data.length());
				}
			}
		}catch(Exception e){
			//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			play_data = null;
			getdata = null;
			System.gc();
			
			}
	}

	/**---------------------------------------------------------------------------
	 * @brief   キャラクターIDなどを格納
	 * 
	 *---------------------------------------------------------------------------
	 */
	public static void setCharaID(int init_number, int character_length){
		// Reads scenarioNN entries from play_data for counts from init_number up to
		// character_length - 1 and records each in the ApiGameData maps and in the saved purchase
		// state. play_data must hold the character reply when this is called.
		for(int count_i = init_number; 
				count_i < character_length;
				count_i++){
				try {
					// getJSONObject throws when scenarioNN is missing, which ends the loop;
					// entries after a gap in the numbering are not read.
					tp_scenario_list = 
							play_data.getJSONObject(String.format(CONF_CHARA_DISPLAY_FLAG, count_i));
					ApiTraceLog.LogV(
							"character_display_flag_list[" + count_i + "] = " + tp_scenario_list);
					
					// If two entries share a charaId, the later put replaces the value, but the
					// key keeps its first insertion position in each LinkedHashMap.
					String charaId = tp_scenario_list.getString(CONF_CHARA_ID);
					ApiTraceLog.LogV("charaId" + charaId);
					ApiGameData.characterDisplayFlag.put(
							charaId
							, tp_scenario_list.getString(CONF_DISPLAY_FLAG));
					ApiGameData.characterSortNumber.put(
							charaId
							, tp_scenario_list.getString(CONF_SORT_NUMBER));
					// characterId is keyed by the position string, for example "5" for scenario05,
					// so the id at a given position can be looked up.
					ApiGameData.characterId.put(count_i + "", charaId);
					// A JSONException from a key read later in the same entry leaves the maps
					// filled above already holding that charaId.
					ApiGameData.paymentFlag.put(
							charaId
							, tp_scenario_list.getString(CONF_PAYMENT_FLAG));
					
					ApiTraceLog.LogV(
							"payment_flag : "
							+ tp_scenario_list.getString(CONF_PAYMENT_FLAG));
					// Only the exact string "1" counts as purchased; any other value, including an
					// empty one, saves false.
					if(tp_scenario_list.getString(CONF_PAYMENT_FLAG).equals("1")){
						// Integer.parseInt throws NumberFormatException for a non-numeric id. That
						// exception is not a JSONException, so it passes this catch and ends
						// getCharacterDisplayFlag in its outer catch.
						ApiPreferences.saveStoryBuyData(Integer.parseInt(charaId), 
								1, 
								true);
						ApiTraceLog.LogV(
								"saveStoryBuyData(" + 
										charaId + 
										")(" + 
										Integer.parseInt(charaId) + 
										")(true");
					}else {
						ApiPreferences.saveStoryBuyData(Integer.parseInt(charaId), 
								1, 
								false);
						ApiTraceLog.LogV(
								"saveStoryBuyData(" + 
										charaId + 
										")(" + 
										Integer.parseInt(charaId) + 
										")(false");
					}
				} catch (JSONException e) {
					//データが取得できない場合は格納終了
					break;
				}
		}
	}
	
	/**-------------------------------------------------------------
	*@brief ジャンルの一覧情報データを取得
	*/
	//-------------------------------------------------------------
	public static void getDlGenreList(){
		// Fetches the genre overview, the prologue list and the item and payment id tables in one
		// reply.
		JSONObject Jsondata = new JSONObject();
		byte[] get_scenario = null;

		try {
				// Only the account is sent; the reply covers every genre.
				Jsondata.put("dlap_uid", ApiGameData.account);
		} catch (Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				get_scenario = ApiConnectMgr.httpPostData(
						ApiDlConnectData.url_genre_list_data, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				// A null reply enters the retry path.
				if(get_scenario == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Same reconnect wait as in the other fetches.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}



		// The decoded reply stays in a local variable; only the parts kept below outlive this
		// call.
		try{
			//player_dataより文字コードを変換
			JSONObject play_data_total = ApiCreateWiget.returnEncodingCode(get_scenario);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(play_data_total != null){

					//通信データをさらに解析して配列に保存
					play_data_genre = play_data_total.optJSONObject(KEY_GENRE);
					// Each member of the "genre" object is expected to be one genreNN entry.
					int length = play_data_genre.length();
					AppliListStory = new JSONObject[length];
					GENRE_DISPLAY_FLAG = new int[length];

				for(int i = 0; i < length; i++){
					
					//通信データを解析
					AppliListStory[i] = play_data_genre.optJSONObject(snded_genre_name[i]);
					
					//解析したデータから値を取り出し
					try {
						// genre ids are 1-based: id 2 writes slot 1 of each ApiGameData genre
						// array. An id of 0, or one larger than those arrays, throws out of range
						// and ends the parse.
						int genre_id = AppliListStory[i].getInt(CONF_GENRE_ID);
						ApiGameData.genreDisplayFlag[genre_id - 1] = AppliListStory[i].getInt(CONF_DISPLAY_FLAG);
						ApiGameData.genreDisplayNewFlag[genre_id - 1] = AppliListStory[i].getInt(CONF_DISPLAY_NEW_FLAG);
						ApiGameData.gstory_displayid[genre_id - 1] = AppliListStory[i].getInt(CONF_DISPLAY_GSTORY);
					} catch (JSONException _error) {
						StackTraceElement[] stackTrace = _error.getStackTrace();
						for (StackTraceElement stackTraceElement : stackTrace) {
							ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
						}
						// A genre with a missing or non-numeric flag shows a dialog, but the loop
						// goes on with the next genre.
						ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
					}
				}
				//prologue情報を取得
				prologue_data = play_data_total.
						optJSONObject(CONF_PROLOGUE);
				// Counts every member of the prologue object, numbered keys and any others alike.
				int prologue_length = prologue_data.length();
				
				// Numbered prologue entries start at "1", and the loop stops at the first missing
				// number. Example: {"1":{..},"2":{..},"type":5,"id":"x"} has length 4, so entries
				// 1 and 2 are stored, key "3" is missing, and the top-level type and id are read
				// instead.
				for(int count_i = 1; 
						count_i < (prologue_length + 1); 
						count_i++){
					// optJSONObject gives null both for a missing key and for a non-object value.
					JSONObject buf = prologue_data.optJSONObject(String.valueOf(count_i));
					if(buf == null){
						// When no numbered entry exists at this count, the top-level type and id
						// become the current gstory_type_id and app_name, and the loop ends.
						ApiGameData.gstory_type_id =  prologue_data.
								optInt("type");
						ApiGameData.app_name  =  prologue_data.
								optString("id");
						ApiTraceLog.LogD("Genre_Prologue:" + 
								ApiGameData.gstory_type_id);
						ApiTraceLog.LogD("Genre_Prologue:" + 
								ApiGameData.app_name);
						break;
					}else {
						// Entries are stored at their own number, so slot 0 of prologuTypeId and
						// prologuScenarioId is never written here.
						ApiGameData.prologuTypeId[count_i] = buf.
								optInt("type");
						ApiGameData.prologuScenarioId[count_i] = buf.
								optString("id");
						ApiTraceLog.LogD("PrologueTypeId[" + count_i +"]:" + 
								ApiGameData.prologuTypeId[count_i]);
						ApiTraceLog.LogD("PrologueScenarioId[" + count_i +"]:" + 
								ApiGameData.prologuScenarioId[count_i]);
					}
				}
				
				
				// The prologue object is not kept after its entries are copied; the finally clears
				// it again for the error path.
				prologue_data = null;
				//各種情報を取得

				ApiGameData.paymentIdJsonObject = play_data_total.
						optJSONObject(KEY_PAYMENT_ID);//アプリが所持する項目IDの取得
				// optJSONObject stores null in either field when its key is absent from the reply.
				ApiGameData.itemIdJsonObject	= play_data_total.
						optJSONObject(KEY_ITEM_ID);
			}
			
		}catch(Exception e){
				
				//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			prologue_data = null;
			System.gc();
			
			}
	}
	
	/**-------------------------------------------------------------
	*@brief　選択したgenreに対してゲーム開始の可否フラグをゲット
	*@param [IN] 選択した行番号
	 * @return 表示フラグ
	*/
	//-------------------------------------------------------------
	public static int setDlsetButton(String col_id){
		// Reads display_flag of one genre from the object kept by getDlGenreList; 0 is returned
		// when that read throws JSONException.
		int set_button_okng = 0;
		// A null play_data_genre, or a col_id that names no genre, raises NullPointerException,
		// which this catch does not handle, so it reaches the caller.
		try{
			System.gc();
			
			//選択した行のデータから表示フラグを抽出
			set_button_okng = play_data_genre.optJSONObject(col_id).getInt(CONF_DISPLAY_FLAG);

		}catch(JSONException e){
				e.printStackTrace();
				System.gc();
		}
		// Gives the flag value, or 0 when the JSON read failed.
		return set_button_okng;
	}
	
	/**-------------------------------------------------------------
	*@brief　選択したgenreのプロローグからgenre_idを設定
	*@param [IN] 選択した行番号
	*/
	//-------------------------------------------------------------
	public static void setDlGenreData(String setlist_key){
		// Takes gstory_type_id from the chosen genre's prologue and makes it ApiGameData.genre_id,
		// the id that getDlStoryList, getHierarchicalSndList and getDlReadLatestStory send.
		try{
			//選択した行のプロローグデータからgstoryのIDを抽出
			ApiGameData.genre_id = play_data_genre.optJSONObject(setlist_key)
					.optJSONObject(CONF_PROLOGUE).getInt(CONF_GSTORY_TYPE_ID);
						
			// Clearing getdata here drops any story list fetched for the previous genre.
			play_data = null;
			getdata = null;
			
			//GC
			System.gc();
			
		}catch(JSONException e){
				// Only JSONException is caught; a missing genre or prologue object raises
				// NullPointerException to the caller.
				e.printStackTrace();
		}
	}
	
	
	/**-------------------------------------------------------------
	*@brief 選択したgenreに対してストーリーの一覧情報を取得
	*/
	//-------------------------------------------------------------
	public static void getDlStoryList(){
		// Fetches the story list of the genre in ApiGameData.genre_id and keeps the reply for
		// setDlStoryData.
		JSONObject Jsondata = new JSONObject();
		byte[] get_story = null;

		//通信パラメータを生成
		try {
				Jsondata.put("dlap_uid", ApiGameData.account);
				// Sends the id last set by setDlGenreData.
				Jsondata.put("genre_id", ApiGameData.genre_id);
		} catch (Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}

		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				get_story = ApiConnectMgr.httpPostData(
						ApiDlConnectData.url_get_story_list, ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO, Jsondata);
				// A null reply enters the retry path.
				if(get_story == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示

					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Same reconnect wait as in the other fetches.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}




		// The reply goes into getdata, which outlives this call, so setDlStoryData can read the
		// chosen row.
		try{
			//player_dataより文字コードを変換
			getdata = ApiCreateWiget.returnEncodingCode(get_story);

			//通信データを取得して処理者代入
			//nullの場合処理なし
			if(getdata != null){

					//通信データをさらに解析して配列に保存
					int length = getdata.length();
					// Sized to the number of top-level members, so the reply is expected to hold
					// exactly story00 up to story(length-1). img_thum_story is not resized here
					// and has to be at least as long.
					ApiGameData.display_flag = new String[length];
					
					// Both branches build the same key, because story%02d pads by itself.
					for(int i = 0; i < length; i++){
						if(i < 10){
							// A missing storyNN key gives null; the optString call on the next
							// line then throws NullPointerException, which ends the parse in the
							// outer catch.
							play_data = getdata.optJSONObject(String.format(snded_story_name,i));
							ApiGameData.display_flag[i] = play_data.optString(CONF_DISPLAY_FLAG);
							ApiGameData.img_thum_story[i] = play_data.optString("img_thum");
						} else {
							play_data = getdata.optJSONObject(String.format(snded_story_name,i));
							ApiGameData.display_flag[i] = play_data.optString(CONF_DISPLAY_FLAG);
							ApiGameData.img_thum_story[i] = play_data.optString("img_thum");
						}
					}
			}
			
		}catch(Exception e){
			//例外発生時処理
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		} finally {
			play_data = null;
			// getdata は選択した行を setDlStoryData が読んだ後に NULL 化する
			System.gc();
			
			}
	}
	/**-------------------------------------------------------------
	*@brief 選択したgenreに対してストーリーの必要情報を抽出
	*@param [IN] 選択した行番号

	*/
	//-------------------------------------------------------------
	public static void setDlStoryData(int setlist_key){
		// Reads the chosen row from getdata. getdata must still hold the reply of getDlStoryList,
		// so no call that clears it may run in between, or the lookup below throws
		// NullPointerException.
		String start_data;
		// Both branches build the same key: row 4 gives "story04" and row 11 gives "story11".
		if(setlist_key < 10){
			start_data = String.format(snded_story_name,setlist_key);
		}else {
			start_data = String.format(snded_story_name,setlist_key);
		}
		//選択した行のデータを取得
		play_data = getdata.optJSONObject(start_data);
		//画像フォルダーパラメータを取得したシナリオデータから抽出
		ApiGameData.img_thum = play_data.optString("img_thum");
		//シナリオIDを取得したシナリオデータから抽出
		ApiGameData.app_name = play_data.optString(CONF_SCENARIO_ID);
		//シナリオ名を取得したシナリオデータから抽出
		ApiGameData.game_name = play_data.optString(CONF_SCENARIO_NAME);
		//ソート番号
		ApiGameData.sort_number = play_data.optInt(CONF_SORT_NUMBER);
		//画像フォルダーパラメータを取得したシナリオデータから抽出
		ApiGameData.img_intro = play_data.optString("img_intro");
		//gstoryのIDを取得したシナリオデータから抽出
		ApiGameData.gstory_type_id = play_data.optInt(CONF_GSTORY_TYPE_ID);
		
		//有名詞を取得した後データはNULL化
		System.gc();
		
		// After the fields are copied, both static objects are cleared, so a second call without a
		// new getDlStoryList finds no data.
		play_data = null;
		getdata = null;
		
		System.gc();
	}
	
	//再生可能な最新のシナリオ名を取得する
	public static void getDlReadLatestStory(){
		// Builds a GET URL by plain string appends, with no encoding and no separator between
		// url_get_list and the first parameter. For example, account "abc" and genre 2 give
		// url_get_list followed by "dlap_uid=abc&genre_id=2".
		StringBuffer buf_get_info = new StringBuffer();
		buf_get_info.append(ApiDlConnectData.url_get_list);
		buf_get_info.append("dlap_uid");
		buf_get_info.append("=");
		buf_get_info.append(ApiGameData.account);
		buf_get_info.append("&");
		buf_get_info.append("genre_id");
		buf_get_info.append("=");
		buf_get_info.append(ApiGameData.genre_id);
		
		byte[] get_data;
		get_data = null;


		//通信成功するまでloop
		while(define.MAX_CONNECT_LIMIT > ApiGameData.connectErrorCount){
			
			try {
				//通信開始
				get_data = ApiConnectMgr.httpGetData(
						buf_get_info.toString(), ApiGameData.ConnectCodeFlg, define.RECONNECT_DLGET_LISTSCENARIO);
				// A null reply enters the retry path.
				if(get_data == null){
					throw new Exception();
				}
				
				//通信リトライカウンター初期化
				ApiGameData.connectErrorCount = 0;
				break;
			} catch (Exception e) {
				//通信リトライ数が規定値か判定
				if(define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount){
					//規定値の場合エラーダイアログ表示
					//通信リトライカウンター初期化
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return;
				}
				//通信完了までループ
				ApiGameData.reconnectFlg = false;
				ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT,define.RECONNECT_DLGET_LISTSCENARIO);
				// Same reconnect wait as in the other fetches.
				while(!ApiGameData.reconnectFlg){}
				//接続できなかった場合はループ終了
				if(ApiGameData.connectErrorFlg){
				break;
				}
					
			}
			
		}


		JSONArray different_getdata;
		// This local hides the static play_data, so this method leaves the shared field untouched.
		JSONObject play_data;

		try {
			// The reply is decoded as a JSON array, not an object.
			different_getdata = ApiCreateWiget.returnEncodingCodeArrray(get_data);
			if(different_getdata != null){
					// Only the first element is read; an empty array throws JSONException and
					// lands in the catch.
					play_data = different_getdata.getJSONObject(0);
					// optString gives an empty string when the key is missing, so a reply without
					// a latest scenario sets both fields to "".
					ApiGameData.last_play_scenario_name = play_data.optString(
							"last_play_scenario_name");
					ApiGameData.last_play_scenario_id = play_data.optString(
								"last_play_scenario_id");
			}
		} catch (Exception e) {
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				ApiTraceLog.LogE("StackTrace = " + stackTraceElement.toString());
			}
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIDLGETLISTSCENARIO);
		}finally{
				// Nothing shared is cleared here; the decoded reply lives only in locals.
				System.gc();
		}

		
	}

}


//-------------------------------------------------------------------------------
// EOF
//-------------------------------------------------------------------------------
