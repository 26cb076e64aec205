/*
 * Each click posts a new ViewDlMailInfoEnBackClickRunnable to the app's main handler, so the back
 * work runs as a later message instead of inside the click callback.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiPackageMgr;

// 戻るボタンクリック時の処理（ViewDlMailInfoEnBackClickRunnable をハンドラで実行）
class ViewDlMailInfoEnBackClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoEnInitRunnable）の参照をもつ
    final ViewDlMailInfoEnInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnBackClickListener(ViewDlMailInfoEnInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ApiPackageMgr.getAppKoiGame().mHandler.post(new ViewDlMailInfoEnBackClickRunnable(this));
	}
}
