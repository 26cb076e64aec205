/*
 * Keeps the character-choice screen's state in static fields and drives it. init loads the
 * tutorial flag and character display flags, then posts InitRunnable to the game handler to build
 * the views and the SelectCharacter list. charArray is kept in slot order with index 0 as the
 * front character. A flick rotates that list, flags every character as animating and refreshes the
 * story button and name image. While any character animates, update moves each one to its slot's
 * location and scale and rebuilds charDepthArray, which draw paints over the background. The back
 * and story buttons post BackButtonRunnable and StoryButtonRunnable, both ending in destroy.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiDlGetListScenario;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.api.ApiPreferences;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

import java.util.ArrayList;

public class ViewDlCharaChoice {
	
	public static int pager_number;
	public static int charaIntroNumber;

	static ImageView titleBar = null;

	private static ImageButton buttonReturn = null;
	private static ImageButton buttonChapter = null;
	private static ImageView Guide1;
	private static final int imageViewId = R.id.imageCharaName1Charachoice;
	static Bitmap bmpBackgroundImage;
	static ImageView nameImageView;

	public ApiGraphics gra;

	private static final String nameImageName = "object_select_chara%02d";
	private static final String BAR_SELECT_IMG_NAME = "bar_select_s%d";

	private static final String CHARA_IMG_FILE_NAME_TOP = "button_select_chara%02d";
	private static final String CHARA_IMG_FILE_NAME_BACK = "button_select_chara%02d_off";
	private static final String CHARA_IMG_FILE_NAME_DISABLE = "button_select_chara%02d_cs";

	private static final float CHARA_LOCATION_MAGNIFICATION = 1.0f;
	private static final float CHARA_SCALE_MAGNIFICATION = 0.9f;
	/**
	 * Five slots, index 0 being the front position; each slot's scale sits at the same index in
	 * CHARA_SCALE, and charaImageBmp has one row per slot.
	 */
	static final int[][] CHARA_LOCATION = {{360, 0}, {100, 80},
			{0, 80}, {360, 60}, {650, 80}};
	static final float CHARA_SCALE[] = {0.9f, 0.63f, 0.45f, 0.35999998f, 0.63f};

	/**
	 * Built from buttonReturn while it is still null, so the single entry stays null until
	 * InitRunnable stores the back button in it.
	 */
	static final ImageButton IMAGE_BUTTON[] = {buttonReturn};

	static final int[] BUTTON_VIEW_ID = {R.id.button_back};
	static final int[] BUTTON_DRAWABLE_ID = {R.drawable.button_back};

	static final ImageButton BUTTON_SELECTABLE[] = {buttonChapter};
	static final int[] BUTTON_SELECTABLE_ID = {R.id.button_select_story};
	private static final int[] BUTTON_SELECTABLE_DRAWABLE_ID = {R.drawable.button_select_read};

	static final Bitmap charaImageBmp[][] = new Bitmap[CHARA_LOCATION.length][2]; //0:前面用 / 1:背面用

	/**
	 * Kept in slot order: index 0 is the front character, which the story button, the name image
	 * and the button state all read.
	 */
	static ArrayList<SelectCharacter> charArray = new ArrayList<SelectCharacter>();
	/**
	 * Draw order built by sortCharaDepth, painted from index 0 upward so the last entry ends on
	 * top.
	 */
	private static ArrayList<SelectCharacter> charDepthArray = new ArrayList<SelectCharacter>();

	private static int guide1Id = R.id.guide_charaselect;
	private static boolean double_flag = false;

	/**
	 * initFlg and double_flag keep the setup from running twice. charaChoiceTutoFlag is set here
	 * before InitRunnable is posted, since InitRunnable reads it to decide on the tutorial.
	 */
	public static void init(ApiGraphics gra){
		if(!ApiMenuData.initFlg){

			ApiMenuData.initFlg = true;
			if(!double_flag){
				double_flag = true;

				/*キャラクター表示フラグを取得*/
				ApiDlGetListScenario.getCharacterDisplayFlag(String.valueOf(ApiGameData.genre_id));

				/*キャラクター選択チュートリアルフラグを読み込み*/
				ApiGameData.charaChoiceTutoFlag = ApiPreferences.loadCharaChoiceTutoFlg();

				// View setup is posted to the AppKoiGame handler instead of running inside init.
				ApiPackageMgr.getAppKoiGame().mHandler.post(new InitRunnable(gra));

			}
		}
	}

	/**
	 * Character positions change only while some character is animating; any exception is printed
	 * and replaced by a new RuntimeException that does not carry the original as cause.
	 */
	public static void update() {
		try {
			if (isAnimation()) {
				updateCharStatus();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public static void draw(final ApiGraphics gra) {

		if (ViewDlCharaChoice.bmpBackgroundImage != null) { // background
			gra.drawImage(bmpBackgroundImage, 0, 0, ApiGameData.DISP_SIZE_X, ApiGameData.DISP_SIZE_Y);
		}
		// Characters are drawn only when there are at least as many as slots (five); with fewer,
		// only the background is painted.
		if (charDepthArray != null && charDepthArray.size() >= CHARA_LOCATION.length) {
			for (int i = 0; i < charDepthArray.size(); i++) {
				if(charDepthArray.get(i).getImg() != null){
					charDepthArray.get(i).drawCharacter(gra);
				}
			}
		}


	}

	/**
	 * 深度の入れ替え処理です
	 */
	static void sortCharaDepth() {
		if (charArray == null || charArray.size() <= 0) {
			return;
		}

		// Worked example with five characters c0..c4 in slot order: the loop yields [c3, c2, c4,
		// c1, c0], so back slots come first and c0, the front slot, is drawn last on top. The copy
		// only sizes the list; every index is then overwritten.
		charDepthArray = new ArrayList<SelectCharacter>(charArray); //コピー

		int changeDisplayChara = charArray.size();
		for(int i =0; i < changeDisplayChara; i++){

			switch(i){
			case 0:
				charDepthArray.set( (changeDisplayChara-(i+1)), charArray.get(i));
				break;
			case 1:
				charDepthArray.set( (changeDisplayChara-(i+1)), charArray.get(i));
				break;
			case 2:
				charDepthArray.set( (changeDisplayChara-(i+1)), charArray.get(changeDisplayChara-1));
				break;
			default:
				// For i of 3 or more the source index reduces to i-1.
				charDepthArray.set( (changeDisplayChara-(i+1)), charArray.get((changeDisplayChara-(changeDisplayChara-(i-1))) ));
				break;
			}
		}


	} //sortCharaDepth


	/**
	 * キャラクタ配置情報をシフトさせます
	 */
	private static void shiftRightCharArray() {
		// Ignored while any character is still animating, so a flick mid-animation does nothing.
		if (isAnimation()) {
			return;
		}

		// Rotates so the second character becomes front: [A, B, C, D, E] becomes [B, C, D, E, A].
		charArray.add(charArray.get(0));
		charArray.remove(0);

		updateButtonStatus();
		startCharaAnimation();
	}
	private static void shiftLeftCharArray() {
		if (isAnimation()) {
			return;
		}

		// Rotates the other way: [A, B, C, D, E] becomes [E, A, B, C, D].
		charArray.add(0, charArray.get(charArray.size() - 1));
		charArray.remove(charArray.size() - 1);

		updateButtonStatus();
		startCharaAnimation();
	}

	/**
	 * ボタンの状態を現在のキャラクタ状態に合わせて更新します
	 */
	private static void updateButtonStatus() {
		/*前面のキャラクターが選択可能ならストーリ選択ボタンを選択可能に*/
		String charaId = String.format("%d", charArray.get(0).getTag());
		// The front character's tag, formatted as a decimal string, is the key into
		// characterDisplayFlag. Only the value "1" enables the story buttons; anything else
		// disables them and shows the getOnButton image.
		if(ApiGameData.characterDisplayFlag.containsKey(charaId) &&
				ApiGameData.characterDisplayFlag.get(charaId).equals("1")){
			for (ImageButton button : BUTTON_SELECTABLE) {
				button.setEnabled(true);
				button.setImageBitmap(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[0]));
			}
		}
		else{
			for (ImageButton button : BUTTON_SELECTABLE) {
				button.setEnabled(false);
				button.setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[0])));
			}
		}
	}

	/**
	 * キャラクタがアニメーション中かどうか
	 * @return アニメーション状態ならtrue
	 */
	private static boolean isAnimation() {
		for (int i = 0; i < charArray.size(); i++ ) {
			if ( charArray.get(i).isAnimation()) {
				return true;
			}
		}
		return false;
	}

	private static void startCharaAnimation() {
		for (int i = 0; i < charArray.size(); i++) {
			charArray.get(i).setAnimation(true);

			// Records each character's current position and scale as the animation's starting
			// point before updateCharStatus gives new targets.
			charArray.get(i).setStartAnimationPos(charArray.get(i).getPos());
			charArray.get(i).setStartAnimationScale(charArray.get(i).getScale());

		}
	}

	private static void updateCharStatus() {
		// Needs one character per slot; with fewer than five nothing moves.
		if (charArray == null || charArray.size() <= 0 || charArray.size() < CHARA_LOCATION.length) {
			return;
		}
		try{
		for (SelectCharacter charImageView : charArray) {
			// indexOf gives the character's current slot, which picks its target location and
			// scale.
			int i= charArray.indexOf(charImageView);

			Point pos = new Point();
			pos.set(CHARA_LOCATION[i][0], CHARA_LOCATION[i][1]);

			// The bitmap row is the sort number minus one and the column is 0 for the front slot,
			// 1 otherwise: sort 2 in slot 0 uses charaImageBmp[1][0].
			charImageView.setImg(charaImageBmp[charImageView.getSort() - 1][i == 0 ? 0 : 1]);
			charImageView.updateCharacter(pos, CHARA_SCALE[i]);
		}
		}catch(Exception e){

		}
		// Exceptions in the loop are swallowed, and the draw order is rebuilt either way.
		sortCharaDepth();

	}

	static void changeVisibility(int sort) {

		// Sort 3 gives the resource name object_select_chara03.
		String fileName = String.format(nameImageName, sort);
		int resId = ApiBitmapByte.getDrawableIdFromActivity(fileName);
		nameImageView.setImageResource(resId);
	}
	public static void flickRight(int start,int end) {
		ApiMenuData.antiRollOpenFlag = false;
		if (charArray == null || charArray.size() <= 0) {
			return;
		}

		/*チュートリアルを消去*/
		if(ApiGameData.charaChoiceTutoFlag == 1){
			deleatTotorialView();
		}

		// A flick counts only if it covers more than 30 units: start 100 and end 150 move 50 to
		// the right and shift the characters right.
		if( Math.abs( (start - end)  ) > 30){	// 動きの閾値
			if(end - start > 0){					// 移動幅

				shiftRightCharArray();
				changeVisibility(charArray.get(0).getSort()); // じなめ表示
			}
		}
		System.gc();

	}
	public static void flickLeft(int start,int end) {
		ApiMenuData.antiRollOpenFlag = false;
		if (charArray == null || charArray.size() <= 0) {
			return;
		}

		/*チュートリアルを消去*/
		if(ApiGameData.charaChoiceTutoFlag == 1){
			deleatTotorialView();
		}


		if( Math.abs( (start - end)  ) > 30){	// 動きの閾値
			// Only a leftward move reaches here, since end - start <= 0 together with the 30-unit
			// threshold means end is more than 30 below start.
			if(end - start <= 0){					// 移動幅

				shiftLeftCharArray();
				changeVisibility(charArray.get(0).getSort()); // じなめ表示
			}
		}
		System.gc();
	}

	public static void destroy(){
		// Runs only after init has set initFlg.
		if(ApiMenuData.initFlg){

			// Emptying charArray makes the next InitRunnable rebuild the characters, and emptying
			// charDepthArray stops draw from painting them.
			charArray.clear();
			charDepthArray.clear();
			// Resetting double_flag lets a later init post InitRunnable again.
			double_flag  = false;

			if(buttonReturn != null){
				AppKoiGame.cleanupView(buttonReturn);
				buttonReturn = null;
			}
			if(buttonChapter != null){
				AppKoiGame.cleanupView(buttonChapter);
				buttonChapter = null;
			}
			if(titleBar != null){
				AppKoiGame.cleanupView(titleBar);
				titleBar = null;
			}
			if (bmpBackgroundImage != null) {
				// Nulled after recycling so draw skips the background and InitRunnable loads a new
				// one.
				bmpBackgroundImage.recycle();
				bmpBackgroundImage = null;
			}
			if(nameImageView != null){
				AppKoiGame.cleanupView(nameImageView);
				nameImageView = null;
			}
			for (int i = 0; i < IMAGE_BUTTON.length; i++) {
				if (IMAGE_BUTTON[i] != null) {
												   															// 解放
					AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[14].findViewById(BUTTON_VIEW_ID[i]));
					IMAGE_BUTTON[i] = null;
				}
			}
			for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
				if (BUTTON_SELECTABLE[i] != null) {
					AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[14].findViewById(BUTTON_SELECTABLE_ID[i]));
					AppKoiGame.cleanupView(BUTTON_SELECTABLE[i]);
					BUTTON_SELECTABLE[i] = null;
				}
			}
			for (int i = 0; i < IMAGE_BUTTON.length; i++) {											   	// inflateしたビューを開放
				AppKoiGame.cleanupView(IMAGE_BUTTON[i]);
				IMAGE_BUTTON[i] = null;
			}

			for (int i = 0; i < charaImageBmp.length; i++) {
				for (int j = 0; j < charaImageBmp[i].length; j++) {
					if (charaImageBmp[i][j] != null) {
						// Each character bitmap is recycled and nulled; InitRunnable reloads them
						// when it rebuilds charArray.
						charaImageBmp[i][j].recycle();
						charaImageBmp[i][j] = null;
					}
				}
			}

			if(Guide1 != null){
				AppKoiGame.cleanupView(Guide1);
				Guide1 = null;
			}

			ViewDlTitle.endInitFlag = false;


			// Layout 14 is removed after the views found in it are released.
			AppKoiGame.removeInflater(14);
			AppKoiGame.resetInitdata();

			System.gc();

		}
	}


	static void setTutorialView(){
		Guide1 = ((ImageView) AppKoiGame.FrameLayoutMain[14].findViewById(guide1Id) );
		Guide1.setVisibility(View.VISIBLE);
	}
	public static void deleatTotorialView(){
		// Hides the guide and saves 0 through ApiPreferences; ApiGameData.charaChoiceTutoFlag is
		// not changed here, so flicks keep calling this while it stays 1. Guide1 is set only by
		// setTutorialView.
		Guide1.setVisibility(View.GONE);
		ApiPreferences.saveCharaChoiceTutoFlg(0);
	}

	static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// The back-button work is posted to the game handler and runs later as
			// BackButtonRunnable.
			ApiPackageMgr.getAppKoiGame().mHandler.post(
					new BackButtonRunnable( this, v ) );
		} //onClick
	};

	public static View.OnClickListener buttonSelectableOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// Posted the same way as the back button, here as StoryButtonRunnable.
			ApiPackageMgr.getAppKoiGame().mHandler.post( new StoryButtonRunnable(this, v));
		} //onClick
	};


	public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener(){

		public boolean onTouch ( View v, MotionEvent action ) {
			// While pressed, the story button shows the getOnButton version of its image, and on
			// release the normal image returns. Returning false keeps the click listener working.
			if ( action.getAction() == MotionEvent.ACTION_DOWN){

				for(int i=0; i < BUTTON_SELECTABLE_ID.length; i++){
					if ( v.getId() == BUTTON_SELECTABLE_ID[i] ) {
						((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[i])));
					}
				}

			} else if ( action.getAction() == MotionEvent.ACTION_UP ) {
				for(int i=0; i < BUTTON_SELECTABLE_ID.length; i++){
					if ( v.getId() == BUTTON_SELECTABLE_ID[i] ) {
						((ImageView) v).setImageBitmap(ApiBitmapByte.getBitmap(BUTTON_SELECTABLE_DRAWABLE_ID[i]));
					}
				}
			}
			return false;
		}
	};

}
