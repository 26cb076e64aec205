/*
 * Shows one full-screen policy dialog at a time and wires its buttons so the user moves between
 * screens. The check screen leads to the license view, the privacy view or the agreement screen,
 * and the view and disagreement screens lead back to the check screen. Each move dismisses the
 * current dialog through destroy and calls callPolicyDialog again, which posts the rebuild to the
 * game's handler. The static dialog and checkbox fields always point at the latest build, and two
 * static flags carry the checkbox ticks across rebuilds.
 */
package com.renralia.api;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.define.define;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

public class ApiAppliPolicyDialog {
	/**
	 * The current dialog, shared by every method; it is replaced on each build and keeps pointing
	 * at a dismissed dialog until then.
	 */
	public static Dialog dialog = null;

	/**
	 * True only while a dialog exists and is showing, so a dismissed dialog counts as absent.
	 */
	public static boolean isDialog(){
		return dialog != null && dialog.isShowing() ? true : false;
	}
	
	/**
	 * Ticks saved across rebuilds, so coming back from a license view restores them; both start
	 * unchecked.
	 */
	private static boolean tempTermsFlag = false;
	private static boolean tempPrivacyPolicyFlag = false;

	static public void callPolicyDialog(final AppKoiGame appKoiGame,
			final int policyDialog) {
		// The build is posted to the handler of ApiPackageMgr's AppKoiGame and runs later; the
		// appKoiGame argument only serves as the dialog's context and resources.
		ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

			@Override
			public void run() {
				// A call made while a dialog is showing does nothing; the button handlers dismiss
				// first, so their follow-up call passes this check.
				if (!isDialog()) {
					dialog = new Dialog(appKoiGame);
					// requestFeature has to run before setContentView, which is why the title is
					// removed before any layout is set.
					dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                    WindowManager.LayoutParams layoutParams;

					// Each case sets its layout before wiring listeners, because the helpers look
					// up views on the current dialog; an unknown id still shows an empty dialog.
					switch (policyDialog) {
					// 規約確認
					case define.FU_DIALOG_POLICY_CHECK:
						dialog.setContentView(R.layout.view_dl_popup_policy_check);
						policyCheckDialogClickListener(appKoiGame);

						break;

					// 利用規約表示
					case define.FU_DIALOG_POLICY_VIEW_LICENSE:
						dialog.setContentView(R.layout.view_dl_popup_policy_license);
						policyLicenseDialogClickListener(appKoiGame);

						@SuppressWarnings("unused")
						WebView webView = new WebView(appKoiGame);
						WebView wv = (WebView) dialog
						.findViewById(R.id.webView_policy);
						// The URL template from ApiDlConnectData is filled with the fixed
						// "kishi_en" through String.format.
						wv.loadUrl(String.format(ApiDlConnectData.url_policy_view_license,
								"kishi_en"));

						break;

					// プライバシーポリシー表示
					case define.FU_DIALOG_POLICY_VIEW_PRIVACY_POLICY:
						dialog.setContentView(R.layout.view_dl_popup_policy_license);
						policyLicenseDialogClickListener(appKoiGame);

						@SuppressWarnings("unused")
						WebView webView1 = new WebView(appKoiGame);
						WebView wv1 = (WebView) dialog
						.findViewById(R.id.webView_policy);
						wv1.loadUrl(String.format(ApiDlConnectData.url_policy_view_privacy,
								"kishi_en"));

						break;

					// 同意
					case define.FU_DIALOG_POLICY_AGREEMENT:
						dialog.setContentView(R.layout.view_dl_popup_policy_agreement);
						policyAgreementDialogClickListener();

						setTextSizeDialog(appKoiGame, dialog, R.id.textView_agreement);
						break;

					// 不同意
					case define.FU_DIALOG_POLICY_DISAGREEMENT:
						dialog.setContentView(R.layout.view_dl_popup_policy_disagreement);
						policyDisagreementDialogClickListener(appKoiGame);

						setTextSizeDialog(appKoiGame, dialog, R.id.textView_disagreement);
						break;

					default:
						break;
					}

					// Colour 0 is fully transparent, so only the layout's own drawing covers the
					// game.
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));
					// Outside taps and the back key are ignored, so the user can leave only
					// through a layout button.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					
					// The window is stretched to the display's full pixel width and height.
					layoutParams = dialog.getWindow().getAttributes();
					DisplayMetrics metrics = appKoiGame.getResources().getDisplayMetrics();
					layoutParams.width = metrics.widthPixels;
					layoutParams.height = metrics.heightPixels;
					dialog.getWindow().setAttributes(layoutParams);
					
					dialog.show();
				}
			}
		});
	}

	/**
	 * Sets the text in sp to what ApiTextScaleSize.setScaleSize returns for a base size of 12.
	 */
	private static void setTextSizeDialog(AppKoiGame appKoiGame, Dialog dialog,
			int textViewId) {
		TextView dialogText = (TextView) dialog.findViewById(textViewId);
		float textSize = ApiTextScaleSize.setScaleSize(appKoiGame
				.getApplicationContext(), 12);
		dialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	/**
	 * dialog is used without a null check, so this may only be called after a build; the field is
	 * left set.
	 */
	static void destroy() {
		dialog.dismiss();
	}

	/**
	 * The two view buttons and the agree button each dismiss and open their screen; the checkboxes
	 * read from and write back to the saved flags.
	 */
	private static void policyCheckDialogClickListener(final AppKoiGame appKoiGame) {
		dialog.findViewById(R.id.imgButton_policyButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						destroy();
						callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_VIEW_LICENSE);
					}
				});
		dialog.findViewById(R.id.imgButton_privacyPolicyButton)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						destroy();
						callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_VIEW_PRIVACY_POLICY);
					}
				});
		dialog.findViewById(R.id.imgButton_agreeButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						destroy();
						callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_AGREEMENT);
					}
				});

		termsCheckBox = (CheckBox) dialog.findViewById(R.id.termsCheckBox);
		
		// Restores the tick from an earlier build before the listener is attached.
		termsCheckBox.setChecked(tempTermsFlag);

		termsCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tempTermsFlag = termsCheckBox.isChecked();
				setCheckBoxCheckedImage();
			}
		});

		privacyPolicyCheckBox = (CheckBox) dialog
				.findViewById(R.id.privacyPolicyCheckBox);
		privacyPolicyCheckBox.setChecked(tempPrivacyPolicyFlag);

		privacyPolicyCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tempPrivacyPolicyFlag = privacyPolicyCheckBox.isChecked();
				setCheckBoxCheckedImage();
			}
		});
		// Runs once at build time, so a rebuild with both saved flags true starts with the agree
		// button enabled.
		setCheckBoxCheckedImage();
	}

	/**
	 * Shared by the license and privacy views: close goes back to the check screen.
	 */
	private static void policyLicenseDialogClickListener(final AppKoiGame appKoiGame) {
		dialog.findViewById(R.id.imgButton_closeButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						destroy();
						callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_CHECK);
					}
				});
	}

	private static CheckBox termsCheckBox;
	private static CheckBox privacyPolicyCheckBox;

	/**
	 * AgreementOkClickListener closes this dialog itself before moving on.
	 */
	private static void policyAgreementDialogClickListener() {
		dialog.findViewById(R.id.imgButton_ok).setOnClickListener(
				new AgreementOkClickListener());
	}

	// 両方のチェックが入っている時のみ同意ボタンを有効にする
	private static void setCheckBoxCheckedImage() {
		// Example: terms ticked but privacy not goes to the else branch, where the button stops
		// taking clicks and its image is multiplied by grey 127 in each channel, which dims it to
		// about half.
		if (termsCheckBox.isChecked() && privacyPolicyCheckBox.isChecked()) {
			dialog.findViewById(R.id.imgButton_agreeButton)
					.setClickable(true);
			ImageView im = (ImageView) dialog.findViewById(R.id.imgButton_agreeButton);
			// Removes any grey tint left from an earlier disabled state.
			im.clearColorFilter();
		} else {
			dialog.findViewById(R.id.imgButton_agreeButton).setClickable(false);
			ImageView im = (ImageView) dialog.findViewById(R.id.imgButton_agreeButton);
			im.setColorFilter(Color.argb(255, 127, 127, 127), PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Going back to the check screen shows the saved ticks again.
	 */
	private static void policyDisagreementDialogClickListener(final AppKoiGame appKoiGame) {
		dialog.findViewById(R.id.imgButton_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						destroy();
						callPolicyDialog(ApiPackageMgr.getAppKoiGame(), define.FU_DIALOG_POLICY_CHECK);
					}
				});
	}
}
