/*
 * Each click posts a new ViewDlMailInfoEnSendMailClickRunnable to the app's main handler, so
 * sending runs as a later message and not inside the click callback.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

// 送信ボタンクリック時の処理（ViewDlMailInfoEnSendMailClickRunnable をハンドラで実行）
class ViewDlMailInfoEnSendMailClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnSendMailClickListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoEnSendMailClickRunnable(this));
	}
}
