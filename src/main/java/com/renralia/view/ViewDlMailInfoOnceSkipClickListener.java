/*
 * Each click posts a new ViewDlMailInfoOnceSkipClickRunnable to the app's main handler, so the
 * skip work runs as a later message and not inside the click callback.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

// スキップボタンクリック時の処理（ViewDlMailInfoOnceSkipClickRunnable をハンドラで実行）
class ViewDlMailInfoOnceSkipClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceSkipClickListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoOnceSkipClickRunnable(this));
	}
}
