/*
 * Builds the mail registration screen. After AppKoiGame.setInflater(5), it looks up the widgets in
 * AppKoiGame.FrameLayoutMain[5] and stores each one in a static field of ViewDlMailInfo. It then
 * fills them from ApiPreferences and attaches their listeners. ViewDlMailInfo.init posts this
 * runnable to the game's handler while ApiMenuData.initFlg is unset. ViewDlMailInfo.destroy later
 * recycles the stored bitmaps, nulls the same fields and calls removeInflater(5).
 */
package com.renralia.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

	/**
	 * Keeps no state of its own: every result lands in ViewDlMailInfo's static fields, and it
	 * hands itself to each listener it creates.
	 */
	class MailInfoInitializer implements Runnable {

		public MailInfoInitializer() {
		}

		@Override
		public void run() {
			// Runs before any lookup, since all views below are searched in FrameLayoutMain[5];
			// ViewDlMailInfo.destroy pairs this with removeInflater(5).
			AppKoiGame.setInflater( 5 );

			ViewDlMailInfo.mailInfoView = (LinearLayout)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailInfoView);
			
			ViewDlMailInfo.mailAddressTextView = (TextView)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailAddressTextView);
			ViewDlMailInfo.mailAddressTextView.setText(ApiPreferences.loadMailAddress());
			
			ViewDlMailInfo.buttonBack = (ImageButton)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.button_back);
			// getBitmap is called twice here. One result goes onto the button, and the other is
			// kept in buttonBackBmp so destroy can recycle it along with the pressed copy built
			// from it.
			ViewDlMailInfo.buttonBack.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_back));
			ViewDlMailInfo.buttonBackBmp = ApiBitmapByte.getBitmap(R.drawable.button_back);
			ViewDlMailInfo.buttonBackOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfo.buttonBackBmp);
			ViewDlMailInfo.buttonBack.setOnClickListener(new BackButtonClickListener(this));
			ViewDlMailInfo.buttonBack.setOnTouchListener(new BackButtonTouchListener(this));
			
			ViewDlMailInfo.buttonSendMail = (ImageButton)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailRegist);
			// The send button's normal bitmap comes from the drawable set in the layout. That
			// drawable must be a BitmapDrawable, or this cast throws ClassCastException.
			BitmapDrawable bmpd = (BitmapDrawable) ViewDlMailInfo.buttonSendMail.getDrawable();
			ViewDlMailInfo.buttonSendMailBmp = bmpd.getBitmap();
			ViewDlMailInfo.buttonSendMailOnBmp = ApiCreateWiget.getOnButton(ViewDlMailInfo.buttonSendMailBmp);
			ViewDlMailInfo.buttonSendMail.setOnClickListener(new SendMailClickListener(this));
			ViewDlMailInfo.buttonSendMail.setOnTouchListener(new SendMailTouchListener(this));
			
			ViewDlMailInfo.mailManagineCheckBox = (CheckBox)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.mailMagagineCheckBox);
			ViewDlMailInfo.mailManagineCheckBox.setChecked(ApiPreferences.loadMailMagagineFlag());
			ViewDlMailInfo.mailManagineCheckBox.setOnClickListener(new MailMagazineClickListener(this));
			
			ViewDlMailInfo.charaMailCheckBox = (CheckBox)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.charaMailCheckBox);
			ViewDlMailInfo.charaMailCheckBox.setChecked(ApiPreferences.loadCharaMailFlag());
			ViewDlMailInfo.charaMailCheckBox.setOnClickListener(new CharaMailClickListener(this));
			
			ViewDlMailInfo.buttonRule = (ImageButton)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.privacyButton);
			ViewDlMailInfo.buttonRule.setOnClickListener(new PrivacyClickListener(this));
			// Shows a pressed image on ACTION_DOWN and the plain one on ACTION_UP. Returning false
			// leaves the event unconsumed, so the button's normal handling, including its click
			// listener, still runs.
			ViewDlMailInfo.buttonRule.setOnTouchListener(new View.OnTouchListener() {			
				@Override
				public boolean onTouch(View v, MotionEvent event) {					
					if (event.getAction() == MotionEvent.ACTION_DOWN) {						
						ViewDlMailInfo.buttonRule.setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_privacy)));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						ViewDlMailInfo.buttonRule.setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_privacy));
					}					
		            return false;
				}
			});
			
			ViewDlMailInfo.parsonalInfoView = (FrameLayout)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.parsonalInfoView);
			// The privacy panel starts hidden. backButtonPressed and the view_id=4 link below
			// close it again by reversing these two visibilities.
			ViewDlMailInfo.parsonalInfoView.setVisibility(View.GONE);
			
			ViewDlMailInfo.personalInfoMaskView = (FrameLayout)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.personalInfoMaskView);

			ViewDlMailInfo.personalInfoWebView = (WebView)AppKoiGame.FrameLayoutMain[5].findViewById(R.id.personalInfoWebView);
			ViewDlMailInfo.personalInfoWebView.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {		            	
	                // Returning true stops the WebView from loading the URL itself. Only a URL
	                // containing view_id=4 returns false, and that URL also hides the privacy
	                // panel, shows the mail view and clears antiRollOpenFlag.
	                boolean isJump = true;
	                if (urlStr.indexOf("view_id=4") != -1) {
	                    isJump = false;
	                    ViewDlMailInfo.parsonalInfoView.setVisibility(View.GONE);
	    				ViewDlMailInfo.mailInfoView.setVisibility(View.VISIBLE);
	    				ApiMenuData.antiRollOpenFlag = false;
	                }
	                return isJump;
	            }
	            @Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            	// While a page loads, the mask is shown and the WebView hidden; onPageFinished
	            	// reverses this and removes the loading indicator.
	            	ViewDlMailInfo.personalInfoMaskView.setVisibility(View.VISIBLE);
	            	view.setVisibility(View.GONE);
				}
	            @Override
				public void onPageFinished(WebView view, String url) {
	            	ViewDlIndicator.removeIndicator();
	            	ViewDlMailInfo.personalInfoMaskView.setVisibility(View.GONE);
	            	view.setVisibility(View.VISIBLE);
				}
	        });
			ViewDlMailInfo.personalInfoWebView.getSettings().setJavaScriptEnabled(true);
			
			ApiTraceLog.LogD("=========OK=======");
		}
	}
