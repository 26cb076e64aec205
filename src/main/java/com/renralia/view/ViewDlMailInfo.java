/*
 * Drives the mail registration screen entirely through static state. init posts
 * MailInfoInitializer, which fills the widget and bitmap fields, and destroy recycles and nulls
 * them and drops inflater 5. Sending starts at createDialog, whose Yes button calls
 * showSendMailView. That method turns the account into the mail body, builds a mail intent chosen
 * by SIM operator name, starts it and finishes the activity.
 */
package com.renralia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.api.ApiActivityMgr;
import com.renralia.api.ApiConnectMgr;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;

import java.util.regex.Pattern;

public class ViewDlMailInfo {
	static Bitmap buttonBackBmp;
	static Bitmap buttonBackOnBmp;
	static Bitmap buttonSendMailBmp;
	static Bitmap buttonSendMailOnBmp;
	static CheckBox mailManagineCheckBox;
	static CheckBox charaMailCheckBox;
	static LinearLayout mailInfoView;
	static TextView mailAddressTextView;
	static ImageButton buttonBack;
	static ImageButton buttonSendMail;
	static ImageButton buttonRule; // プライバシ　ポリシー
	static FrameLayout parsonalInfoView;
	static WebView personalInfoWebView;
	static FrameLayout personalInfoMaskView;

	public static void init(ApiGraphics gra) {
		// While ApiMenuData.initFlg stays true, repeated calls do not post the initializer again;
		// posting through mHandler runs the widget setup on that handler's thread.
		if(!ApiMenuData.initFlg) {
			ApiMenuData.initFlg = true;
			ApiPackageMgr.getAppKoiGame().mHandler.post(new MailInfoInitializer());
        }
	}

	public static void createDialog() {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApiPackageMgr.getAppKoiGame());

		alertDialogBuilder.setMessage(define.MAILER_ACTIVATE_MSG);
		alertDialogBuilder.setPositiveButton(define.COMMON_YES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showSendMailView();
			}
		});
		alertDialogBuilder.setNegativeButton(define.COMMON_NO, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ApiMenuData.antiRollOpenFlag = false;
			}
		});

		// Not cancelable, so the dialog closes only through Yes, which opens the mailer, or No,
		// which clears ApiMenuData.antiRollOpenFlag.
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	public static void showSendMailView() {

		String cipherTextStr = ApiConnectMgr.pass( ApiGameData.account );
		ApiTraceLog.LogD("ApiGameData.account：" + ApiGameData.account );
		ApiTraceLog.LogD("cipherTextStr：" + cipherTextStr );
		
		Uri uri = Uri.parse(define.URL_MAIL_TO[define.ENVIRONMENT.getIdx()]);
		// If the first launch throws, the stack trace is logged and the same intent is retried
		// against one explicit compose activity. If that also throws, the exception propagates and
		// finish() is not reached.
		try {
			ApiActivityMgr.getContext().startActivity(createIntentStartMailer(uri, cipherTextStr));
		} catch(Exception e) {
			StackTraceElement[] elements = e.getStackTrace();
			for(StackTraceElement element: elements){
				ApiTraceLog.LogE("StackTrace = " + element.toString());
		    }
			Intent intent = createIntentStartMailer(uri, cipherTextStr);
			intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
			ApiActivityMgr.getContext().startActivity(intent);
		}
		
		
		ApiActivityMgr.getActivity().finish();
	}
	
	/**
	 * 宛先アドレスの生成（先頭の"mailto:"を除く）
	 */
	public static String[] createMailTo() {
		// 7 is the length of the mailto: prefix; a URL shorter than that throws
		// StringIndexOutOfBoundsException. The array holds the bare address followed by an empty
		// string.
		int noPrefix = 7;
		String addressBody =  define.URL_MAIL_TO[define.ENVIRONMENT.getIdx()].substring(noPrefix);
		String[] mailTo = new String[] {
				addressBody,
				""
		};
		return mailTo;
	}
	
	
	public static Intent createIntentStartMailer(Uri uri, String mailBody) {
		// Falls back to Other if the telephony lookup throws. Any name matching none of the
		// constants below, including an empty one, takes the final SEND branch.
		String simOperatorName = "Other";
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager)ApiActivityMgr.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			simOperatorName = mTelephonyManager.getSimOperatorName();
		} catch (Exception e) {
			// 何もしない
		}
		
		ApiTraceLog.LogD("SimOperatorName = " + simOperatorName);
		// Matching is exact and case-sensitive. The first two constants differ only in case, yet
		// one gets a SENDTO intent on the mailto Uri and the other a text/plain SEND intent with
		// addresses from createMailTo.
		String DoCoMo     = "NTT DoCoMo";
		String DOCOMO     = "NTT DOCOMO";
		
		String KDDI        = "KDDI";
		String AU          = "au";
		String SOFTBANCK   = "SoftBank";
		
		
		Intent intent = new Intent();
		// ドコモ両端末の場合
		if (simOperatorName.equals(DoCoMo)) {
			ApiTraceLog.LogD(DoCoMo + "の場合");
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, define.MAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mailBody);
		} else if (simOperatorName.equals(DOCOMO)) {
			ApiTraceLog.LogD(DOCOMO + "の場合");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, createMailTo());
			intent.putExtra(Intent.EXTRA_SUBJECT, define.MAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mailBody);
			
			// When isNECMobile matches the device name, the intent is pinned to one explicit
			// activity instead of letting Android pick a handler.
			if(isNECMobile()) {
            	intent.setClassName("jp.co.nttdocomo.carriermail", "jp.co.nttdocomo.carriermail.activity.EulaViewer");
            }
		// KDDI両端末の場合
		} else if ( simOperatorName.equals(KDDI) || 
				simOperatorName.equals(AU) ) {
			ApiTraceLog.LogD(KDDI + "/" + AU + "の場合");
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, define.MAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mailBody);
		} else if (simOperatorName.equals(SOFTBANCK)) {
			ApiTraceLog.LogD(SOFTBANCK + "の場合");
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, define.MAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mailBody);
		} else {
			ApiTraceLog.LogD("Other" + "の場合");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, createMailTo());
			intent.putExtra(Intent.EXTRA_SUBJECT, define.MAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mailBody);
		}
		
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity.
		// CLEAR_TOP removes activities above an existing instance of the target in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		return intent;
	}
	
	/**
	 * NEC端末（N…E）か判定する関数
	 */
	public static Boolean isNECMobile() {
        ApiTraceLog.LogD("ApiGameData.device = "+ApiGameData.device);
        // Pattern.matches needs the whole string to match: it must start with N, end with E and
        // have at least one character between, so NXE matches and NE does not. A null device
        // throws NullPointerException.
        String regExpresString = "(^N.+E$)";
        if(Pattern.matches(regExpresString, ApiGameData.device)) {
            return true;
        }
		return false;
	}
	
	/**
	 * Returns false after closing the privacy panel and showing the mail view again, meaning the
	 * back press was handled here; true leaves the back handling to the caller. parsonalInfoView
	 * must already be set by MailInfoInitializer.
	 */
	public static boolean backButtonPressed() {
		boolean retFlag = true;
		if(parsonalInfoView.getVisibility() == View.VISIBLE) {
			parsonalInfoView.setVisibility(View.GONE);
			mailInfoView.setVisibility(View.VISIBLE);
			retFlag = false;
		}
		return retFlag;
	}
	
	public static void draw(ApiGraphics gra) {
	}
	
	public static void destroy() {
		// Each field is null-checked, so anything never set or already cleared is skipped; bitmaps
		// are recycled before their references are dropped.
		if(buttonBackBmp != null) {
			buttonBackBmp.recycle();
			buttonBackBmp = null;
		}

		if(buttonBackOnBmp != null) {
			buttonBackOnBmp.recycle();
			buttonBackOnBmp = null;
		}
		if(buttonSendMailBmp != null) {
			buttonSendMailBmp.recycle();
			buttonSendMailBmp = null;
		}
		if(buttonSendMailOnBmp != null) {
			buttonSendMailOnBmp.recycle();
			buttonSendMailOnBmp = null;
		}
		// The clients are detached before destroy so no later WebView callback reaches the
		// handlers set in MailInfoInitializer, which use fields nulled here.
		if(personalInfoWebView != null) {
			personalInfoWebView.stopLoading();
			personalInfoWebView.setWebChromeClient(null);
			personalInfoWebView.setWebViewClient(null);
			personalInfoWebView.destroy();
			personalInfoWebView = null;
		}
		if(mailManagineCheckBox != null) {
			AppKoiGame.cleanupView(mailManagineCheckBox);
			mailManagineCheckBox = null;
		}
		if(charaMailCheckBox != null) {
			AppKoiGame.cleanupView(charaMailCheckBox);
			charaMailCheckBox = null;
		}
		if(mailInfoView != null) {
			AppKoiGame.cleanupView(mailInfoView);
			mailInfoView = null;
		}
		if(mailAddressTextView != null) {
			AppKoiGame.cleanupView(mailAddressTextView);
			mailAddressTextView = null;
		}
		if(buttonBack != null) {
			AppKoiGame.cleanupView(buttonBack);
			buttonBack = null;
		}
		if(buttonSendMail != null) {
			AppKoiGame.cleanupView(buttonSendMail);
			buttonSendMail = null;
		}
		if(buttonRule != null) {
			AppKoiGame.cleanupView(buttonRule);
			buttonRule = null;
		}
		if(parsonalInfoView != null) {
			AppKoiGame.cleanupView(parsonalInfoView);
			parsonalInfoView = null;
		}
		if(personalInfoMaskView != null) {
			AppKoiGame.cleanupView(personalInfoMaskView);
			personalInfoMaskView = null;
		}

		// Undoes MailInfoInitializer's setInflater(5) once all views from that layout have been
		// cleaned up.
		AppKoiGame.removeInflater(5);
		AppKoiGame.resetInitdata();
		
		System.gc();
	}
}
