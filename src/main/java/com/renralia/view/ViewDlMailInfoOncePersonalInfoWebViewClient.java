/*
 * Drives the privacy policy WebView of the once mail screen. While a page loads, the mask is shown
 * and the WebView hidden. When loading finishes, the load indicator is removed and the WebView
 * shown again. A link whose URL contains view_id=4 closes the policy page, brings back the mail
 * form and clears antiRollOpenFlag.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralia.api.ApiMenuData;

// プライバシーポリシーの表示のためのクライアント情報の実装。
class ViewDlMailInfoOncePersonalInfoWebViewClient extends WebViewClient {

    // 外部クラス（ViewDlMailInfoOnceInitRunnable）の参照をもつ
    final ViewDlMailInfoOnceInitRunnable owner;

    // 唯一のコンストラクタ
    ViewDlMailInfoOncePersonalInfoWebViewClient(ViewDlMailInfoOnceInitRunnable owner) {
        super();
        this.owner = owner;
    }

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String urlStr) {
		// Returning true keeps the WebView from loading the URL; only a URL containing view_id=4
		// returns false and loads.
		boolean ret = true;
		if(urlStr.indexOf("view_id=4")!=-1){
			ViewDlMailInfoOnce.parsonalInfoView.setVisibility(View.GONE);
			ViewDlMailInfoOnce.mailInfoView.setVisibility(View.VISIBLE);
			ApiMenuData.antiRollOpenFlag = false;
			ret = false;
		}
	    return ret;
	}

	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// WebViewのページを読み込み始めた時の処理
		ViewDlMailInfoOnce.personalInfoMaskView.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
    }

	@Override
    public void onPageFinished(WebView view, String url) {
		// WebViewのページを読み込み終わった時の処理
    	ViewDlIndicator.removeIndicator();
		ViewDlMailInfoOnce.personalInfoMaskView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
    }
}
