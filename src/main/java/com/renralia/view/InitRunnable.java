/*
 * Builds the character-choice screen on the game handler after ViewDlCharaChoice.init posts it. It
 * inflates layout 14, shows the tutorial guide when its flag is 1, sets the genre's title bar and
 * wires the back and story buttons to the listeners in ViewDlCharaChoice. Only when charArray is
 * empty does it create one SelectCharacter per slot in CHARA_LOCATION, taking ids from the keys of
 * characterDisplayFlag. It then builds the draw order and shows the front character's name. It
 * ends by removing the loading indicator.
 */
package com.renralia.view;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiTraceLog;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.R;

import java.util.Iterator;
import java.util.LinkedHashSet;

class InitRunnable implements Runnable {
	private final ApiGraphics gra;
	InitRunnable(final ApiGraphics gra) {
		this.gra = gra;
	}
	public void run() {

		/*レイアウト読込*/
		AppKoiGame.setInflater(14);

		/*チュートリアルを表示*/
		if(ApiGameData.charaChoiceTutoFlag == 1){
			ViewDlCharaChoice.setTutorialView();
		}

		/*コンポーネント設定*/
		ViewDlCharaChoice.titleBar  = (ImageView) AppKoiGame.FrameLayoutMain[14].findViewById(R.id.imageView1);
		// The title image depends on the genre: genre_id 3 gives the resource name bar_select_s3.
		String fileName = String.format("bar_select_s%d", ApiGameData.genre_id);
		ApiTraceLog.LogD("titleBar fileName = " + fileName);
		ViewDlCharaChoice.titleBar.setImageBitmap(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName)));	// タイトル文字

		/*もどるボタンの取得*/
		for (int i = 0; i < ViewDlCharaChoice.IMAGE_BUTTON.length; i++) {
			// IMAGE_BUTTON has a single slot, so index 0 is the back button that
			// BackButtonRunnable compares the clicked view against.
			ViewDlCharaChoice.IMAGE_BUTTON[i] = (ImageButton) AppKoiGame.FrameLayoutMain[14].findViewById(ViewDlCharaChoice.BUTTON_VIEW_ID[i]);
			ViewDlCharaChoice.IMAGE_BUTTON[i].setOnClickListener(ViewDlCharaChoice.buttonOnClickListener);
		}
		// Returning false leaves the touch unconsumed, so Android still delivers the click to the
		// listener set above.
		ViewDlCharaChoice.IMAGE_BUTTON[0].setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch ( View v, MotionEvent action ) {
				return false;
			}
		}); //onTouch


		/*ストーリーボタンを取得*/
		for (int i = 0; i < ViewDlCharaChoice.BUTTON_SELECTABLE.length; i++) {
			// Each story button gets the shared click listener and the touch listener that swaps
			// its image while pressed.
			ImageButton button = (ImageButton) AppKoiGame.FrameLayoutMain[14]
					.findViewById(ViewDlCharaChoice.BUTTON_SELECTABLE_ID[i]);

			button.setOnClickListener(ViewDlCharaChoice.buttonSelectableOnClickListener);
			button.setOnTouchListener(ViewDlCharaChoice.buttonOnTouchListener);
			// The cast needs the layout's drawable to be a BitmapDrawable, otherwise it throws
			// ClassCastException.
			BitmapDrawable bd = (BitmapDrawable)button.getDrawable();
			button.setImageBitmap(bd.getBitmap()); //ノーマルボタンリリース用

			// Storing the button lets updateButtonStatus and destroy reach it later.
			ViewDlCharaChoice.BUTTON_SELECTABLE[i] = button;

		}

		/*キャラクター表示フラグから画面に表示するキャラクターIDを取得*/
		LinkedHashSet<String> gStoryTypeIdSet = new LinkedHashSet<String>(ApiGameData.characterDisplayFlag.keySet());

		ViewDlCharaChoice.nameImageView = (ImageView) AppKoiGame.FrameLayoutMain[14].findViewById(R.id.imageCharaName1Charachoice);

		// Loaded only when null; destroy recycles and nulls it, so the next build reloads it.
		if (ViewDlCharaChoice.bmpBackgroundImage == null) {
			ViewDlCharaChoice.bmpBackgroundImage = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity("bg_common"));
		}

		/*画面に表示されるキャラクター配列の初期化*/
		if (ViewDlCharaChoice.charArray == null || ViewDlCharaChoice.charArray.size() <= 0) { //キャラオブジェクトが存在している時には再生成を行わない

			// オブジェクトを作成
			Iterator<String> iterator = gStoryTypeIdSet.iterator();

			for(int i = 0; i < ViewDlCharaChoice.CHARA_LOCATION.length; i++) {
				// With fewer IDs than slots the loop ends here, and the draw order, the name image
				// and removeIndicator below still run.
				if (iterator.hasNext() == false) {
					break;
				}
				/*キャラクターのID*/
				String gStoryTypeId = iterator.next();
				// A flag of "1" picks the normal image; a missing key or any other value picks the
				// _cs variant. Both names use the slot number, not the id: slot i=2 with flag "1"
				// loads button_select_chara03.
				String charaBgmFileName;
				if( ApiGameData.characterDisplayFlag.containsKey(gStoryTypeId) &&
						ApiGameData.characterDisplayFlag.get(gStoryTypeId).equals("1")){
					charaBgmFileName = "button_select_chara%02d";
				}
				else{
					charaBgmFileName = "button_select_chara%02d_cs";
				}

				/*前面用と背面用のキャラクター画像を読み込む*/
				ViewDlCharaChoice.charaImageBmp[i][0] = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(
						String.format(charaBgmFileName, i+1) ));

				// Column 0 holds the front image and column 1 the _off back image for this slot;
				// updateCharStatus later picks between them.
				ViewDlCharaChoice.charaImageBmp[i][1]= ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(
						String.format("button_select_chara%02d_off", i+1)));

				Point pos = new Point();
				// Slot coordinates are offset by the graphics shift: slot 1 at {100, 80} with
				// dSizeX 12 and dSizeY 0 gives (112, 80).
				pos.x = (int)(ViewDlCharaChoice.CHARA_LOCATION[i][0]+gra.dSizeX);
				pos.y = (int)(ViewDlCharaChoice.CHARA_LOCATION[i][1]+gra.dSizeY);

				SelectCharacter chara;

				// Only slot 0, the front position, starts with its front bitmap; every other slot
				// starts with its back bitmap. The id and the sort number from characterSortNumber
				// must both parse as integers, otherwise Integer.parseInt throws.
				if ( i == 0) {
					// FrontのDrawableセット
					chara = new SelectCharacter(
							Integer.parseInt(gStoryTypeId),
							pos,
							ViewDlCharaChoice.CHARA_SCALE[i],
							ViewDlCharaChoice.charaImageBmp[i][0],
							Integer.parseInt(ApiGameData.characterSortNumber.get(gStoryTypeId)));
				}
				else{
					// BackのDrawableセット
					chara = new SelectCharacter(
							Integer.parseInt(gStoryTypeId),
							pos,
							ViewDlCharaChoice.CHARA_SCALE[i],
							ViewDlCharaChoice.charaImageBmp[i][1],
							Integer.parseInt(ApiGameData.characterSortNumber.get(gStoryTypeId)));
				}

				// List order equals slot order, so index 0 is the front character read by
				// StoryButtonRunnable and updateButtonStatus.
				ViewDlCharaChoice.charArray.add(chara);
				System.gc();

			}

			// Builds charDepthArray, the back-to-front order that draw uses.
			ViewDlCharaChoice.sortCharaDepth();

			// The name image is chosen by the front character's sort number, not by its slot.
			ViewDlCharaChoice.changeVisibility(ViewDlCharaChoice.charArray.get(0).getSort()); // じなめ表示
		}

		/*ローディング画面を消去*/
		ViewDlIndicator.removeIndicator();

		System.gc();
	} //run
}
