/*
 * Shows a chapter page in a WebView and turns taps on its links into menu or game mode changes.
 * init builds the view once on the UI thread and loads an entry URL built from account and
 * purchase data. It also installs a client that routes each clicked URL by its view_id or by the
 * image pattern. The static flag ApiMenuData.antiRollOpenFlag blocks a second link while one is
 * being handled. destroy tears down the view and the inflated layout.
 */
package com.renralia.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.text.format.Time;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiLoadString;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

import java.util.regex.Pattern;

public class ViewDlChapter {
	/** 画像表示リンク */
	private static final String URL_DOWNLOAD_IMAGES = "(http://.*\\.ggl\\..*\\.com/common/img/download/ggl/.*)";
	
	/**
	 * Created inside init's posted Runnable and set back to null by destroy, so null means there
	 * is no live view.
	 */
	static WebView webView = null;

	public static void init(ApiGraphics gra) {
		// Later calls do nothing until initFlg is false again.
		if (!ApiMenuData.initFlg) {
			ApiMenuData.initFlg = true;
			// WebViewの生成処理をUIスレッド内で行う。
			ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
				@Override
				public void run() {
					AppKoiGame.setInflater(20);
					webView = (WebView) AppKoiGame.FrameLayoutMain[20]
							.findViewById(R.id.chapterWebView);

					webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
					webView.getSettings().setJavaScriptEnabled(true);
					// キャッシュを削除
					webView.clearCache(true);
					// キャッシュ使用の設定
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

					webView.getSettings().setPluginsEnabled(true);
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// While the flag is set, further taps are dropped, because the method
							// still returns true without loading anything.
							if(ApiMenuData.antiRollOpenFlag != true){
								ApiMenuData.antiRollOpenFlag = true;

								final String alink = url;
								ApiTraceLog.LogV("alink = " + alink);

								if (alink.indexOf("view_id=4") != -1) { // posIndex
									ViewDlIndicator.setIndicator();
									MainView.setMenuMode(ApiMenuData.CHARA_PROFILE);
									destroy();
								} else if (alink.indexOf("view_id=65") != -1) { // posGamePlay
									// Everything after "scenario_id=" becomes the app name, so
									// "...&scenario_id=12" gives "12".
									ApiGameData.app_name = alink.split("scenario_id=")[1];
									
									// A stored, non-empty mail address goes straight to story
									// mode; otherwise the user is sent to name and mail
									// registration first.
									if ((ApiPreferences.loadMailAddress() != null) && (ApiPreferences.loadMailAddress().length() > 0)) {
										ApiGameData.set_flag = 0;
										ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_STORY);
										destroy();
									}
									else{
										MainView.setMenuMode(ApiMenuData.REGIST_NAMEMAIL);
										destroy();
									}
									
								} else if (alink.indexOf("view_id=67") != -1) { // posDownloadHelp
									MainView.setMenuMode(ApiMenuData.CHARA_CHOICE_FLICK);
									ViewDlIndicator.setIndicator();
									destroy();
								} else if (alink.indexOf("view_id=68") != -1) { // posMy garly
									MainView.setMenuMode(ApiMenuData.CHARA_PROFILE);
									ViewDlIndicator.setIndicator();
									destroy();
								} else if (Pattern.matches(URL_DOWNLOAD_IMAGES,alink)) {
									// OPENED IMAGE
									ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
										@Override
										public void run() {

											AlertDialog.Builder saveDialog = new AlertDialog.Builder(
													ApiPackageMgr.getMainView().getContext());
											saveDialog.setTitle("");
											saveDialog.setMessage("");

											// OkButton View
											saveDialog.setPositiveButton(
													ApiLoadString
															.loadStringFull(R.string.button_name_ok_en),
													new SaveImageListener(alink));

											// CancelButton view
											saveDialog.setNegativeButton(
													ApiLoadString
															.loadStringFull(R.string.button_name_cancel_en),
													new ResetFlagListener());
											// Dismissing with the back key fires neither button,
											// so this listener must also clear the flag, or every
											// later tap would be dropped.
											saveDialog.setOnCancelListener(new OnCancelListener() {
												public void onCancel(DialogInterface dialog) {
													ApiMenuData.antiRollOpenFlag = false;
													return;
												}
											});
											if(ApiPackageMgr.getMainView() != null)
											{
											saveDialog.show();
											}
										}
									});//run end
									// フラグはダイアログのボタン押下時に戻す
									return true;
								} else {
									// PageUrlExtraction
									webView.loadUrl(alink);
								}
								// Reached after every branch except the image one, so the next tap
								// can be routed.
								ApiMenuData.antiRollOpenFlag = false;

							}		
							// Returning true stops the WebView's own navigation; the final else
							// branch loads the link itself instead.
							return true;
							
						}
						
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon)
						{
							// The indicator is shown for each page load and removed when that page
							// finishes.
							ViewDlIndicator.setIndicator();
						}
						@Override
						public void onPageFinished(WebView view, String url) {
							ViewDlIndicator.removeIndicator();
						}

						
					});
					webView.getSettings().setJavaScriptEnabled(true);
					// Each flag becomes 1 when the purchase record at index 1 or 2 exists for the
					// current story type, and stays 0 otherwise.
					int orderFlag1 = 0;
					int orderFlag2 = 0;
					
					if(ApiPreferences.loadStoryBuyData(ApiGameData.gstory_type_id, 1)){
						orderFlag1 = 1;
					}
					if(ApiPreferences.loadStoryBuyData(ApiGameData.gstory_type_id, 2)){
						orderFlag2 = 1;
					}
					Time time = new Time("Asia/Tokyo");
					time.setToNow();
					// Time of day as hhmmss, so 9:05:03 gives "090503", passed as the last format
					// argument.
					String ts = String.format("%02d%02d%02d", time.hour, time.minute, time.second);
					
					// url_chapter is a format string that takes these six arguments in this order.
					String entryURL = String.format(ApiDlConnectData.url_chapter,
							ApiGameData.account, ApiGameData.gstory_type_id,
							ApiGameData.startrec, orderFlag1, orderFlag2, ts);
					
					webView.loadUrl(entryURL);
				}
			});

		}

	}

	/**
	 * ESC処理
	 */
	public static void backButtonPressed() {
		// Same exit as the view_id=4 link: indicator, profile menu, then teardown.
		ViewDlIndicator.setIndicator();
		MainView.setMenuMode(ApiMenuData.CHARA_PROFILE);
		destroy();
		
	}

	/**
	 * 描画処理
	 * 
	 * @param gra
	 *            描画処理
	 */
	public static void draw(ApiGraphics gra) {

	}

	/**
	 * 破棄処理
	 */
	public static void destroy() {

		// The clients are detached before the view is destroyed; the null check lets destroy be
		// called again once the view is gone.
		if (webView != null) {
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.loadUrl(null);
			webView.destroy();
			webView = null;
		}

		// Removes the layout that init inflated at the same index 20, then resets the shared init
		// data.
		AppKoiGame.removeInflater(20);
		
		AppKoiGame.resetInitdata();	
	}

}
