/*
 * Handles the send button on the once mail screen. It logs and opens the confirmation dialog
 * through createDialog, and does not destroy the screen, so its views stay in place.
 */
package com.renralia.view;

import com.renralia.api.ApiTraceLog;

// 送信ボタンをクリックした場合の処理
class ViewDlMailInfoOnceSendMailClickRunnable implements Runnable {

    // 外部クラス（ViewDlMailInfoOnceSendMailClickListener）の参照をもつ
    final ViewDlMailInfoOnceSendMailClickListener owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSendMailClickRunnable(ViewDlMailInfoOnceSendMailClickListener owner) {
        this.owner = owner;
    }

	public void run() {
		ApiTraceLog.LogD("=========2=======");
		ViewDlMailInfoOnce.createDialog();
	}

}
