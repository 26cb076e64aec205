/*
 * Runs the start-up download step as an AsyncTask on the screen held in inflater slot 9.
 * onPreExecute binds that screen in update or normal mode. doInBackground fetches the download
 * list and downloads each listed music or image file whose version is newer than the stored one.
 * onProgressUpdate moves the bar, and onPostExecute releases the views and picks the next menu.
 * The mode comes from comparing the stored update date with ApiGameData.updateDate, and later
 * callbacks repeat that test so setup and cleanup match.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiConnectMgr;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGetBinaryFromServer;
import com.renralia.api.ApiGetBitmapFromServer;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.api.ApiTraceLog;
import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import org.json.JSONObject;

public class ViewDlGetDownloadList extends AsyncTask<String, Integer, String> {
	//-----
	//定義
	//------
	private static final int maxPercentValue = 100;
	private static final String MAX_PERCENT = maxPercentValue + "　%";
	
	private static final int preMaxPercentValue = 99;
	private static final String PRE_MAX_PERCENT = preMaxPercentValue + "　%";
	
	private static final String NOW_PERCENT = "　%";
	
	private final String EXTENSION_MP3 = ".mp3";
	private final String EXTENSION_OGG = ".ogg";
	private final String EXTENSION_DAT = ".dat";
	
	private final String EXTENSION_JPG = ".jpg";
	private final String EXTENSION_PNG = ".png";
	private final String EXTENSION_BMP = ".bmp";
	
	//--------
	//変数
	//--------
	ProgressBar progressBar;
	
	/**
	 * Static, so these views are shared by every task instance; each cleanup method sets them back
	 * to null.
	 */
	private static TextView parsent= null;
	private static TextView dlListText = null;
	//更新時に出るTextView
	private static TextView updateText = null;
	
	/**
	 * Read once in onPreExecute and compared with ApiGameData.updateDate by every callback to
	 * choose update or normal mode.
	 */
	private int updateDate;
	
//-------------------
//初期表示
//--------------
	@Override
	protected void onPreExecute() {
		// Only Error is caught here; exceptions from these calls leave onPreExecute.
		try {
		super.onPreExecute();
				
				// A stored -1 always gives normal mode; stored 5 with ApiGameData.updateDate 6
				// gives update mode, where the bar is hidden and a spinner dialog shows instead.
				updateDate = ApiPreferences.loadUpdateDate();
				
				AppKoiGame.setInflater(9);
				
				//アップデート時に表示される箱
				
				if(updateDate < ApiGameData.updateDate && updateDate > -1) {
					
					setUpdateImageDlViewObject();
					
				}
				//通常
				else {
					
					setViewObject();
					
				}
				
				ApiPreferences.loadPlayName();
				
				
				//② 過去バージョンKey Delete処理
					if(!ApiPreferences.loadOldVersionKeyDeleteStatus()) {
					// Called only while loadOldVersionKeyDeleteStatus returns false.
					removeOldVersionKeyFromPreference();
				
				}
				
				//ガベージコレクションを強制的に実行
				System.gc();
			}
			catch (Error err) {
				err.printStackTrace();
			}
	}

//-------------------------------------		
//	DL処理　結果判定　非同期タスク
//-------------------------------------
	@Override
	protected String doInBackground(String... prm) {

		
		byte[] b = null;
		JSONObject play_data= null;
		JSONObject getdata= null;
		
        
		
		while(define.MAX_CONNECT_LIMIT != ApiGameData.connectErrorCount) {
			try {
				// dlap_uid carries the account; a null body is thrown as an exception so it goes
				// through the same retry handling as a failed connection.
				b = ApiConnectMgr.httpGetData( ApiDlConnectData.url_download_list+ "?dlap_uid=" + ApiGameData.account , ApiGameData.ConnectCodeFlg , define.RECONNECT_DOWNLOAD_LIST );
				if(b == null) {
					throw new Exception();
				} else {
					ApiGameData.connectErrorCount = 0;
					break;
				}
			} catch (Exception e) {
				ApiTraceLog.LogV("doInBackground:Retry");
				
				if(define.MAX_CONNECT_LIMIT == ApiGameData.connectErrorCount) {
					ApiTraceLog.LogV("Max Connect Limit...");
					// The counter is reset before the final dialog so a later task starts counting
					// from zero.
					ApiGameData.connectErrorCount = 0;
					ApiErrorDialog.CreateDialog(define.EXCEPTION_CONNECT_VIEWDLGETDOWNLOADLIST);
					e.printStackTrace();
					
					break;
					
				} else {
					// Cleared before the dialog so the wait below holds until reconnectFlg is set
					// true elsewhere; connectErrorFlg then decides between giving up and retrying.
					ApiGameData.reconnectFlg = false;
					ApiErrorDialog.CreateErrorDialog( define.EXCEPTION_CONNECT_TIMEOUT, define.RECONNECT_VIEW_DOWNLOAD_LIST );
					e.printStackTrace();
					// 再接続の選択が終わるまで待機
					while(false == ApiGameData.reconnectFlg) {}
					if(ApiGameData.connectErrorFlg) {
						break; } 
					else {
						continue; 
					}
				}														
			} 
		}
		// 取得できなかった場合はダイアログ表示済みのため、解析せずに次の画面へ進む
		if(b == null) {
			// This null still reaches onPostExecute, which moves on to the menu.
			return null;
		}
						
		try {
				
				// レスポンス全体をJSONObjectでデコード
				play_data = ApiCreateWiget.returnEncodingCode(b);
				//ダウンロード数確認
				int length = play_data.length();
				
				//ダウンロード対象確認用配列　作成
				ApiGameData.img_thum_story = new String[length + 1];
				// Both arrays have length+1 slots and use indices 1 to length, matching the
				// data01-style keys; slot 0 stays null.
				ApiGameData.ver = new String[length + 1];
				
				//プログレスバーのパーセント変数
				float votalPersent;
				//取得件数確認
				
					for(int i=1 ; i<=length ; i++) {
										

						//votalPerent = パーセンテージの結果
						votalPersent = ((float) (i - 1) / (float) length) * 100;
						
						// This is the share of the bar for one file. With length 4 at i = 2,
						// votalPersent is 25 and doublePersent is 25. The first step shows 25 +
						// 25/16 = 26, and each later step divides by a smaller count, so steps
						// grow within the file.
						float doublePersent = ((float) 1/ (float) length) * 100;
			
										
						// Each publish uses this count and then lowers it, so the n-th step in a
						// file adds doublePersent/(17-n).
						int votalCopyCount = 16;
					
						//バージョンキー配列 作成
						ApiGameData.ver_key = new String[length + 1];
						
						//JSONのリストの中身
						if(i<10) {
							// Keys have two digits: i = 3 gives data03 and i = 12 gives data12; a
							// missing key leaves getdata null, and the next line throws into the
							// catch below.
							getdata = play_data.optJSONObject(String.format("data0%d", i));
						} else {
							getdata = play_data.optJSONObject(String.format("data%2d", i));
						}
						
						ApiGameData.img_thum_story[i] = getdata.optString("file_name");
					
						ApiGameData.ver[i] = getdata.optString("ver");
						
					
						// The file name also serves as the preference key for that file's stored
						// version.
						ApiGameData.ver_key[i] = ApiGameData.img_thum_story[i];
						
						// 保存先フォルダの外を指すファイル名は扱わない
						if(!isRelativeFileName(ApiGameData.img_thum_story[i])) {
							ApiTraceLog.LogE("不正なファイル名: " + ApiGameData.img_thum_story[i]);
							// The slot is nulled and the stored version is left unchanged, so this
							// entry is checked again on the next run.
							ApiGameData.img_thum_story[i] = null;
							continue;
						}
						
						// A non-numeric ver makes parseInt below throw into the catch; a download
						// happens only when the list's ver is higher than the stored one.
						int tempVerSoundResult = ApiPreferences.loaddlDataVer(ApiGameData.ver_key[i]);
									
						
						if(tempVerSoundResult < Integer.parseInt(ApiGameData.ver[i])) {
						
							ApiGameData.downloadListUpdateFlag = true;
							
							publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
							
							// Extensions are matched anywhere in the name, so a.png.mp3 counts as
							// an image; names with no image extension go on to the music test.
							if( (ApiGameData.img_thum_story[i].indexOf(EXTENSION_JPG) == -1)
									&& (ApiGameData.img_thum_story[i].indexOf(EXTENSION_PNG) == -1)
									&& (ApiGameData.img_thum_story[i].indexOf(EXTENSION_BMP) == -1)
							) {							
								//音楽ファイルが入っている場合
								if(ApiGameData.img_thum_story[i].indexOf(EXTENSION_MP3) != -1
										|| ApiGameData.img_thum_story[i].indexOf(EXTENSION_OGG) != -1
								) {
									
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
									// A null result ends the task at once, so saveUpdateDate below
									// is skipped and this file keeps its old stored version.
									byte[] tempResult = ApiGetBinaryFromServer.getBinaryFromImgName(ApiGameData.img_thum_story[i]);
									
									if(tempResult == null) {
										ApiTraceLog.LogE("データダウンロード失敗");
										return null;
									}
									
									//ダウンロード終了
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
									
									//データを書き込み、バージョンを保存する
									// The version is saved only after the data is written, so a failed
									// write leaves the file pending for the next run.
									ApiBitmapByte.saveFileData(ApiGameData.img_thum_story[i], tempResult);
									
									ApiPreferences.savedlDataVer(ApiGameData.ver_key[i], Integer.parseInt(ApiGameData.ver[i]));
									
									//データ書き込み終了
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
										
								}
								else {
									// .datなどその他のファイルはここではダウンロードしない
									if(ApiGameData.img_thum_story[i].indexOf(EXTENSION_DAT) != -1) {
									}
									// These names stay in img_thum_story, because this continue
									// skips the clearing at the end of the loop.
									continue;
								}
								
								
								

							}
							//画像ファイルの場合
							else {

								publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
								publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
								publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
								publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
								
								Bitmap tempBitmap = ApiGetBitmapFromServer.getBitmapFromImgName(ApiGameData.img_thum_story[i]);
								
								if(tempBitmap == null) {
									ApiTraceLog.LogE("データダウンロード失敗");
									return null;
								} else {
									ByteArrayOutputStream tempBaos = new ByteArrayOutputStream();
									
									// The bitmap is re-encoded as PNG at quality 100 before
									// saving, whatever extension the file name has.
									tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempBaos);
									
									//ビットマップを解放
									tempBitmap.recycle();
									
									
									//データダウンロード終了
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
						
									//データを書き込み、バージョンを保存する
									ApiBitmapByte.saveFileData(ApiGameData.img_thum_story[i], tempBaos.toByteArray());
									
									ApiPreferences.savedlDataVer(ApiGameData.ver_key[i], Integer.parseInt(ApiGameData.ver[i]));
									
									//データ書き込み終了
									publishProgress((int)(votalPersent + (doublePersent/(votalCopyCount--))));
									
									tempBaos.close();
								}
								}
							System.gc();
						} //ダウンロードファイルバージョンチェック
						
						// Handled names are cleared, so after the loop only names that took the
						// other-file continue remain in the array.
						ApiGameData.img_thum_story[i] = null;
					}

					//うまく入っていた場合、100%を表示させる。
					publishProgress(maxPercentValue);

					// Reached only when every listed file went through without an early return or
					// exception; while ApiGameData.updateDate stays the same, the next start then
					// uses normal mode.
					if(ApiGameData.updateDate > -1) {
					ApiPreferences.saveUpdateDate(ApiGameData.updateDate);
					}
					
					
					
					//ガベージコレクション
					if(play_data != null || getdata != null) {
					
						System.gc();
					}
									
				
		} 

		catch (Exception e) {
			// Parse, format or save errors are logged with their stack and a dialog is shown; the
			// task then still returns prm[3] and moves on.
			StackTraceElement[] stElement = e.getStackTrace();
			
			ApiTraceLog.LogE("StackTrace = " + e.getMessage());

			for(StackTraceElement elem : stElement){
				ApiTraceLog.LogE("StackTrace = " + elem.toString());
			}
			
			ApiErrorDialog.CreateDialog( define.EXCEPTION_CONNECT_APIGETSTATUS );
		}
		
		//最後にガベージコレクション
		System.gc();

		// execute must get at least four parameters, or this throws
		// ArrayIndexOutOfBoundsException.
		return prm[3];
	}

//-------------------------------------
//プログレスバー処理
//-------------------------------------
	@Override
	protected void onProgressUpdate(Integer... progress) {
			
		// Update mode hides the bar, so progress is ignored.
		if(updateDate < ApiGameData.updateDate && updateDate > -1) {
				
			}
			
			else {
				// A step above 99 is held at 99. Only the explicit final
				// publish shows 100 %.
				if(progress[0] == maxPercentValue) {
				progressBar.setProgress(maxPercentValue);
				parsent.setText(MAX_PERCENT);
			}
			
			else if(progress[0] > preMaxPercentValue) {
				progressBar.setProgress(preMaxPercentValue);
				parsent.setText(PRE_MAX_PERCENT);
			}
			else {
				progressBar.setProgress(progress[0]);
				parsent.setText(progress[0] + NOW_PERCENT);
			}
			
		}
	}
//----------------------------------
//★	画面遷移	★
//----------------------------------
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// オブジェクトの開放処理
		if(updateDate < ApiGameData.updateDate && updateDate > -1) {
			// This repeats the onPreExecute test, so the views bound there are the ones released.
			cleanupUpdateImageDlViewObj();
		}
		else {
			cleanupViewObj();
		}
		
		// Releases inflater 9, which was set up in onPreExecute. It runs before the mode change:
		// the game thread starts the next screen's init at once, and a later reset would run it twice.
		destroy();
		
		// A non-empty last_name leads to the top menu, an empty one to play-name sign-up; both
		// branches clear ViewDlLogin.isProcess.
		if(ApiGameData.last_name.length() > 0) {
			MainView.setMenuMode(ApiMenuData.TOP);
			ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
			ViewDlLogin.isProcess = false;
		} else {
			MainView.setMenuMode(ApiMenuData.SIGN_UP_PLAY_NAME);
			ApiPackageMgr.getMainView().setNextGameMode(MainView.GAME_MODE_MENU);
			ViewDlLogin.isProcess = false;
			
		}
	}

	/**
	 * Hides the bar, the percent text and the list text, then shows the update text and the
	 * spinner dialog.
	 */
	private void setUpdateImageDlViewObject() {
		progressBar = (ProgressBar)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.progressBar1);		// プログレスバー
    	progressBar.setVisibility(View.GONE);
    	parsent = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.parsent);
    	parsent.setVisibility(View.GONE);
    	
    	dlListText = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.dlListText);
    	dlListText.setVisibility(View.GONE);
    	
    	ViewDlIndicator.setIndicator();
    	
    	updateText = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.update);
        updateText.setVisibility(View.VISIBLE);
	}

	private void cleanupUpdateImageDlViewObj() {
		AppKoiGame.cleanupView(progressBar);
		progressBar = null;
		AppKoiGame.cleanupView(parsent);
		parsent = null;
		AppKoiGame.cleanupView(dlListText);
		dlListText = null;
		AppKoiGame.cleanupView(updateText);
		updateText = null;
		
		// Dismisses the spinner opened in setUpdateImageDlViewObject.
		ViewDlIndicator.removeIndicator();
		 }

	/**
	 * The bar runs from 0 to 100 starting at 0; the update text is made INVISIBLE, so it still
	 * takes up its space.
	 */
	private void setViewObject() {
		// プログレスバーを設定する
		progressBar = (ProgressBar)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.progressBar1);		// プログレスバー
		progressBar.setProgressDrawable(ApiPackageMgr.getAppKoiGame().getResources().getDrawable(R.drawable.progressbar));
		progressBar.setMax(maxPercentValue);
		progressBar.setProgress(0);
		
		parsent = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.parsent);

		dlListText = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.dlListText);
		dlListText.setText(define.PROGRESS_DLLIST_MSG);
		
		updateText = (TextView)AppKoiGame.FrameLayoutMain[9].findViewById(R.id.update);
		updateText.setVisibility(View.INVISIBLE);
		
	}

	private void cleanupViewObj() {
		// Drops the drawable set in setViewObject before the bar is released.
		progressBar.setProgressDrawable(null);
		AppKoiGame.cleanupView(progressBar);
		progressBar = null;
		AppKoiGame.cleanupView(parsent);
		parsent = null;
		dlListText.setText(null);
		AppKoiGame.cleanupView(dlListText);
		dlListText = null;

		AppKoiGame.cleanupView(updateText);
		updateText = null;
		}
	
	private void destroy() {
		AppKoiGame.removeInflater(9);
		
		AppKoiGame.resetInitdata();
		System.gc();
	}
	
	/**
	 * Rejects names that start with a slash or backslash and any segment exactly equal to "..",
	 * splitting on either separator; img/../a.png fails and img/a..b.png passes.
	 */
	private static boolean isRelativeFileName(String name) {
		if (name.startsWith("/") || name.startsWith("\\")) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}
	
	private void removeOldVersionKeyFromPreference() {
	    // プリファレンス内のKeyを全て取り出す
	    Set<String> preferenceKeys = ApiPreferences.getAllPreferenceKeys();
	    	
	    for (String key : preferenceKeys) {
	    	// Only ver_key followed by one or more digits matches, such as ver_key12; ver_key
	    	// alone or ver_keyA1 is kept.
	    	if (key.matches("ver_key" + "[0-9]+")) {
	    		ApiTraceLog.LogD("************************ key:" + key);
	    		ApiPreferences.removePreferenceData(key);
	    	}
	    }
	    
	    ApiPreferences.saveOldVersionKeyDeleteStatus();
    }
}
