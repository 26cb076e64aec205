/*
 * Dialog button handler that fetches the image at a stored URL, saves it to the SD card, and then
 * clears the shared guard flag.
 */
package com.renralia.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.renralia.api.ApiGetBitmapFromServer;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiSdCardMgr;

class SaveImageListener implements DialogInterface.OnClickListener{
	private final String urlStr;
	SaveImageListener(String urlStr){
		this.urlStr = urlStr;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// SDカードにBitMapの保存
		Bitmap still_img = ApiGetBitmapFromServer
				.getBitmapFromFullPath(urlStr);

		// The name is the text between the last slash and the last dot, and the extension keeps
		// the dot, so ".../img/a.png" gives "a" and ".png".
		String still_img_name = urlStr
				.substring(urlStr
						.lastIndexOf("/") + 1,
						urlStr.lastIndexOf("."));
		String still_extension = urlStr
				.substring(urlStr
						.lastIndexOf("."),
						urlStr.length());

		ApiSdCardMgr.saveSdCard(still_img, still_img_name,
				still_extension);
		ApiMenuData.antiRollOpenFlag = false;
		return;

	}
}
