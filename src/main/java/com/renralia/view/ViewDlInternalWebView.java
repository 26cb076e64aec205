/*
 * Builds the news WebView behind the top screen's buttons and loads a URL into it. Its client
 * turns menu links into a mode number plus a volatile flag, which the drawing code reads on
 * another pass. destroy detaches and frees the view.
 */
package com.renralia.view;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;

/**
 * トップ画面のお知らせページ. トップ画面のレイアウトのボタンの下に WebView を置く.
 * メニューへのリンク(view_id=N、チャプター一覧と同じ)は directLink と isDirectLinkFlag に設定し、
 * ViewDlTitle.draw が遷移する. 他のリンクはこの WebView で開く.
 */
public class ViewDlInternalWebView {
	/** お知らせページ(未表示は null) */
	public static WebView internalWebView = null;
	/** リンク先のメニューモード */
	public static int directLink;
	/** メニューへのリンクが押されたら true */
	public static volatile boolean isDirectLinkFlag = false;

	/**
	 * お知らせページを作って url を開く(メインスレッド)
	 */
	public static void setInternalWebViewURL(String url) {
		// トップ画面(チュートリアル中は 28)のレイアウト
		ViewGroup title = AppKoiGame.FrameLayoutMain[0] != null ? AppKoiGame.FrameLayoutMain[0] : AppKoiGame.FrameLayoutMain[28];
		// Each call makes a new WebView and overwrites the field, so destroy must run before the
		// next call or the earlier view stays in the layout.
		internalWebView = new WebView(ApiPackageMgr.getAppKoiGame());
		internalWebView.getSettings().setJavaScriptEnabled(true);
		internalWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				ApiTraceLog.LogV("news link = " + link);
				// These are plain substring tests and are checked in order. Any link containing
				// view_id=4 takes this branch, including links whose id only starts with 4.
				if (link.indexOf("view_id=4") != -1 || link.indexOf("view_id=68") != -1) {
					// キャラクタープロフィール
					directLink = 33;
					// directLink is written before the volatile flag, so a thread that sees the
					// flag as true also sees the new mode.
					isDirectLinkFlag = true;
				} else if (link.indexOf("view_id=67") != -1) {
					// キャラクター選択
					directLink = 30;
					isDirectLinkFlag = true;
				} else {
					view.loadUrl(link);
				}
				// Every link returns true, so the WebView never navigates on its own. Links that
				// are not menu links load only through the explicit loadUrl above.
				return true;
			}
		});
		// 先頭に置いて、ボタンを上に重ねる
		title.addView(internalWebView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		internalWebView.loadUrl(url);
	}

	/**
	 * お知らせページを破棄する
	 */
	public static void destroy() {
		// This needs a page created by setInternalWebViewURL; with internalWebView null, this line
		// throws NullPointerException.
		internalWebView.stopLoading();
		// The client is detached first, so no link caught during teardown can set directLink or
		// the flag.
		internalWebView.setWebViewClient(null);
		if (internalWebView.getParent() != null) {
			((ViewGroup) internalWebView.getParent()).removeView(internalWebView);
		}
		internalWebView.destroy();
		internalWebView = null;
	}
}
