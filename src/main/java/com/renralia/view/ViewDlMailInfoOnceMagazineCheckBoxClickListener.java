/*
 * On each click, saves the magazine check box's new checked state through ApiPreferences. The
 * clicked view is cast to CheckBox, so this listener must only be attached to a CheckBox.
 */
package com.renralia.view;

import android.view.View;
import android.widget.CheckBox;

import com.renralia.api.ApiPreferences;

// メールマガジンチェックボックスクリック時の処理（チェック状態を保存）
class ViewDlMailInfoOnceMagazineCheckBoxClickListener implements View.OnClickListener {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOnceMagazineCheckBoxClickListener(ViewDlMailInfoOnceInitRunnable owner) {
        this.owner = owner;
    }

	public void onClick(View v) {
		ApiPreferences.saveMailMagagineFlag(((CheckBox) v).isChecked());
	}
}
