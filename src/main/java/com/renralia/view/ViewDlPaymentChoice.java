/*
 * Each call to draw passes the stored product id to BillingStore.purchase, logs the result, and
 * then asks for game mode 4. The purchase result is only logged and does not change which mode
 * comes next.
 */
package com.renralia.view;

import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;

import stubs.BillingStore;

/**
 * 購入(ゲームモード9). ストアの購入処理はこのプログラムにないので、購入の代役に
 * チケットの商品を渡し、元のメニューへ戻る. 購入済みかは戻った画面がサーバから読み直す.
 */
public class ViewDlPaymentChoice {
	/** 購入するチケットの商品ID */
	private static String ticketIntroNumber;

	public static void setTicketIntroNumber(String number) {
		ticketIntroNumber = number;
	}

	public static void draw(ApiGraphics gra) {
		boolean paid = BillingStore.purchase(ticketIntroNumber);
		ApiTraceLog.LogD("purchase " + ticketIntroNumber + " paid:" + paid);
		// メニューモードは購入前の画面のまま
		ApiPackageMgr.getMainView().setNextGameMode(4);
	}
}
