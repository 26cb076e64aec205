/*
 * Runs the startup logo step. Each draw call loads the saved app UID and runs ApiTransfer's user
 * id compare and save. It then makes sure ApiGameData.account is set, asking ApiDlGetStatus for
 * one when it is empty. If none comes back, the game mode becomes connect error and nothing is
 * drawn. Otherwise the screen is cleared to black, and countDrawLogo moves to the TOP menu and
 * login mode once its counter passes LOGO_COUNT. getTerminalKey separately joins telephony and
 * system identifiers into one string.
 */
package com.renralia.view;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renralia.api.ApiActivityMgr;
import com.renralia.api.ApiDlGetStatus;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.api.ApiTransfer;
import com.renralia.g.kishi.en.MainView;

public class ViewDlLogo	{
	private final int LOGO_COUNT = 0 ;

	private final int BLEND = 10;
	/**
	 * blend is kept within 0..255: it rises by BLEND and is capped at 255, or falls by BLEND and
	 * is floored at 0.
	 */
	private int blend;
	private int count;
	
	public ViewDlLogo() {
	}
	
	
	private void destroy() {
	}
	
	public void draw(ApiGraphics aGra) {
		// 保存済みのアプリUIDを読み込む
		ApiPreferences.loadAplUid();

		ApiTransfer.userIdCompare();		
		ApiTransfer.saveTxtUserId();

		// ユーザIDがゲームデータ上に存在しているならば
		if( (ApiGameData.account != null ) && ( 0 < ApiGameData.account.length() ) ){
			ApiTraceLog.LogD("UserId already exist!!! "+ApiGameData.account);
		}
		// 新しくユーザIDを付与する
		else{
			// The return value is not used; success is judged only by checking ApiGameData.account
			// again after the call.
			ApiDlGetStatus.getUserId(ApiGameData.account);
			// 正しくユーザIDが戻っていた場合
			if ( (ApiGameData.account != null) && (0 < ApiGameData.account.length() ) ){
				ApiTraceLog.LogD("UserId new created!!! "+ApiGameData.account);
			}
			// エラーが発生した場合
			else{
				ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_CONNECT_ERROR);
				return ;
			}
		}
		
		aGra.setColor(0xff000000);
        aGra.clrea();
        
		countDrawLogo(aGra);
	}
	
	private void countDrawLogo( ApiGraphics aGra){
	    //  カウント処理　フェードイン フェードアウト
	    this.count++;
	    if(this.count < -30){
	        if(blend >= 255){
	        } else {
	            this.blend += this.BLEND;
	            if(this.blend >= 255){
	            	this.blend = 255;
                }
	        }
	    }else{
	        // For blend in 0..255 the mask changes nothing, so this is blend > 0. For example, 15
	        // falls to 5 and then to 0, because 5 is below BLEND.
	        if((this.blend & 0x00ff) > 0){
	            if(this.blend >= this.BLEND){
	            	this.blend -= this.BLEND;
	            } else {
	            	this.blend = 0;
	            }
	        }
	    }
	    
	    // count starts at 0, so with LOGO_COUNT at 0 the first call raises it to 1 and switches
	    // straight to the TOP menu and login mode.
	    if( this.count > LOGO_COUNT ){
	    	destroy();
	    	MainView.setMenuMode(ApiMenuData.TOP);
    		ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_LOGIN);
	    }
	}
	

	public static String getTerminalKey() 
    { 
		ApiActivityMgr.getActivity();
        TelephonyManager manager = (TelephonyManager)ApiActivityMgr.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi     = manager.getSubscriberId(); 
        String imei     = manager.getDeviceId(); 
        String serial   = Build.SERIAL; 
        String android_id = Settings.Secure.getString(ApiActivityMgr.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (imsi == null) { 
            imsi = ""; 
        } 
        if (imei == null) { 
            imei = ""; 
        } 
        if (serial == null) { 
            serial = ""; 
        } 
        if (android_id == null) {
        	android_id = "";
        }
        // それぞれの番号をつなげる 
        String id = imsi; 
        // A part replaces id only while id is empty; otherwise it is appended after "_" even when
        // the part itself is empty. So imsi A, an empty imei and serial S give A__S before
        // android_id is added.
        if (id.equals("")) 
        { 
            id = imei; 
        } 
        else 
        { 
            id += "_" + imei; 
        } 

        if (id.equals("")) 
        { 
            id = serial; 
        } 
        else 
        { 
            id += "_" + serial; 
        }
        
        if (id.equals("")) 
        { 
            id = android_id; 
        } 
        else 
        { 
            id += "_" + android_id; 
        }

        return id;
    }
}
