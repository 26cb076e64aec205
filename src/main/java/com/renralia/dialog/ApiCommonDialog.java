package com.renralia.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

/**
 * 共通の確認ダイアログ. The one shown last is kept in AppKoiGame.dialog, so hideMessage() can close
 * it from outside.
 */
public class ApiCommonDialog {

	private AlertDialog alertDialog;

	/**
	 * Asks to confirm the mail registration. Yes posts onRegist to the main handler; No closes the
	 * dialog and hands the tap to onRetry. With no connection (airplane mode) it sets
	 * AppKoiGame.RetryFlag and asks define.CONNECT_RETRY instead, whose button hands the tap to
	 * onRetry. Returns false, without a dialog, while another one holds the double-press guard
	 * (ApiMenuData.antiRollOpenFlag). Call on the main thread.
	 */
	public static boolean showDialogMailRegist(final Runnable onRegist, final View.OnClickListener onRetry) {
		// 二度押し禁止
		if (ApiMenuData.antiRollOpenFlag) {
			return false;
		}
		ApiMenuData.antiRollOpenFlag = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApiPackageMgr.getAppKoiGame());
		DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 二度押し禁止解除
				ApiMenuData.antiRollOpenFlag = false;
				onRetry.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
		if (AppKoiGame.airPlaneModeFlag()) {
			// 未接続: 再接続を尋ね、ボタンは onRetry へ
			AppKoiGame.RetryFlag = true;
			alertDialogBuilder.setMessage(define.CONNECT_RETRY);
			alertDialogBuilder.setPositiveButton(define.COMMON_YES, retry);
		} else {
			alertDialogBuilder.setMessage(define.MAILER_ACTIVATE_MSG);
			alertDialogBuilder.setPositiveButton(define.COMMON_YES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ApiMenuData.antiRollOpenFlag = false;
					ApiPackageMgr.getAppKoiGame().mHandler.post(onRegist);
				}
			});
			alertDialogBuilder.setNegativeButton(define.COMMON_NO, retry);
		}
		// キャンセル不可にする
		alertDialogBuilder.setCancelable(false);

		ApiCommonDialog commonDialog = new ApiCommonDialog();
		commonDialog.alertDialog = alertDialogBuilder.create();
		AppKoiGame.dialog = commonDialog;
		commonDialog.alertDialog.show();
		return true;
	}

	/**
	 * ダイアログを閉じる
	 */
	public void hideMessage() {
		alertDialog.dismiss();
	}
}
