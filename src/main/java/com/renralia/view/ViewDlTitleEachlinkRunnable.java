/*
 * Runs on the main handler after a banner tap. It plays a sound, passes the tapped banner's URL to
 * AppKoiGame.setUri and opens the web dialog. isdialogDisplay keeps this to one dialog until
 * ViewDlTitleDialogClickListener sets it back.
 */
package com.renralia.view;

import android.view.View;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

/**
 * 広告ボタン処理
 */
class ViewDlTitleEachlinkRunnable implements Runnable {
	/** タップされたボタンのビュー */
	private final View clickedView;
	ViewDlTitleEachlinkRunnable(View view) {
		clickedView = view;
	}

	@Override
	public void run() {
		// The loop body ignores i; clearing isdialogDisplay on the first pass is what stops later
		// passes from opening the dialog again.
		for (int i = 0; i < ViewDlTitle.Image_Button.length; i++) {
			if (clickedView.getId() == R.id.button_top_eachlink_2
					&& ViewDlTitle.isdialogDisplay) {
				ViewDlTitle.isdialogDisplay = false;
				ApiMediaMgr.startSoundEffect("se_01.ogg");
				// The URL comes from lead_img_url_map, while the image was loaded from
				// lead_img_path_map under the same banner type.
				AppKoiGame.setUri(ApiGameData.lead_img_url_map.get(define.NEW_BANNER_TYPE));
				ViewDlTitle.webDialog(clickedView);
			} else if (clickedView.getId() == R.id.button_top_eachlink_3
					&& ViewDlTitle.isdialogDisplay) {
				ViewDlTitle.isdialogDisplay = false;
				ApiMediaMgr.startSoundEffect("se_01.ogg");
				AppKoiGame.setUri(ApiGameData.lead_img_url_map.get(define.OLD_BANNER_TYPE));
				ViewDlTitle.webDialog(clickedView);
			}
		}
	}


}
