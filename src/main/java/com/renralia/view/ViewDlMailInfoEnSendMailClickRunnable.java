/*
 * Handles the send button on the English mail screen. It plays a sound, sets MainView.thread and
 * ApiGameData.SoundFlg, and saves the address with mailRegist. It then chooses the next menu from
 * the result and destroys the screen.
 */
package com.renralia.view;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.MainView;

// 送信ボタンクリック処理の実装
class ViewDlMailInfoEnSendMailClickRunnable implements Runnable{

    // 外部クラス（ViewDlMailInfoEnSendMailClickListener）の参照をもつ
    final ViewDlMailInfoEnSendMailClickListener owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoEnSendMailClickRunnable(ViewDlMailInfoEnSendMailClickListener owner) {
        this.owner = owner;
    }

	public void run() {
		ApiMediaMgr.startSoundEffect( "se_01.ogg" );
		ApiTraceLog.LogD("=========2=======");
		MainView.thread = true;
		ApiGameData.SoundFlg = true;

		// mailRegist has to run before destroy, which nulls mailAddressEditText. Success moves to
		// TOP; on failure mailRegist has already shown its error dialog and the mode becomes
		// REGIST_MAIL.
		if(ViewDlMailInfoEn.mailRegist(ViewDlMailInfoEn.mailAddressEditText.getText().toString()) == true){
			ApiTraceLog.LogD("Mail success");
			MainView.setMenuMode(ApiMenuData.TOP);
		}else{
			ApiTraceLog.LogD("Mail failed");
			MainView.setMenuMode(ApiMenuData.REGIST_MAIL);
		}
		ViewDlMailInfoEn.destroy();
	}

}
