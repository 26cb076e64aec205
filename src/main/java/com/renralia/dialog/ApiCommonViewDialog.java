package com.renralia.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renralia.api.ApiPackageMgr;
import com.renralia.g.kishi.en.MainView;
import com.renralia.view.ViewDlMailInfoOnceEn;
import com.renralia.view.ViewGetMailAddress;

/**
 * タイトルなしの共通ダイアログ
 */
public class ApiCommonViewDialog {

	/**
	 * Shows a message with one button. For ViewGetMailAddress.VIEW_ID_NO_REGIST_NO_MAGAGINE the
	 * button goes on to the story without registering, as the skip of ViewDlMailInfoOnce does;
	 * for any other id (e.g. 2001, a registration error) it only closes the dialog.
	 * Call on the main thread.
	 */
	public static void showDialogNotitle(String message, String button, final int id) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApiPackageMgr.getAppKoiGame());
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (id == ViewGetMailAddress.VIEW_ID_NO_REGIST_NO_MAGAGINE) {
					// 登録せずに先へ進む
					ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_STORY);
					ViewDlMailInfoOnceEn.destroy();
				}
			}
		});
		// キャンセル不可にする
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.create().show();
	}
}
