/*
 * Shows the character profile screen for the current story. It first asks the server which
 * scenarios of the story to show, and whether each is bought or on sale, and stores those answers
 * in shared ApiGameData maps. It then builds layout 19 on the app handler, with a background and
 * one purchase button whose image and enabled state follow those maps. Touches swap button images
 * to a pressed look, the back and buy listeners leave the screen, and destroy releases the bitmaps
 * and views. ApiMenuData.initFlg keeps init from building twice and keeps destroy from running
 * when nothing was built.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiConnectMgr;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiIsChargeItem;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 *  キャラクタープロフィール画面
 */
public class ViewDlCharaProfile {
	
	/**
	 * Key of each scenario entry in the server reply, filled with the entry index; index 3 gives
	 * "scenario03".
	 */
	private static final String CONF_STORY_DISPLAY_FLAG = "scenario%02d";
	/**
	 * Field names read from each scenario entry; their values go into the maps keyed by that
	 * entry's scenario_type.
	 */
	private static final String CONF_DISPLAY_FLAG = "display_flag";
	private static final String CONF_SORT_NUMBER = "sort_number";
	private static final String CONF_PAYMENT_FLAG = "payment_flag";
	
	private static final String CONF_SALE_FLAG_PARAM  = "sale_flag";
	private static final String CONF_SALE_FLAG_ON = "1";

	/**
	 * Asset names filled with the genre id and sort number; genre 2 with sort 5 gives
	 * "bg_discrip_s2_05.png". The sale image name takes only the genre id.
	 */
	private static final String bgFileName = "bg_discrip_s%d_%02d.png";//背景画像ファイル名
	private static final String buyButtonFileName = "button_buy_s%d_%02d.png";
	private static final String buyButtonSale = "button_buy_sale_g%02d_st01.png";
	private static final String paidButtonFileName = "button_buy_s%d_%02d_paid.png";
	
	/**
	 *  戻るボタンイメージ
	 */
	static ImageButton returnButton = null;
	/**
	 *  背景イメージ
	 */
	private static ImageView bgImageView;
	/** 背景画像 */
	private static Bitmap bgBitmap;
	
	/** 購入ボタン */
	private static ImageButton mainBuyButton = null;
	
	/** 選択可能ボタン */
	private static final ImageButton[] BUTTON_SELECTABLE = {
		mainBuyButton
	};
	/** 選択可能ボタンID */
	private static final int[] BUTTON_SELECTABLE_ID = {
		R.id.button_buy
	};
	
	/**
	 *  ボタン画像を保持
	 */
	private static Bitmap[] bmpList = new Bitmap[BUTTON_SELECTABLE.length];

	/**
	 * Parsed server reply, set and cleared inside getStoryDisplayFlag; tp_scenario_list holds the
	 * entry currently being read.
	 */
	private static JSONObject play_data;
	private static JSONObject tp_scenario_list;
	
	/**
	 *  ゲーム初期化
	 */
	public static void init(ApiGraphics apiGraphics ){
		
		// フラグの状態を判定
		if(!ApiMenuData.initFlg){
			// 初期化フラグを立てる
			ApiMenuData.initFlg = true;
			
			// Blocks on the network query before any view work; the screen is posted for building
			// only when the query returns true.
			if(getStoryDisplayFlag(Integer.toString(ApiGameData.gstory_type_id))) {
				// インフレータを適用
				ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {
					// Scenario type of the button being set up, taken from sType by button index.
					int scenarioType = 0;
					@Override
					public void run() {
						// Inflates layout slot 19, which every findViewById below and the cleanup
						// in destroy rely on.
						AppKoiGame.setInflater(19);
						
						// 戻るボタンを取得
						returnButton = (ImageButton)AppKoiGame.FrameLayoutMain[19].findViewById(R.id.button_back);
						returnButton.setOnTouchListener(buttonOnTouchListener);
						returnButton.setOnClickListener(buttonOnClickListener);
						// 背景の画像を取得
						bgImageView = (ImageView) AppKoiGame.FrameLayoutMain[19].findViewById(R.id.bg_common); 
						// 背景画像の読み込み
						String bgFile = String.format(bgFileName, ApiGameData.genre_id, ApiGameData.sort_number);
						byte[] imgData;
						try {
							imgData = ApiBitmapByte.loadFileData(bgFile);
						} catch (Exception e) {
							// A missing or unreadable background stops the build here, so the
							// buttons get no images or listeners.
							ViewDlIndicator.removeIndicator();
							ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_VIEWDLCHARAPROFILE);

							return;
						}
						bgBitmap = ApiBitmapByte.getBitmapFromByte(imgData, 0, imgData.length); 
						bgImageView.setImageBitmap(bgBitmap);

						// 購入ボタンの処理
						final int len = BUTTON_SELECTABLE.length;
						for (int i = 0; i < len; i++) {
							// sType maps button index to scenario type, so button 0 stands for
							// scenario type "1" in the server maps.
							scenarioType = sType[i];
							ImageButton bs = BUTTON_SELECTABLE[i] = (ImageButton)AppKoiGame.FrameLayoutMain[19].findViewById(BUTTON_SELECTABLE_ID[i]);
							// A scenario absent from the display map, or not flagged "1", gets the
							// normal buy image on a disabled button with no listeners.
							if(!ApiGameData.storyDisplayFlag.containsKey(Integer.toString(scenarioType)) || !ApiGameData.storyDisplayFlag.get(Integer.toString(scenarioType)).equals("1")) {
								setSelectableButton(String.format(buyButtonFileName, ApiGameData.genre_id, ApiGameData.sort_number), i, false);
							} else {
								bs.setOnClickListener(buttonSelectableOnClickListener);
								bs.setOnTouchListener(buttonOnTouchListener);
								String fileName;
								// Image priority: a purchase status of "1" shows the paid image,
								// else a sale flag of "1" shows the sale image, else the normal
								// buy image.
								if(ApiGameData.storyPurchaseStatus.containsKey(Integer.toString(scenarioType)) && ApiGameData.storyPurchaseStatus.get(Integer.toString(scenarioType)).equals("1")) {
									fileName = String.format(paidButtonFileName, ApiGameData.genre_id, ApiGameData.sort_number);
								} else if(ApiGameData.storySaleFlag.get(Integer.toString(scenarioType)).equals("1")) {
									fileName = String.format(buyButtonSale, ApiGameData.genre_id);
								} else {
									fileName = String.format(buyButtonFileName, ApiGameData.genre_id, ApiGameData.sort_number);
								}
								setSelectableButton(fileName, i, true);
							}
						}

						// インジケータを消去
						ViewDlIndicator.removeIndicator();

						System.gc();
					}
				});
			}
		}
	}

	private static final int sType[] = {
		1
	};

	/*
	 *  選択可能ボタンの設定.<br> @param bmpName
	 * 	 @param num <br>
	 * 	 @param isSetButton
	 */
	private static void setSelectableButton(String bmpName, int num,
			boolean isSetButton) {
		byte[] imgData;
		try {
			imgData = ApiBitmapByte.loadFileData(bmpName);
		} catch (Exception e) {
			ViewDlIndicator.removeIndicator();
			ApiErrorDialog.CreateDialog(define.EXCEPTION_VIEWDLCHARAPROFILE);
			
			return;
		}
		
		Bitmap bmp = ApiBitmapByte.getBitmapFromByte(imgData, 0, imgData.length);
		// Kept so the touch listener can build the pressed image on press and restore this one on
		// release.
		bmpList[num] = bmp;
		
		ImageButton sButton = BUTTON_SELECTABLE[num];
		sButton.setImageBitmap(bmp);
		if (isSetButton) {
			// ボタンにタッチリスナーをセット.
			sButton.setOnTouchListener(buttonOnTouchListener);
		} else {
			// Disabling and dropping both listeners makes the hidden scenario's button inert while
			// still showing its image.
			sButton.setEnabled(false);
			sButton.setOnTouchListener(null);
			sButton.setOnClickListener(null);
		}
	}

	/*
		ViewDlCharaProfile.init() で読み込んだものを描画するだけなのでなにもしない
	 */
	public static void draw(ApiGraphics apiGraphics){

	}
	
	/**
	 *  ゲーム消去処理
	 */
	public static void destroy() {
		
		// Skipped unless init has set ApiMenuData.initFlg.
		if (ApiMenuData.initFlg) {
			
			// リソースの開放
			if (bgBitmap != null) {
				bgBitmap.recycle();
				bgBitmap = null;
			}
			
			// 画像の消去
			clearButton();
	
			final int len = bmpList.length;
			for (int i = 0; i < len; i++) {
				if (bmpList[i] != null) {
					// Only the references are dropped; these bitmaps are not recycled here.
					bmpList[i] = null;
				}
			}
			
			// Buttons are cleared first, then the whole slot-19 layout is cleaned and its inflater
			// removed, matching setInflater(19) in init.
			AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[19]);
			AppKoiGame.removeInflater(19);
			AppKoiGame.resetInitdata();
	
			System.gc();
			
		}
	}
	
	public static void clearButton() {
		AppKoiGame.cleanupView(returnButton);
		returnButton = null;
		
		// 購入ボタン画像の消去
		final int len = BUTTON_SELECTABLE.length;
		
		for(int i=0; i<len; i++) {
			ImageButton sb = BUTTON_SELECTABLE[i];
			// Entries stay null if the posted runnable never assigned them, for example when
			// init's query returned false.
			if (sb != null) {
				sb.setOnTouchListener(null);
				sb.setOnClickListener(null);
				AppKoiGame.cleanupView(sb);
			}
		}
		
		AppKoiGame.cleanupView(bgImageView);

	}
	
	/**
	 * ボタンタッチ時の処理.
	 */
	public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// On press, the back button and any selectable button show a pressed variant from
			// ApiCreateWiget.getOnButton; on release, the normal image is restored from the
			// drawable or from bmpList.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				// 戻る.
				if (v == returnButton){
					((ImageView)v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_back)));

				}
				
				// 選択可能ボタンを探す.
				final int len = BUTTON_SELECTABLE_ID.length;
				for (int i = 0; i < len; i++) {
					if (v.getId() == BUTTON_SELECTABLE_ID[i]) {
						((ImageView)v).setImageBitmap(ApiCreateWiget.getOnButton(bmpList[i]));
					}
				}				
			} else if (event.getAction() == MotionEvent.ACTION_UP){
				
				// 戻る.
				if (v == returnButton) {
					((ImageView)v).setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_back));
				}
				
				// 選択可能ボタンを探す.
				final int len = BUTTON_SELECTABLE_ID.length;
				for (int i = 0; i < len; i++) {
					if (v.getId() == BUTTON_SELECTABLE_ID[i]) {
						((ImageView)v).setImageBitmap(bmpList[i]);
					}
				}
			}
			
			// Returning false leaves the event unconsumed, so the click listeners still fire after
			// the touch.
			return false;
		}
		
	};

	/**
	 * ボタンタップ時に呼ばれる.
	 */
	public static View.OnClickListener buttonOnClickListener = new ViewDlCharaProfileBackClickListener();

	/**
	 * 購入ボタンタップ時に呼ばれる.
	 */
	public static View.OnClickListener buttonSelectableOnClickListener = new ViewDlCharaProfileBuyClickListener();

	/**
	 * 購入ボタンが押されたとき.
	 */
	static void buyButtonPressed() {
		// When isChargeItem is false, the ticket intro number is looked up under
		// "storyType-scenarioType", e.g. "4-1", and game mode 9 is queued; otherwise startrec is
		// set to "0" and menu mode 35 is chosen. Either path calls destroy once.
		if(ApiIsChargeItem.isChargeItem() == false){
			ViewDlPaymentChoice.setTicketIntroNumber(ApiGameData.paymentIdJsonObject.optString(String.format("%d-%d", ApiGameData.gstory_type_id, ApiGameData.scenario_type)));
			ApiMenuData.antiRollOpenFlag = false;
			ApiPackageMgr.getMainView().setNextGameMode(9);
			destroy();
			return;
		}else{
			ApiGameData.startrec = "0";
			MainView.setMenuMode(35);
		}
		destroy();
	}
	
	private static boolean getStoryDisplayFlag(String gstory_type_id) {
		
		boolean result = false;
		
		// 問い合わせ用変数
		byte[] data = null;
		
		// リクエストパラメタセット
		JSONObject Jsondata = new JSONObject();
		
		// アカウント.
		try {
			Jsondata.put("dlap_uid", ApiGameData.account);
			Jsondata.put("gstory_type_id", gstory_type_id);
		} catch(Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIGETITEMSCENARIO);
			play_data = null;
			return result;
		}
		
		// Retry loop: a success resets the error count and breaks. A failure at the limit shows a
		// dialog and returns false. A failure below it shows a reconnect dialog and waits,
		// retrying unless connectErrorFlg is set, in which case it falls through to parsing.
		for (;;) {
			
			// 通信
			
			if (define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount) {
				break;
			}
			
			try {
				data = ApiConnectMgr.httpPostData(ApiDlConnectData.url_story_expression, ApiGameData.ConnectCodeFlg, define.RECONNECT_CHARA_PROFILE, Jsondata);
				
				//通信できていなければ例外を投げる
				if (data == null) {
					throw new Exception();
				}
				
				// 通信成功.
				// 接続失敗回数リセット
				ApiGameData.connectErrorCount = 0;
				
			} catch (Exception e) {
				
				if (define.MAX_CONNECT_LIMIT <= ApiGameData.connectErrorCount) {
					// 接続リトライ回数が上限をオーバーした場合
					ApiGameData.connectErrorCount = 0;

					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_APIDLLISTSCENARIO);
					return result;
					
				} else {
				
					// Cleared before the dialog so the wait below lasts until the dialog's choice
					// sets it again.
					ApiGameData.reconnectFlg = false;
					ApiErrorDialog.CreateErrorDialog(define.EXCEPTION_CONNECT_TIMEOUT, define.RECONNECT_CHARA_PROFILE);
					
					//通信エラーのダイアログによる選択待ち
					while(!ApiGameData.reconnectFlg)
					{
						// ループさせるだけ
						
					}
					
					if(!ApiGameData.connectErrorFlg) {
						
						// 接続リトライ
						continue;
						
					}
						
				}
				
			}
			
			break;
			
		} // LOOP

		// 取得結果の解析
		try {
			play_data = ApiCreateWiget.returnEncodingCode(data);
			if(play_data != null) {
				// Fresh maps replace the shared ones on each decoded reply, so no entries survive
				// from a previous story.
				ApiGameData.storyDisplayFlag = new LinkedHashMap<String, String>(); 
				ApiGameData.storySortNumber = new LinkedHashMap<String, String>();
				ApiGameData.storyPurchaseStatus = new LinkedHashMap<String, String>();
				ApiGameData.storySaleFlag = new LinkedHashMap<String, String>();
				final int length = play_data.length();
				// Entries are read by index key from scenario00 up to one less than the reply's
				// key count; a missing key or field throws and ends parsing with the error dialog.
				for(int i=0;i<length;i++) {
					tp_scenario_list = play_data.getJSONObject(String.format(CONF_STORY_DISPLAY_FLAG, i));
					String scenarioTypeId = tp_scenario_list.getString("scenario_type");
					ApiGameData.storyDisplayFlag.put(scenarioTypeId, tp_scenario_list.getString(CONF_DISPLAY_FLAG));
					ApiGameData.storySortNumber.put(scenarioTypeId, tp_scenario_list.getString(CONF_SORT_NUMBER));
					ApiGameData.storyPurchaseStatus.put(scenarioTypeId, tp_scenario_list.getString(CONF_PAYMENT_FLAG));
					ApiGameData.storySaleFlag.put(scenarioTypeId, tp_scenario_list.getString(CONF_SALE_FLAG_PARAM));
					// Marks the scenario as bought in local preferences when the server reports
					// payment_flag "1" and it is not yet recorded; nothing is ever unset here.
					if(!ApiPreferences.loadStoryBuyData(ApiGameData.gstory_type_id, Integer.parseInt(scenarioTypeId)) && tp_scenario_list.getString(CONF_PAYMENT_FLAG).equals("1")) {
						ApiPreferences.saveStoryBuyData(ApiGameData.gstory_type_id, Integer.parseInt(scenarioTypeId), true);
					}
				}
			}
			// Also true when the reply decodes to null, which leaves the previous maps untouched.
			result = true;
			
		} catch (Exception e) {
			ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_VIEWDLCHARAPROFILE);
			
		} finally {
			// Cleared on every path; the ApiGameData maps keep the results.
			play_data = null;
			System.gc();
		}

		return result;
	}

}
