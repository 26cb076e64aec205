/*
 * Builds and tears down a story introduction screen from the inflated layout in slot 27 of
 * AppKoiGame.FrameLayoutMain. init posts all view lookups and bitmap loading to the main handler,
 * and ApiMenuData.initFlg stops this from running twice. destroy, entered through the back button
 * or buyButtonPressed, recycles the bitmaps and clears the views. The single selectable button
 * needs two taps. The first selects it and starts a caption loop in which a two-second hold and a
 * leftward scroll each start the other when they end. The second tap routes to purchase or play
 * depending on ApiIsChargeItem.
 */
package com.renralia.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.api.ApiBitmapByte;
import com.renralia.api.ApiCreateWiget;
import com.renralia.api.ApiGameData;
import com.renralia.api.ApiGraphics;
import com.renralia.api.ApiIsChargeItem;
import com.renralia.api.ApiMediaMgr;
import com.renralia.api.ApiMenuData;
import com.renralia.api.ApiPackageMgr;
import com.renralia.g.kishi.en.AppKoiGame;
import com.renralia.g.kishi.en.MainView;
import com.renralia.g.kishi.en.R;

public class ViewDlStoryIntroduction {

    private static ImageView bgImageView;
    private static Bitmap bgBitmap;

    private static SelectableButton button;
    static ImageButton returnButton;
    static LinearLayout infomationbar;
    private static final int infomationbarId = R.id.object_infobar;
    static TextView viewExplanationText;
    private static final int viewExplanationTextId = R.id.text_explanation;
    private static final float explanationFontSize = 13;

    /**
     * Filled with genre_id and sort_number: genre 2 and sort 5 give "bg_discrip_s2_05".
     */
    private static final String bgFileName = "bg_discrip_s%d_%02d";

    private final static int MAIN_STORY = 1;
    /**
     * Its one slot starts as the unset button field and is filled in init; index i pairs with
     * BUTTON_SELECTABLE_ID[i] and STR_EXPRANATION[i], so the three arrays must keep equal length.
     */
    private static final SelectableButton[] BUTTON_SELECTABLE = {button};
    private static final int[] BUTTON_SELECTABLE_ID = {R.id.buyOrPaidButton};
    /**
     * Referencing the constant declared below is legal because a static final String literal is a
     * compile-time constant and is inlined.
     */
    private static final String[] STR_EXPRANATION = {ViewDlStoryIntroduction.READ_BUTTON_EXPLANATION};
    public static final String READ_BUTTON_EXPLANATION = "次へ進むにはタップしてください。";
    
    static AlphaAnimation exTextAlphaAnime;
    private static TranslateAnimation exTextTranslateAnime;

    /**
     * Zero-padded genre id: genre 3 gives "button_buy_s03", and the paid variant gives
     * "button_buy_s03_paid".
     */
    private static final String buyButtonFileName = "button_buy_s%02d";
    private static final String paidButtonFileName = "button_buy_s%02d_paid";

    /**
     * Intentionally empty; the screen is made of Android views rather than canvas drawing.
     */
    public static void draw(ApiGraphics aGra) {
    }

    public static void init(ApiGraphics aGra) {

            // initFlg makes repeated init calls, such as once per frame, build the screen only
            // once until it is cleared.
            if (!ApiMenuData.initFlg) {
                ApiMenuData.initFlg = true;
                ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

                    public void run() {
                        AppKoiGame.setInflater(27);
                        returnButton = ((ImageButton)AppKoiGame.FrameLayoutMain[27].findViewById(R.id.returnButton));
                        returnButton.setOnTouchListener(buttonOnTouchListener);
                        returnButton.setOnClickListener(buttonOnClickListener);

                        bgImageView = (ImageView)AppKoiGame.FrameLayoutMain[27].findViewById(R.id.backGroundImage);
                        // Kept in a field so destroy can recycle it.
                        bgBitmap = ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(String.format(bgFileName,ApiGameData.genre_id,ApiGameData.sort_number)));
                        bgImageView.setImageBitmap(bgBitmap);
                        String fileName;
                        //有料課金ボタン
                        for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
                            BUTTON_SELECTABLE[i] = ((SelectableButton)AppKoiGame.FrameLayoutMain[27].findViewById(BUTTON_SELECTABLE_ID[i]));
                            BUTTON_SELECTABLE[i].setOnClickListener(buttonSelectableOnClickListener);
                            BUTTON_SELECTABLE[i].setExplanationText(STR_EXPRANATION[i]);
                        }
                        // The private isChargeItem answers through ApiIsChargeItem, as
                        // buyButtonPressed does.
                        if(isChargeItem()){
                            // Both branches differ only in the file name; the selected image is
                            // derived from the same bitmap by ApiCreateWiget.getExternalButton.
                            fileName = String.format(paidButtonFileName,ApiGameData.genre_id);
                            BUTTON_SELECTABLE[0].setImageBitmap(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName)));
                            BUTTON_SELECTABLE[0].setNormalBmp(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName)));
                            // The touch listener only acts on returnButton and returns false, so
                            // for this button it just lets the click listener run.
                            BUTTON_SELECTABLE[0].setOnTouchListener(ViewDlStoryIntroduction.buttonOnTouchListener);           
                            BUTTON_SELECTABLE[0].setSelectedBmp(ApiCreateWiget.getExternalButton(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName))));
                        } else {//有料ボタン
                            fileName = String.format(buyButtonFileName,ApiGameData.genre_id);
                            BUTTON_SELECTABLE[0].setImageBitmap(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName)));
                            BUTTON_SELECTABLE[0].setNormalBmp(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName)));
                            BUTTON_SELECTABLE[0].setOnTouchListener(ViewDlStoryIntroduction.buttonOnTouchListener);           
                            BUTTON_SELECTABLE[0].setSelectedBmp(ApiCreateWiget.getExternalButton(ApiBitmapByte.getBitmap(ApiBitmapByte.getDrawableIdFromActivity(fileName))));
                        }

                        infomationbar = (LinearLayout)AppKoiGame.FrameLayoutMain[27].findViewById(infomationbarId);
                        infomationbar.setVisibility(View.VISIBLE);

                        viewExplanationText = (TextView)AppKoiGame.FrameLayoutMain[27].findViewById(viewExplanationTextId);
                        viewExplanationText.setTextSize(explanationFontSize);
                        viewExplanationText.setVisibility(View.VISIBLE);
                        
                        // Hides the loading indicator once the screen is populated, including the
                        // one shown by the back button.
                        ViewDlIndicator.removeIndicator();
                        System.gc();
                    }
                });
            }

    }

    /**
     * システムメモリから削除
     */
    public static void destroy() {
        if (ApiMenuData.initFlg) {
            if (bgBitmap != null) {
                bgBitmap.recycle();
                bgBitmap = null;
            }
           // Undoes the flag set when the selected button is confirmed.
           ApiMenuData.antiRollOpenFlag = false;

//        角丸の下地を削除
            infomationbar.setVisibility(View.INVISIBLE);
            AppKoiGame.cleanupView(infomationbar);
            infomationbar = null;
//        選択ボタンと戻るボタンを削除
            clearButton();
//        解説文
            AppKoiGame.cleanupView(viewExplanationText);
            viewExplanationText = null;
//        画面全体
            AppKoiGame.cleanupView(AppKoiGame.FrameLayoutMain[27]);
            // The whole frame is cleaned after its children, then its inflater slot is released.
            AppKoiGame.removeInflater(27);
            AppKoiGame.resetInitdata();
            System.gc();
        }
    }

    /**
     * 選択ボタンと戻るボタンを削除
     */
    public static void clearButton() {
        // 戻るボタン
        returnButton.setOnTouchListener(null);
        returnButton.setOnClickListener(null);
        AppKoiGame.cleanupView(returnButton);
        // Each slot is nulled, so the next init must find the views again before changeSelectable
        // or clearButton can run.
        for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
            BUTTON_SELECTABLE[i].setOnTouchListener(null);
            BUTTON_SELECTABLE[i].setOnClickListener(null);
            // The selected bitmap is recycled only when a normal bitmap exists, as init always
            // sets both together.
            if(BUTTON_SELECTABLE[i].getNormalBmp()!=null){
                BUTTON_SELECTABLE[i].getNormalBmp().recycle();
                BUTTON_SELECTABLE[i].getSelectedBmp().recycle();
            }
            AppKoiGame.cleanupView(BUTTON_SELECTABLE[i]);
            BUTTON_SELECTABLE[i] = null;
        }
        viewExplanationText.setVisibility(View.INVISIBLE);
        AppKoiGame.cleanupView(bgImageView);
    }

    /**
     * ボタンの押下 Listener
     */
    public static View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {

        // Returning false leaves the event unconsumed, so the view's own press handling and
        // onClick still run after the image swap.
        public boolean onTouch(View v, MotionEvent event) {
            // Show the pressed back image while the finger is down and restore it on release.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                if (v == returnButton) {
                    ((ImageView) v).setImageBitmap(ApiCreateWiget.getOnButton(ApiBitmapByte.getBitmap(R.drawable.button_back)));
                }
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                if (v == returnButton) {
                    ((ImageView) v).setImageBitmap(ApiBitmapByte.getBitmap(R.drawable.button_back));
                }
            }
            return false;
        }
    };

    /**
     * 戻るボタンの押下 Listener
     */
    public static View.OnClickListener buttonOnClickListener = new View.OnClickListener() {

        public void onClick(final View v) {
            // The indicator appears at once; the actual navigation and destroy are queued on the
            // main handler and run after this click returns.
            ViewDlIndicator.setIndicator();
            ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

                public void run() {
                    if (v == returnButton) {
                        ApiMediaMgr.startSoundEffect("se_02.ogg");
                        MainView.setMenuMode(ApiMenuData.CHARA_CHOICE_FLICK);
                        destroy();
                    }
                }
            });
        }
    };

    /**
     * 選択ボタンの押下 Listener
     */
    public static View.OnClickListener buttonSelectableOnClickListener = new View.OnClickListener() {

        public void onClick(final View v) {
            ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

                public void run() {
                    // Restores the info bar if something hid it with GONE; any running caption
                    // animation is stopped before the new text is shown.
                    if (infomationbar.getVisibility() == View.GONE)
                        infomationbar.setVisibility(View.VISIBLE);
                    viewExplanationText.clearAnimation();
                    viewExplanationText.setVisibility(View.GONE);
                    // Two-step selection: a tap on an unselected button selects it and shows its
                    // caption, and a tap on an already selected button confirms it.
                    if (((SelectableButton) v).getIsSelected()) {
                        ApiMenuData.antiRollOpenFlag = true;
                        ApiMediaMgr.startSoundEffect("se_01.ogg");

                        switch (v.getId()) {
//                          購入ボタン
                            case R.id.buyOrPaidButton:
                                // シナリオ種別を設定
                                ApiGameData.scenario_type = MAIN_STORY;
                                // scenario_type must be set first because buyButtonPressed builds
                                // the ticket key from it.
                                buyButtonPressed();
                                break;
                        }
                    } else {
                        ApiMediaMgr.startSoundEffect("se_04.ogg");
                        ((SelectableButton) v).setIsSelected(true);
                        ((SelectableButton) v).setImageBitmap(((SelectableButton) v).getSelectedBmp());
                        // Deselects every other button; with one slot this loop only skips the
                        // tapped one.
                        changeSelectable(v);
                        setExplanationText(v);
                        if (viewExplanationText != null) {
                            // The caption start is queued as a further message so it runs after
                            // this one, once the new text and width set by setExplanationText are
                            // in place.
                            ApiPackageMgr.getAppKoiGame().mHandler.post(new Runnable() {

                                public void run() {
                                    showExplanationText();
                                }

                            });
                        }
                    }
                }
            });
        }
    };

    /*******************************************************************************************************************
     * メソッド名:buyButtonPressed
     * 説明　　　:課金状態に応じて次の画面へ移行
     * 引数　　　:無し
     * 戻り値　　:無し
     ******************************************************************************************************************/
    static void buyButtonPressed() {
        // Without the item, the payment key is "gstory_type_id-scenario_type", for example "3-1".
        // optString returns "" when that key is absent. The game then switches to mode 9. With the
        // item, startrec is reset to "0" and menu mode 35 is opened instead.
        if (!ApiIsChargeItem.isChargeItem()) {
            // チケット番号を設定
            ViewDlPaymentChoice.setTicketIntroNumber(ApiGameData.paymentIdJsonObject.optString(String.format("%d-%d", ApiGameData.gstory_type_id, ApiGameData.scenario_type)));
            ApiMenuData.antiRollOpenFlag = false;
            ApiPackageMgr.getMainView().setNextGameMode(9);
            destroy();
        } else {
            ApiGameData.startrec = "0";
            MainView.setMenuMode(35);
            destroy();
        }
    }

    private static boolean isChargeItem() {
        return ApiIsChargeItem.isChargeItem();
    }

    /**
     * 全てのButtonのSelected を変更する
     * 
     * @param selectableButton
     */
    public static void changeSelectable(View selectableButton) {
        // Identity comparison: only the exact view passed in keeps its selected state and image.
        for (int i = 0; i < BUTTON_SELECTABLE.length; i++) {
            if (selectableButton != BUTTON_SELECTABLE[i]) {
                BUTTON_SELECTABLE[i].setIsSelected(false);
                BUTTON_SELECTABLE[i].setImageBitmap(BUTTON_SELECTABLE[i].getNormalBmp());
            }
        }
    }

    /**
     * viewExplanationText の文章とサイズを変更する
     * 
     * @param v
     */
    public static void setExplanationText(View v) {
        viewExplanationText.setText(((SelectableButton) v).getExplanationText());
        // Width is 1.2 times text size times character count: a 20 px size with the 16-character
        // prompt gives 20*16*1.2 = 384 px.
        float sizex = (float) (viewExplanationText.getTextSize() * viewExplanationText.getText().length() * 1.2);
        viewExplanationText.setLayoutParams(new LinearLayout.LayoutParams((int) sizex, viewExplanationText.getHeight()));
    }
    
  public static void showExplanationText() {
      // Scroll distance in pixels, one text size per character: 20 px times 16 characters gives
      // 320 px.
      final float RANGE_SHOW_EXPLANATION = viewExplanationText.getTextSize() * viewExplanationText.getText().length();
      viewExplanationText.setVisibility(View.VISIBLE);
      // Alpha from 1.0 to 1.0 changes nothing visible; it only holds the text still for 2000 ms
      // before the scroll starts.
      exTextAlphaAnime = new AlphaAnimation(1.0f, 1.0f);
      exTextAlphaAnime.setDuration(2000);
      exTextAlphaAnime.setAnimationListener(exTextAlphaAnimeListener);
      viewExplanationText.startAnimation(exTextAlphaAnime);

      // Moves the text left by its own estimated length, so it slides fully out past its starting
      // edge.
      exTextTranslateAnime = new TranslateAnimation(0, -1.0f * viewExplanationText.getTextSize() * viewExplanationText.getText().length(), 0, 0);
      // Dividing by 0.1 gives 10 ms per pixel: 320 px scrolls over 3200 ms at constant speed.
      exTextTranslateAnime.setDuration( (int) (RANGE_SHOW_EXPLANATION / 0.1f));
      exTextTranslateAnime.setInterpolator(new LinearInterpolator());
      // Configured here but not started; exTextAlphaAnimeListener starts it when the hold ends.
      exTextTranslateAnime.setAnimationListener(explanationTextListener);
  }
  
  public static Animation.AnimationListener exTextAlphaAnimeListener= new Animation.AnimationListener() {
      //アニメーション開始時
      public void onAnimationStart(Animation anim) {
      }
      //アニメーション終了時
      public void onAnimationEnd(Animation anim) {
          // The null check ends the loop after destroy has cleared the view.
          if(viewExplanationText!=null) {
              viewExplanationText.startAnimation(exTextTranslateAnime);
          }
      }
      //アニメーションの繰り返し時
      public void onAnimationRepeat(Animation anim) {
      }
  };
  
  public static Animation.AnimationListener explanationTextListener= new Animation.AnimationListener() {
      //アニメーション開始時
      public void onAnimationStart(Animation anim) {
      }
      //アニメーション終了時
      public void onAnimationEnd(Animation anim) {
          // Restarts the two-second hold after each scroll, so the hold and scroll repeat until
          // the view is cleared.
          if(viewExplanationText!=null) {
              viewExplanationText.startAnimation(exTextAlphaAnime);
          }
      }
      //アニメーションの繰り返し時
      public void onAnimationRepeat(Animation anim) {
      }
  };

}
