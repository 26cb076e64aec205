/*
 * Decides whether the current story has been bought, checking a local preference record first and
 * only then making a single GET to the server.
 */
package com.renralia.api;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

/**
 * 課金済み判定
 */
public class ApiIsChargeItem {

	/**
	 * 現在のストーリー(ApiGameData.gstory_type_id と scenario_type)が購入済みか。
	 * 端末の購入記録が無ければサーバーの購入確認(define.URL_BUY_CHECK)に尋ね、
	 * 購入済みなら記録する。商品IDが無い、または確認できない場合は未購入。
	 * メインスレッドから呼ばれるので再接続ダイアログは出さず、一度だけ問い合わせる。
	 */
	public static boolean isChargeItem() {
		int gstoryTypeId = ApiGameData.gstory_type_id;
		int scenarioType = ApiGameData.scenario_type;
		if (ApiPreferences.loadStoryBuyData(gstoryTypeId, scenarioType)) {
			return true;
		}
		// 商品IDは "gstory_type_id-scenario_type" のキーで持つ
		String productId = ApiGameData.paymentIdJsonObject.optString(String.format("%d-%d", gstoryTypeId, scenarioType));
		if (productId.length() == 0) {
			return false;
		}
		byte[] b = ApiConnectMgr.getData(String.format(ApiDlConnectData.url_buy_check,
				ApiConnectMgr.pass(ApiGameData.account), ApiConnectMgr.pass(productId)), null);
		if (b == null) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_ISCHARGEITEM);
			return false;
		}
		try {
			// Only a buy flag of exactly 1 counts; a missing flag reads as 0 and returns false
			// without saving anything.
			if (ApiCreateWiget.returnEncodingCode(b).optInt(define.BUYFLAG_PARAM) == 1) {
				// Only a positive result is stored, so the next call for this story returns true
				// without any request.
				ApiPreferences.saveStoryBuyData(gstoryTypeId, scenarioType, true);
				return true;
			}
		} catch (Exception e) {
			ApiTraceLog.LogE("isChargeItem: " + e);
			ApiErrorDialog.CreateDialog(define.EXCEPTION_ISCHARGEITEM);
		}
		return false;
	}
}
