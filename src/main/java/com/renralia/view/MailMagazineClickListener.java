package com.renralia.view;

import android.view.View;
import android.widget.CheckBox;

import com.renralia.api.ApiPreferences;

/**
 * Mail magazine check box of ViewDlMailInfo: saves its state on every click.
 */
class MailMagazineClickListener implements View.OnClickListener {
	final MailInfoInitializer outer;

	MailMagazineClickListener(MailInfoInitializer outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ApiPreferences.saveMailMagagineFlag(((CheckBox) v).isChecked());
	}
}
