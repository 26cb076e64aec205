/*
 * Each click posts a new ViewDlMailInfoOnceSendMailClickRunnable to the app's main handler, so
 * sending runs as a later message and not inside the click callback itself.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

// 送信ボタンクリック時の処理（ViewDlMailInfoOnceSendMailClickRunnable をハンドラで実行）
class ViewDlMailInfoOnceSendMailClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSendMailClickListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoOnceSendMailClickRunnable(this));
	}
}
