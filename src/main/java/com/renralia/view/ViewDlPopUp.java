/*
 * Shows the top screen's lead-link image as a borderless dialog once ViewDlTitle.isDispPopUpFlag
 * is set. Per-frame draw calls post the dialog to the main thread at most once while it is open.
 * Dismissing it clears both the title flag and the local flag.
 */
package com.renralia.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

/**
 * トップ画面のポップアップ: ViewDlTitle.isDispPopUpFlag が立つとリードリンク画像(4)を表示する.
 * タップで他のリードリンクと同じくURL(4)を開く確認へ進み、閉じると消える.
 */
public class ViewDlPopUp {
	/** ポップアップの画像(ViewDlTitle が設定する) */
	public static Bitmap lead_link;
	/** 表示中は true */
	private static volatile boolean showing = false;

	/**
	 * フラグが立っていて未表示なら表示する(ゲームスレッドから毎フレーム)
	 */
	public static void draw(ApiGraphics gra) {
		// showing is set before posting, so frames that run while the dialog is pending or open do
		// not post a second one; only onDismiss clears it.
		if (!showing && ViewDlTitle.isDispPopUpFlag) {
			showing = true;
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {
					show(ApiPackageMgr.getAppKoiGame());
				}
			});
		}
	}

	private static void show(AppKoiGame app) {
		final Dialog popUp = new Dialog(app);
		ImageView image = new ImageView(app);
		image.setImageBitmap(lead_link);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only while isdialogDisplay is true does a tap take that flag, play the sound,
				// set the popup banner's URI and open the web dialog. The popup closes either way.
				if (ViewDlTitle.isdialogDisplay) {
					ViewDlTitle.isdialogDisplay = false;
					ApiMediaMgr.startSoundEffect("se_01.ogg");
					AppKoiGame.setUri(ApiGameData.lead_img_url_map.get(define.POP_BANNER_TYPE));
					ViewDlTitle.webDialog(v);
				}
				popUp.dismiss();
			}
		});
		popUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popUp.setContentView(image);
		// A ColorDrawable of 0 is fully transparent, so only the image shows, with no dialog frame
		// behind it.
		popUp.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 外側のタップか戻るキーで閉じる
		popUp.setCanceledOnTouchOutside(true);
		popUp.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// This runs on every kind of dismissal (a tap on the image, a touch outside, or
				// the back key). The popup then stays hidden until ViewDlTitle sets its flag
				// again.
				ViewDlTitle.isDispPopUpFlag = false;
				showing = false;
			}
		});
		popUp.show();
		// 表示した時刻を保存する(次の表示は pop_disp_span 時間後)
		ApiPreferences.saveDispPopUpDate(System.currentTimeMillis());
	}
}
