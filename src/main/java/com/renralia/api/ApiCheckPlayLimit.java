/*
 * Posts the account and the next scenario id to the play-check URL and retries through an error
 * dialog. It then copies the limit fields of the reply into ApiGameData.
 */
package com.renralia.api;

import com.renralia.dialog.ApiErrorDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCheckPlayLimit {
	
	//*****************************************
	// D-LIS連携	再生可能チェック
	//*****************************************	
	public static void getDlisPlayLimitCheck(String aNextScenario, int error_number){
		//[aNextScenario]次に進むシナリオID

		JSONArray JsonSenddata = new JSONArray();
		JSONObject Jsondata = new JSONObject();
		JSONObject play_data;

		byte[] b = null;
		// json作成
		try {
			// If building the JSON fails, error 2009 is shown but the request is still sent.
			Jsondata.put( "dlap_uid", ApiGameData.account);
			Jsondata.put( "scenario_id",   aNextScenario );
			JsonSenddata.put(Jsondata);
		} catch (Exception e) {
			// メンテナンスエラーを表示
			ApiErrorDialog.CreateDialog(2009);
		}
		// Loops while the shared error count is below 3; a successful post resets the count to 0
		// and leaves the loop at the break.
		while(3 > ApiGameData.connectErrorCount){
			try {
				//通信
				b = ApiConnectMgr.httpPostData(ApiDlConnectData.url_play_check ,ApiGameData.ConnectCodeFlg , error_number ,Jsondata );
				if(b==null){
					throw new Exception();
				}
				// エラーカウントリセット
				ApiGameData.connectErrorCount = 0;
			}catch(Exception e){
				// エラーの為、再度接続
				if(3 <= ApiGameData.connectErrorCount){
					ApiGameData.connectErrorCount = 0;
					// メンテナンスエラーを表示
					ApiErrorDialog.CreateDialog(2009);
					return;
				}
				// 再接続ボタンの操作待ち
				ApiGameData.reconnectFlg = false;
				// The thread then spins until reconnectFlg turns true. connectErrorFlg false
				// retries the post, and true breaks out with b still null.
				ApiErrorDialog.CreateErrorDialog(2014 ,error_number);
				// 操作待ち
				while(!ApiGameData.reconnectFlg);
				//フラグに応じて再接続
                if(!ApiGameData.connectErrorFlg)continue;

			}
			break;
        }// while end

		//接続成功時
		try {
			//取得データ展開
			play_data = ApiCreateWiget.returnEncodingCode(b);

			// A null parse result leaves ApiGameData unchanged.
			if(play_data != null){
				//制限種別ID
				ApiGameData.limit_type_id = play_data.optInt("limit_type_id");
				//制限時の文言
				ApiGameData.limit_str = play_data.optString("limit_str");
				//誘導画像パス（No2）
				ApiGameData.lead_img_path_map.put(2 , play_data.optString("lead_img_path_2"));
				//誘導画像パス（No3）
				ApiGameData.lead_img_path_map.put(3 , play_data.optString("lead_img_path_3"));
				//誘導画像パス（No4）
				ApiGameData.lead_img_path_map.put(4 , play_data.optString("lead_img_path_4"));
				//誘導画像URL（No2）
				ApiGameData.lead_img_url_map.put(2 , play_data.optString("lead_url_2"));
				//誘導画像URL（No3）
				ApiGameData.lead_img_url_map.put(3 , play_data.optString("lead_url_3"));
				//誘導画像URL（No4）
				ApiGameData.lead_img_url_map.put(4 , play_data.optString("lead_url_4"));
				//広告表示時間
				ApiGameData.pop_disp_span = play_data.optInt("pop_disp_span");
				//次回ゲームプレイ可能時間表示【MM】
				ApiGameData.next_play_time_MM = play_data.optString("next_play_time_MM");
				//次回ゲームプレイ可能時間表示【DD】
				ApiGameData.next_play_time_DD = play_data.optString("next_play_time_DD");
				//次回ゲームプレイ可能時間表示【hhmm】
				ApiGameData.next_play_time_hhmm = play_data.optString("next_play_time_hhmm");
				//次回プレイ可能時の抜け道回数
				ApiGameData.ahead_ticket_count = play_data.optString("ticket_count");
			}
		} catch (Exception e) {			
			for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }		
			
			// Any parsing failure is logged one stack frame per line and shown as error 1025.
			ApiErrorDialog.CreateDialog(1025);
        }
		System.gc();
	}
}
