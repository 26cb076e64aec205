package com.renralia.view;

import android.view.View;
import android.widget.CheckBox;

import com.renralia.api.ApiPreferences;

/**
 * Character mail check box of ViewDlMailInfo: saves its state on every click.
 */
class CharaMailClickListener implements View.OnClickListener {
	final MailInfoInitializer outer;

	CharaMailClickListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ApiPreferences.saveCharaMailFlag(((CheckBox) v).isChecked());
	}
}
