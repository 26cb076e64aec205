/*
 * Builds error and reconnect dialogs from an error code and shows them on the main thread through
 * the activity's handler. Reconnect answers come back through two ApiGameData flags, so a worker
 * thread can poll for the reply instead of blocking on the dialog.
 */
package com.renralia.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

/**
 * エラーダイアログ
 * どのスレッドから呼んでもよい。表示はメインスレッドへ post する。
 */
public class ApiErrorDialog {

	/**
	 * エラーコードのメッセージを表示する(OKで閉じる)
	 * 1001〜 アプリエラー、2001〜 通信エラー、その他は予期しないエラー
	 */
	public static void CreateDialog(int code) {
		ApiTraceLog.LogE("CreateDialog(" + code + ")");
		// The code is added on its own line in parentheses, so code 1001 shows the chosen message,
		// a line break and (1001). With null listeners the OK button only closes the dialog.
		show(getMessage(code) + "\n(" + code + ")", define.COMMON_OK, null, null, null);
	}

	/**
	 * 再接続するか尋ねる。「はい」で connectErrorFlg = false(再試行)、
	 * 「いいえ」で connectErrorFlg = true(中止)とし、その後 reconnectFlg = true にする。
	 * 呼び出し側は reconnectFlg を false にしてから呼び、true になるまで待つ。
	 */
	public static void CreateErrorDialog(int code, int reconnectCode) {
		ApiTraceLog.LogE("CreateErrorDialog(" + code + ", " + reconnectCode + ")");
		// Both codes are shown joined by a dash, e.g. code 2001 with reconnectCode 3 gives
		// (2001-3).
		show(define.CONNECT_RETRY + "\n(" + code + "-" + reconnectCode + ")",
				define.COMMON_YES, new ReconnectListener(false),
				define.COMMON_NO, new ReconnectListener(true));
	}

	private static String getMessage(int code) {
		// Both ranges are inclusive and are checked in this order; a code in neither range falls
		// through to the unexpected-error message.
		if (define.EXCEPTION_APPKOIGAME <= code && code <= define.EXCEPTION_ERRORMAX) {
			return define.APPLI_ERROR;
		}
		if (define.EXCEPTION_CONNECT <= code && code <= define.EXCEPTION_CONNECT_ERRORMAX) {
			return define.CONNECT_ERROR;
		}
		return define.UNEXPECTED_ERROR;
	}

	private static void show(final String message, final String positive, final DialogInterface.OnClickListener onPositive,
			final String negative, final DialogInterface.OnClickListener onNegative) {
		final AppKoiGame act = ApiPackageMgr.getAppKoiGame();
		act.mHandler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setMessage(message);
				builder.setPositiveButton(positive, onPositive);
				if (negative != null) {
					builder.setNegativeButton(negative, onNegative);
				}
				// 待っているスレッドがあるので、ボタン以外では閉じない
				builder.setCancelable(false);
				builder.show();
			}
		});
	}

	/**
	 * 再接続ダイアログのボタン
	 */
	private static class ReconnectListener implements DialogInterface.OnClickListener {
		private final boolean stop;

		ReconnectListener(boolean stop) {
			this.stop = stop;
		}

		public void onClick(DialogInterface dialog, int which) {
			// Yes stores false and No stores true in connectErrorFlg; only then does reconnectFlg
			// release the waiting caller.
			ApiGameData.connectErrorFlg = stop;
			ApiGameData.reconnectFlg = true;
		}
	}
}
