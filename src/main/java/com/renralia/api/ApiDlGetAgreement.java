/*
 * Records the user's policy agreement as a boolean in its own preferences file and posts it to the
 * server. Both preference methods get the Context from ApiActivityMgr, so setActivity must run
 * first.
 */
package com.renralia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.define.define;

import org.json.JSONObject;

/**
 * 利用規約・プライバシーポリシーへの同意
 * 同意はこの端末に記録し(policyAgreementReg)、サーバーへは AgreementRegisterTask が送る。
 */
public class ApiDlGetAgreement {

	private static final String PREF_NAME = "renralia_agreement";

	/**
	 * この端末で同意したことを記録する
	 */
	public static void policyAgreementReg() {
		getPreferences().edit().putBoolean(define.AGREEMENT_PARAM, true).commit();
	}

	/**
	 * この端末で同意済みなら true
	 */
	public static boolean isAgreed() {
		// A fresh install has no entry, so this returns false until policyAgreementReg runs.
		return getPreferences().getBoolean(define.AGREEMENT_PARAM, false);
	}

	/**
	 * 同意をサーバーに登録する(一度だけ送る。失敗はログのみ)
	 * @return 送信できた場合 true
	 */
	static boolean sendAgreement() {
		JSONObject Jsondata = new JSONObject();
		try {
			Jsondata.put(define.ACCOUNT_PARAM, ApiGameData.account);
			Jsondata.put(define.AGREEMENT_PARAM, 1);
		} catch (Exception e) {
			return false;
		}
		// Uses postData, so a failure neither adds to connectErrorCount nor opens a reconnect
		// dialog.
		byte[] b = ApiConnectMgr.postData(ApiDlConnectData.url_policy_reg_agreement, Jsondata);
		if (b == null) {
			ApiTraceLog.LogE("policy agreement not sent");
			return false;
		}
		return true;
	}

	private static SharedPreferences getPreferences() {
		return ApiActivityMgr.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
