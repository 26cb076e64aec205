/*
 * Runnable that posts the policy agreement to the server once and logs whether a response came
 * back.
 */
package com.renralia.api;

/**
 * 規約同意(AgreementOkClickListener)の後、同意をサーバーに登録するスレッド処理
 */
class AgreementRegisterTask implements Runnable {

	/**
	 * @param listener 同意ボタンのリスナー(送信には使わない)
	 */
	AgreementRegisterTask(AgreementOkClickListener listener) {
	}

	@Override
	public void run() {
		ApiTraceLog.LogD("policy agreement sent: " + ApiDlGetAgreement.sendAgreement());
	}
}
