/*
 * Handles the OK tap on the agreement dialog. It dismisses the dialog and calls
 * ApiPreferences.loadAplUid, then passes ApiGameData.account to VLinkManager and sends the
 * agreement through ApiDlGetAgreement. It may start a background task and finally advances the
 * title screen.
 */
package com.renralia.api;

import android.os.Build;
import android.view.View;

import com.renralia.define.define;
import com.renralia.view.ViewDlTitleScreen;
import com.renralia.vlink.sdk.VLinkManager;

class AgreementOkClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		// ダイアログを閉じる
		ApiAppliPolicyDialog.destroy();
		
		// aplUidを取得
		ApiPreferences.loadAplUid();
		// vlink aplUid設定	
		VLinkManager.accessVLinkAPI(ApiPackageMgr.getAppKoiGame(), define.APPLI_PLATFORM_ID, define.APPLI_CONTENTS_ID, ApiGameData.account );	

		//表明送信
		ApiDlGetAgreement.policyAgreementReg();
		
		// AgreementRegisterTask is started on its own thread only when the SDK level is above 8;
		// on older levels it is skipped and the screen still advances.
		if(Build.VERSION.SDK_INT > 8){
			new Thread(new AgreementRegisterTask(this)).start();
		}
		
		ViewDlTitleScreen.nextView();
	}


}
