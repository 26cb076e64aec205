/*
 * Builds and draws a paged backlog of the scenario text the player has already seen. Two parallel
 * vectors hold one entry per page: a game-text id and a page index inside it. `hist_pager_count`
 * holds the index of the last entry, so -1 means the backlog is empty. `initHistory` resets that
 * state, and `setHistory` or `loadHistory` fills it. `drawHistory` renders the page at
 * `hist_vector_idx`, and `contolHistoryClick` moves that index with the arrow buttons or switches
 * between the history and settings screens.
 */
package com.renralia.view;

import android.graphics.Bitmap;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiFont;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiScriptGameData;
import com.renralia.api.ApiTraceLog;
import com.renralia.script.ScriptGameText;
import com.renralia.script.ScriptScenarioText;

import java.math.BigDecimal;
import java.util.Vector;

public class ViewDlOptHistory {

	private static int history_start_idx = 0;
	/**
	 * Parallel to `historyScenarioText`: entry k of both vectors names one page. Both are null
	 * until `initHistory` runs, so `setHistory` must not be called before it.
	 */
	private static Vector<Integer> historyGameText      = null;
	private static Vector<Integer> historyScenarioText  = null;
	/**
	 * The line on the latest page up to which text has been shown; `drawHistory` stops there on
	 * the newest page.
	 */
	private static int historyTextLine    = 0;
	private static int historyGameTextNo  = 0;
	private static int historyScrollCount = 0;

	private static int touch_space = 22;

	/**
	 * Set by `initHistory`: the scale factor that makes the background, and in `scal2` the title
	 * bar, span 90% of the display width.
	 */
	public static BigDecimal scal1;
	public static BigDecimal scal2;

	private static final float  SPACESCALE                      = 0.9f;
	private static final int    BG_SPACE_X                      = 30;
	private static final int    BG_SPACE_Y                      = 10;
	private static final int    BG_HISTORY_X                    = 52;
	private static final int    BG_HISTORY_Y                    = 100;
	public  static final int    LEFT_ALLOW_HISTORY_X            = 7;
	public  static final int    LEFT_ALLOW_HISTORY_Y            = 270;
	private static final int    RIGHT_ALLOW_HISTORY_X           = 885;
	private static final int    RIGHT_ALLOW_HISTORY_Y           = 270;
	private static final int    UP_ALLOW_HISTORY_X              = 168;
	private static final int    UP_ALLOW_HISTORY_Y              = 116;
	public  static final int    DRAW_HISTORY_HEIGHT             = 315;
	private static final int    DOWN_ALLOW_HISTORY_Y            = 472;
	private static final int    DOWN_ALLOW_HISTORY_X            = 168;

	public  static Bitmap bmp_history_allow_left;
	public  static Bitmap bmp_history_allow_right;

	public static void setHistory(int sptGameText, int sptScenarioText, int sptTextLine) {
		if (sptTextLine == 0) {
			historyGameText.addElement(sptGameText);
			historyScenarioText.addElement(sptScenarioText);
			ApiMenuData.hist_pager_count++;
		}
		historyTextLine  = sptTextLine;
	}

	public static void initHistory(){  /*__ ViewDlOptHistory.initHistory() */

		if(bmp_history_allow_left == null)  bmp_history_allow_left  = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity("button_left"));
		if(bmp_history_allow_right == null) bmp_history_allow_right = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity("button_right"));
		if(ApiMenuData.bg_img == null)              ApiMenuData.bg_img       = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity("bg_menu"));
		if(ApiMenuData.title_history == null)       ApiMenuData.title_history = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity("bar_menu_log"));

		/* ヒストリー初期化 */
		historyGameText     = new Vector<Integer>();
		historyScenarioText = new Vector<Integer>();

		ApiMenuData.hist_vector_idx = 0;
		historyGameTextNo       = 0;
		ApiMenuData.hist_scnarioText_no = 0;
		historyTextLine         = 0;
		// -1 marks an empty backlog, and each added page raises it by one, so after three pages it
		// is 2, the index of the last page.
		ApiMenuData.hist_pager_count    = -1;
		history_start_idx       = 0;

		BigDecimal bigDecimal1 = new BigDecimal(ApiGameData.DISP_SIZE_X);
		BigDecimal bigDecimal2 = new BigDecimal(ApiMenuData.bg_img.getWidth());
		BigDecimal scale_number = new BigDecimal(SPACESCALE);
		// The divisor is the background width, rounded half-up to three decimals. With a display
		// width of 960 and a 1200-pixel background, 960 × 0.9 / 1200 gives 0.720. The float 0.9f
		// is slightly below 0.9, so the unrounded result is about 0.71999998.
		scal1 = bigDecimal1.multiply(scale_number).divide(bigDecimal2, 3, BigDecimal.ROUND_HALF_UP);

		bigDecimal1 = new BigDecimal(ApiGameData.DISP_SIZE_X);
		bigDecimal2 = new BigDecimal((ApiMenuData.title_history.getWidth()*1.0f));
		scale_number = new BigDecimal(SPACESCALE);
		scal2 = bigDecimal1.multiply(scale_number).divide(bigDecimal2, 3, BigDecimal.ROUND_HALF_UP);

	}

	/**
	 * ヒストリーをロードします.
	 * */
	public static void loadHistory(){
		int game_text_id = 1;      /*fixe*/
		int scenario_text_id = 0;  /*fixe*/
		int next_game_text_id = 0;
		// Rebuilds the backlog from scratch by replaying the scenario from game text 1, page 0, up
		// to the saved play position. At each choice point it follows the choice the player made.
		initHistory();
		for(int i = game_text_id; i <= ApiScriptGameData.gameScenarioTbl.size(); i++) {
			// A jump chosen at a choice point takes effect here, replacing the id that the loop's
			// own increment produced.
			if(next_game_text_id != 0) {
				i = next_game_text_id;
				next_game_text_id = 0;
			}
			ScriptGameText targetGameText = ApiScriptGameData.gameScenarioTbl.get(Integer.toString(i));
			for(int j =  scenario_text_id; j < targetGameText.texts.size(); j++) {
				ScriptScenarioText targetScenarioText = targetGameText.texts.get(j);
				// The page shown in this pass; a choice's jump below moves only the next pass.
				int page = j;
				// `select_selected` is read as pairs of (scenario number, chosen option starting
				// at 1). A chosen option of 0 ends the list. For example, {3, 2, 0, 0} means
				// scenario 3 picked option 2, so entry [1] of `select_next_no` and of `select_id`
				// applies.
				if(String.valueOf(j).equals(targetGameText.select_begin_id)) {
					for(int index = 0; index < ApiGameData.select_selected.length; index += 2) {
						if(ApiGameData.select_selected[index + 1] == 0) break;
						if(ApiGameData.select_selected[index] == Integer.parseInt(targetGameText.scenario_no)) {
							if(!targetGameText.select_next_no[ApiGameData.select_selected[index + 1] - 1].equals("")) {
								next_game_text_id = Integer.parseInt(targetGameText.select_next_no[ApiGameData.select_selected[index + 1] - 1]);
							}
							if(!targetGameText.select_id[ApiGameData.select_selected[index + 1] - 1].equals("")) {
								// The result is set one below the target page because the loop's
								// `j++` follows. A `select_id` of "7" makes the next pass read
								// page 7, while this pass still records `page`.
								j = Integer.parseInt(targetGameText.select_id[ApiGameData.select_selected[index + 1] - 1]) - 1;
							}
							break;
						}
					}
				}
				// Pages whose `text_mode` is 1 are walked through but never get a backlog entry.
				if(targetScenarioText.text_mode != 1) {
					historyGameText.addElement(i);
					historyScenarioText.addElement(page);
					ApiMenuData.hist_pager_count++;
				}
				// The inner loop stops at the saved page and the outer loop at the saved game
				// text, so nothing past the play position is recorded.
				if(i == ApiGameData.play_game_text_id && page == ApiGameData.play_scenario_text_id) break;
			}
			if(i == ApiGameData.play_game_text_id) break;
		}
		historyTextLine  = ApiGameData.play_text_line_id;
	}

	/**
	 * ヒストリーを描画します.
	 * @param aGra このクラスからグラフィックAPIを呼び出すためのAPIグラフィッククラス
	 * */
	public static void drawHistory(ApiGraphics aGra){
		int draw_base_y = 0;
		int dispWidth   = 0;
		aGra.drawImage(ApiMenuData.bg_img,(int)(aGra.dSizeX+BG_SPACE_X),(int)(aGra.dSizeY+BG_SPACE_Y),scal1);
		aGra.drawImage(ApiMenuData.title_history,(int)(aGra.dSizeX+BG_SPACE_X),(int)(aGra.dSizeY+BG_SPACE_Y),scal2);
		ApiCreateWiget.drawCloseBottan(aGra, BG_SPACE_X, BG_SPACE_Y);

		// Text is drawn when at least one page exists. A count of 0 means one page.
		if(ApiMenuData.hist_pager_count >= 0) {
			// This overwrites the shared `currentGameText` and `currentScenarioText` with the
			// history page, and the loop below reads them from there.
			historyGameTextNo = historyGameText.get(ApiMenuData.hist_vector_idx) ;
			ApiMenuData.hist_scnarioText_no = historyScenarioText.get(ApiMenuData.hist_vector_idx) ;
			ApiScriptGameData.currentGameText = ApiScriptGameData.gameScenarioTbl.get(""+historyGameTextNo);
			ApiScriptGameData.currentScenarioText = ApiScriptGameData.currentGameText.texts.get(ApiMenuData.hist_scnarioText_no);

			historyScrollCount = 0;
			/*drawText*/
			dispWidth  = (int)(BG_HISTORY_X*aGra.dSizeX)+aGra.fontWidth();
			// The first baseline sits one font height plus ascent below the top of the text area;
			// the `*0` term always adds zero.
			int    nowDrawYPos = (int)(BG_HISTORY_Y*aGra.dSizeY)+(int)(aGra.dSizeY*10*0)+aGra.fontHeight()+aGra.fontAscent();
			draw_base_y        = (int)(BG_HISTORY_Y*aGra.dSizeY)+(int)(aGra.dSizeY*10*0);

			aGra.setFont(ApiFont.getHistoryTextSize()); /*HISTORYフォント設定*/
			for (int i = history_start_idx; i < ApiScriptGameData.currentScenarioText.texts.length; i++) {
				if (ApiScriptGameData.currentScenarioText.headers[i] == 0) {
					aGra.setColor(ApiGameData.CONTENTS_COLOR);  /*Color*/
				} else {
					aGra.setColor(ApiGameData.HISTORY_HEROINE_COLOR); /*Color*/
				}
				// Lines that would pass the bottom of the area, which is `DRAW_HISTORY_HEIGHT`
				// scaled and added to the area's top, are not drawn.
				if ((int)(DRAW_HISTORY_HEIGHT*aGra.dSizeY) + draw_base_y < nowDrawYPos) {
					historyScrollCount = 1;
					break;
				} else if (i == ApiScriptGameData.sptTextLine + 1 && ApiMenuData.hist_vector_idx == ApiMenuData.hist_pager_count) {
					// On the newest page, lines after `sptTextLine` have not been shown to the
					// player yet.
					break;
				} else {
					nowDrawYPos += aGra.fontHeight();
					// Each `drawText` call returns the baseline after its possibly wrapped output.
					// The speaker name from `view_names[header]` is drawn first, then the line
					// itself below it.
					nowDrawYPos = aGra.drawText(ApiScriptGameData.view_names[ApiScriptGameData.currentScenarioText.headers[i]],
							dispWidth + ApiMenuData.hist_animesion_px,
							nowDrawYPos,
							ApiGameData.DISP_SIZE_X-dispWidth*2 ,
							ApiScriptGameData.view_names[ApiScriptGameData.currentScenarioText.headers[i]].length(),
							(int)(aGra.dSizeY*5) ,
							false,false,0);
					nowDrawYPos = aGra.drawText(ApiScriptGameData.currentScenarioText.texts[i]  ,
							dispWidth + ApiMenuData.hist_animesion_px,
							nowDrawYPos,
							ApiGameData.DISP_SIZE_X-dispWidth*2  ,
							ApiScriptGameData.currentScenarioText.texts[i].length(),
							(int)(aGra.dSizeY*5) ,
							false,false,0);
					// On the newest page, when it is the page currently being played, drawing ends
					// at `historyTextLine`, the line last reached.
					if (ApiMenuData.hist_vector_idx == ApiMenuData.hist_pager_count && ApiGameData.play_scenario_text_id == ApiMenuData.hist_scnarioText_no   &&   i == historyTextLine) {
						break;
					}
				}
			}
			// The arrows blink by shifting every 16 frames: `(allow_anime >> 4) % 2` is 0 for
			// counts 0–15 and 1 for 16–31. That moves the right arrow 5 pixels right and the left
			// arrow 5 pixels left.
			ApiScriptGameData.allow_anime++;
			if (ApiMenuData.hist_vector_idx != ApiMenuData.hist_pager_count) {
				aGra.drawImage(bmp_history_allow_right,(int)(RIGHT_ALLOW_HISTORY_X*aGra.dSizeX)+((ApiScriptGameData.allow_anime >> 4) % 2) * 5,(int)(RIGHT_ALLOW_HISTORY_Y*aGra.dSizeY));
			}
			if (ApiMenuData.hist_vector_idx > 0) {
				aGra.drawImage(bmp_history_allow_left,(int)(LEFT_ALLOW_HISTORY_X*aGra.dSizeX)-((ApiScriptGameData.allow_anime >> 4) % 2) * 5,(int)(LEFT_ALLOW_HISTORY_Y*aGra.dSizeY));
			}
			aGra.setFont(ApiFont.getNormalTextSize());  /*フォント設定*/
		}
	}

	/**
	 * Hit tests use the arrows' positions scaled by `dSizeX`/`dSizeY` plus their unscaled bitmap
	 * sizes, with strict bounds, so a tap on an edge misses. The arrow bitmaps must already be
	 * loaded.
	 */
	public static void contolHistoryClick(ApiGraphics aGra,int px, int py) {

		/* HISTORYメッセージLEFTボタン []*/
		ApiTraceLog.LogD("領域Ry"+(int)(aGra.dSizeY*RIGHT_ALLOW_HISTORY_Y + bmp_history_allow_right.getHeight()));
		if((int)(aGra.dSizeX*LEFT_ALLOW_HISTORY_X) < px && px < (int)(aGra.dSizeX*LEFT_ALLOW_HISTORY_X+bmp_history_allow_left.getWidth()) &&
				(int)(aGra.dSizeY*LEFT_ALLOW_HISTORY_Y) < py && py < (int)(aGra.dSizeY*LEFT_ALLOW_HISTORY_Y+bmp_history_allow_left.getHeight())) {
			if(ApiMenuData.hist_vector_idx > 0) {
				ApiMediaMgr.startSoundEffect("se_04.ogg");
				// Changing page resets the first drawn line to 0, so each page is drawn from its
				// top.
				history_start_idx      = 0;
				ApiMenuData.hist_vector_idx -= 1;
			}
		}
		/*HISTORYメッセージRIGHTボタン [] */
		else if((int)(aGra.dSizeX*RIGHT_ALLOW_HISTORY_X) < px && px < (int)(aGra.dSizeX*RIGHT_ALLOW_HISTORY_X+bmp_history_allow_right.getWidth()) &&
				(int)(aGra.dSizeY*RIGHT_ALLOW_HISTORY_Y) < py && py < (int)(aGra.dSizeY*RIGHT_ALLOW_HISTORY_Y+bmp_history_allow_right.getHeight())) {
			// The index never passes `hist_pager_count`, so `drawHistory` always reads an existing
			// vector entry.
			if (ApiMenuData.hist_vector_idx < ApiMenuData.hist_pager_count) {
				ApiMediaMgr.startSoundEffect("se_04.ogg");
				history_start_idx      = 0;
				ApiMenuData.hist_vector_idx += 1;
			}
		}

		else if (ApiScriptGameData.icon_modechg_y < py && py < (ApiScriptGameData.icon_modechg_y+ApiScriptGameData.icon_bmp_modechg_y) &&
				ApiScriptGameData.icon_history_start_x < px && px < (ApiScriptGameData.icon_history_end_x+ApiScriptGameData.icon_bmp_modechg_x)) {
			// The mode icon toggles the screen: from outside history it opens history only during
			// play, and from history it goes to settings.
			if (!ApiMenuData.history_flag) {
				if (ApiScriptGameData.is_play_flag) {
					ApiMenuData.initFlg = true;
					ApiMenuData.is_menu_flag = false;
					ApiMenuData.setting_flag  = false;
					ApiMenuData.history_flag  = true;
				}
			} else {
				ApiMediaMgr.startSoundEffect( "se_02.ogg" );
				ApiMenuData.setting_flag  = true;
				ApiMenuData.history_flag  = false;
			}
		}
	}
}
