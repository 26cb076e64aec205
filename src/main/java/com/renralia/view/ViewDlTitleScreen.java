/*
 * The start screen's init runs once per initFlg. If ApiDlGetAgreement reports the terms as agreed,
 * it goes straight to the logo mode; otherwise it opens the policy check dialog and waits.
 * nextView is the single exit, whether taken from init or from outside.
 */
package com.renralia.view;

import com.renralia.api.ApiAppliPolicyDialog;
import com.renralia.api.ApiDlGetAgreement;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;

/**
 * 起動画面(最初のゲームモード): この端末で規約に同意していなければ規約確認(500)を開き、
 * 同意済みならすぐにロゴへ進む. 同意した時は AgreementOkClickListener が nextView を呼ぶ.
 */
public class ViewDlTitleScreen {

	public static void init(ApiGraphics gra) {
		if (!ApiMenuData.initFlg) {
			ApiMenuData.initFlg = true;
			// When the terms are not agreed, init makes no mode change. The screen stays here,
			// drawing nothing, until something calls nextView.
			if (ApiDlGetAgreement.isAgreed()) {
				nextView();
			} else {
				ApiTraceLog.LogD("policy not agreed on this device: policy check dialog");
				ApiAppliPolicyDialog.callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_CHECK);
			}
		}
	}

	public static void draw(ApiGraphics gra) {
	}

	/**
	 * ロゴへ進む
	 */
	public static void nextView() {
		// モードを先に変えて、init が再び動かないようにする
		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_LOGO);
		AppKoiGame.resetInitdata();
	}
}
