/*
 * Shows a name-entry form and saves the two names the player types as the player name. `init`
 * builds the form once on the UI thread and attaches the click and touch listeners to the OK
 * button. The click listener validates the names and, when they pass, stores them. It then
 * switches the game back to the top menu and calls `destroy`, which releases the views and the
 * inflated layout. `draw` does nothing, because the form is made of Android widgets rather than
 * canvas drawing.
 */
package com.renralia.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.api.ApiTrackRemarketing;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

public class ViewDlMenuSignUpName {
	/**
	 * Set by the runnable in `init` and read by the click listener; null before that runnable has
	 * run and again after `destroy`.
	 */
	static EditText editTextFirstName = null;
	static EditText editTextLastName = null;
	private static ImageButton buttonOk = null;
	
	public ViewDlMenuSignUpName() {	
	}
	
	public static void init(ApiGraphics aGra) {
		// `initFlg` makes repeated calls from the game loop build the form only once; `destroy`
		// does not clear it itself.
		if (ApiMenuData.initFlg == false) {
			ApiMenuData.initFlg = true;
			// The view lookup runs later on the handler's thread, so the three fields are still
			// null when `init` returns.
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				public void run() {
					AppKoiGame.setInflater(15);
					
					editTextLastName    = (EditText) AppKoiGame.FrameLayoutMain[15].findViewById(R.id.editTextLastName);
					editTextLastName.setFocusable(true);
					editTextLastName.setFocusableInTouchMode(true);
					
					editTextFirstName   = (EditText) AppKoiGame.FrameLayoutMain[15].findViewById(R.id.editTextFirstName);
					editTextFirstName.setFocusable(true);
					editTextFirstName.setFocusableInTouchMode(true);
					
					buttonOk    = (ImageButton) AppKoiGame.FrameLayoutMain[15].findViewById(R.id.buttonChangePlayName);
					buttonOk.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_ok));
					buttonOk.setOnClickListener(onClickListener);
					buttonOk.setOnTouchListener(onTouchListener);
				}
			});
			
			System.gc();
		}
	}
	
	public static void draw(ApiGraphics aGra) {
		
	}
	
	public static void destroy() {
		/*対応Viewのクリーンアップ*/
		/*editTextFirstName*/
		AppKoiGame.cleanupView(editTextFirstName);
		editTextFirstName = null;
		/*editTextLastName*/
		AppKoiGame.cleanupView(editTextLastName);
		editTextLastName = null;
		/*buttonOk*/
		AppKoiGame.cleanupView(buttonOk);
		buttonOk = null;
		
		/*LayoutInflaterのクリーンアップ*/
		AppKoiGame.removeInflater(15);
		
		AppKoiGame.resetInitdata();
		
		System.gc();
	}
	
	public static View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Blocks double taps: a second click is ignored until the flag is cleared by a failed
			// check or by the error dialog's OK button.
			if (ApiMenuData.antiRollOpenFlag) {
				return;
			}
			ApiMenuData.antiRollOpenFlag = true;
			
			ApiMediaMgr.startSoundEffect("se_01.ogg");
			
			// Only ASCII spaces are removed, so an input made only of spaces becomes empty and
			// fails the length check below.
			String LastName  = editTextLastName.getText().toString().replaceAll(" ", "");
			String FirstName = editTextFirstName.getText().toString().replaceAll(" ", "");
			
			ApiTraceLog.LogD("LastName:"  + LastName);
			ApiTraceLog.LogD("FirstName:" + FirstName);
			
			boolean languageflag = false;
			if(define.LANGUAGE_TYPE == define.ENGLISH) languageflag = true;
			// English mode measures bytes, not characters: each name must be 1 to 10 bytes in the
			// platform's default charset. For example, "Maximilian" is 10 bytes and passes,
			// "Maximilians" is 11 bytes and is rejected, and on a UTF-8 platform each accented
			// letter costs 2 bytes.
			if(languageflag){
				/*Maximum10文字*/
				if( (1 > LastName.getBytes().length || LastName.getBytes().length > 10) || (1 > FirstName.getBytes().length || FirstName.getBytes().length > 10)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApiPackageMgr.getAppKoiGame());
					alertDialogBuilder.setMessage(define.NAME_CHARACTER_ERROR);
					/* ダイアログ [ ok ] */
					alertDialogBuilder.setPositiveButton(define.COMMON_OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// 再入力できるように連打防止を解除
								ApiMenuData.antiRollOpenFlag = false;
							}
					});
					AppKoiGame akg = ApiPackageMgr.getAppKoiGame();
					// A non-cancelable dialog means its OK button is the only way to clear the
					// anti-double-tap flag and allow another try.
					alertDialogBuilder.setCancelable(false);
					akg.alertDialog = alertDialogBuilder.create();
					akg.alertDialog.show();
					return;
				}
			}else{
				/*Maximum10文字*/
				if(( 1 > LastName.length() || LastName.length() > 5) || ( 1 > FirstName.length() || FirstName.length() > 5)) {
					// Other languages count characters: each name must be 1 to 5 long, and a
					// failure only logs and clears the flag, with no dialog.
					ApiTraceLog.LogD("Error:Name is Maximum 10 character.");
					ApiMenuData.antiRollOpenFlag = false;
					return;
				}
			}
			
			// The names are stored in the shared game data before `savePlayName` and
			// `trackUserName`, which are called without arguments.
			ApiGameData.last_name  = LastName;
			ApiGameData.first_name = FirstName;
			ApiPreferences.savePlayName();			
			ApiTrackRemarketing.trackUserName();
			
			MainView.setMenuMode(ApiMenuData.TOP);
			ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
			
			// `destroy` runs last because it nulls the EditText fields that the lines above read.
			destroy();
		}
	};
	
	public static View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent action) {
			/*タッチ時の画像変更*/
			if(action.getAction() == MotionEvent.ACTION_DOWN) {
				((ImageView)v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_ok)));
			} else if(action.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)v).setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_ok));
			}
			// Returning false leaves the event unconsumed, so the button's click listener still
			// fires after the image swap.
			return false;
		}
	};
}
