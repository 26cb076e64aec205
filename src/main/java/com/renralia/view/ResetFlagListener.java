/*
 * Dialog button handler that clears the shared open-dialog guard flag so link taps are handled
 * again.
 */
package com.renralia.view;

import android.content.DialogInterface;

import com.renralia.api.ApiMenuData;

class ResetFlagListener implements DialogInterface.OnClickListener{
	ResetFlagListener(){
	}
	public void onClick(DialogInterface dialog, int whichButton) {
				
				 /* User clicked Cancel */
		ApiMenuData.antiRollOpenFlag = false;
		return;

	}
}
