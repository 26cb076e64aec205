/*
 * Plays sound through Android MediaPlayer objects held in static fields: one shared player for
 * resource sounds and looping background music, a new player per sound effect, and a separate
 * looping player for menu music. Each BGM start records the track name, so a repeat request for
 * the same name is ignored. Each stop releases the player, nulls its field and clears the name, so
 * the next start builds a fresh player. Resource sounds and the main BGM share the same player, so
 * replacing it through one path ends whatever the other was playing.
 */
package com.renralia.api;

import android.media.MediaPlayer;

import com.renralia.define.define;
import com.renralia.dialog.ApiErrorDialog;

import java.io.FileInputStream;
import java.io.IOException;

public class ApiMediaMgr implements MediaPlayer.OnCompletionListener {
	/** MediaPlayer */
	private static MediaPlayer mp;

	/** SE用再生クラス */
	private static MediaPlayer soundplayer;

	/** ステータスセットしたときに保持しておく変数 */
	private static String bgm = "";

	/**
	 * Name of the track in the menu player, or "" when none is loaded; it is the menu counterpart
	 * of bgm.
	 */
	private static String menuBGM = "";

	private static MediaPlayer menuModeBGMPlayer;

	/**
	 * @param id サウンドリソースのID
	 */
	public static void setApiMediaMgr(int id) {
		// Releases the old player before replacing it; MediaPlayer.create returns an already
		// prepared player.
		if (mp != null) {
			mp.release();
		}
		mp = MediaPlayer.create(ApiActivityMgr.getActivity(), id);
	}

	/** SE 再生 */
	public static void startSoundEffect(final int aPlayID) {
		try {
			// Every call makes a new player and overwrites soundplayer, so earlier effects keep
			// playing and free themselves through their own listener.
			soundplayer = MediaPlayer.create(ApiActivityMgr.getActivity(),
					aPlayID);
			soundplayer.start();
			// Frees the player after one play; any exception, such as a failed create, is
			// swallowed and the effect is skipped.
			soundplayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.reset();
							mp.release();
						}
					});
		} catch (Exception e) {
		}
	}

	public static void startSoundEffect(String fileName) {
		try {
			soundplayer = new MediaPlayer();
			FileInputStream fis = ApiPackageMgr.getAppKoiGame().openFileInput(
					fileName);
			soundplayer.setDataSource(fis.getFD());
			// Closing the stream right after setDataSource is allowed by MediaPlayer.
			fis.close();
			soundplayer.prepare();
			soundplayer.start();
			soundplayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.reset();
							mp.release();
						}
					});
		} catch (Exception e) {
			// Frees the partly set up player when loading or preparing fails.
			soundplayer.release();
		}
	}

	/**
	 * @param category サウンドのカテゴリ
	 * @param fileName ファイル名
	 */
	public static void setApiMediaMgr(String category, String fileName) {
		int id = getResIdFromFileName(category, fileName);
		if (mp != null) {
			mp.release();
		}
		// start soundData
		mp = MediaPlayer.create(ApiActivityMgr.getActivity(), id);
	}

	/**
	 * @param category サウンドカテゴリ
	 * @param fileName ファイル名
	 * @return resID リソースID
	 */
	public static int getResIdFromFileName(String category, String fileName) {
		// サウンドIDの取得
		int resId = ApiActivityMgr.getContext().getResources()
				.getIdentifier(fileName, category, ApiActivityMgr.getActivity().getPackageName());
		return resId;
	}

	/**
	 * @param id サウンドID
	 */
	public static void updateSoundData(int id) {
		stopSound();

		if (mp != null) {
			mp.release();
		}
		// Until create succeeds mp stays null, so the null checks in playSound and stopSound skip
		// it.
		mp = null;
		mp = MediaPlayer.create(ApiActivityMgr.getContext(), id);

		playSound();
	}

	/**
	 * @param category サウンドカテゴリ
	 * @param fileName ファイル名
	 */
	public void updateSoundData(String category, String fileName) {
		stopSound();

		if (mp != null) {
			mp.release();
		}
		mp = null;

		int id = getResIdFromFileName(category, fileName);
		mp = MediaPlayer.create(ApiActivityMgr.getContext(), id);

		playSound();
	}

	public boolean isLooping() {
		// There is no null check, so mp must exist.
		return mp.isLooping();
	}

	/** 停止中のMediaPlayerを再生する */
	public static void playSound() {
		if (mp != null && !mp.isPlaying()) {
			mp.start();
		}
	}

	/** 再生中のMediaPlayerを停止する */
	public static void stopSound() {
		if (mp != null && mp.isPlaying() == true) {
			// stop leaves the player stopped; prepare makes it startable again, so playSound can
			// reuse it without recreating it.
			mp.stop();
			try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 再生中のMediaPlayerを一時停止する */
	public static void pauseSound() {
		if (mp != null && mp.isPlaying() == true) {
			mp.pause();
		}
	}

	/** mediaPlayer生成 */
	public static void startSoundBgm(String abgmname) {

		// A null or empty name means stop the music.
		if (abgmname == null || abgmname.equals("")) {
			stopSoundBgm();
			System.gc();
			return;
		}

		// The same track is already loaded, so it is not restarted.
		if (bgm.equals(abgmname)) {
			return;
		}

		stopSoundBgm();

		try {
			// After stopSoundBgm succeeds mp is null, so a new player is made here.
			if (mp == null) {
				mp = new MediaPlayer();
			}

			FileInputStream fis = ApiPackageMgr.getAppKoiGame().openFileInput(
					abgmname);
			mp.setDataSource(fis.getFD());
			fis.close();

			// Restarting on completion makes the track loop.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.start();
				}
			});

			mp.prepare();
			mp.start();
			// The name is recorded only after start succeeds, so a failed load leaves bgm as ""
			// and the next call with that name tries again.
			bgm = abgmname;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer aMediaPlayer) {
		if (aMediaPlayer.equals(soundplayer)) {
			return;
		} else if (aMediaPlayer.equals(bgm)) {
			// NOOP
		}

	}

	/** mediaPlayer開放 */
	public static void stopSoundBgm() {

		try {

			if (mp != null) {
				// Detaches the looping listener before teardown.
				mp.setOnCompletionListener(null);
				mp.pause();
				mp.stop();
				mp.reset();

				mp.release();
				mp = null;
				// Clearing the name lets a later call load even the same track again.
				bgm = "";
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If teardown throws, mp and bgm keep their old values and an error dialog is shown.
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIMEDIAMGR);

		}
	}

	public static String getPlayBGMName() {
		return bgm;

	}

	public static void startMenuModeBGM(String bgmName) {

		if (bgmName == null || bgmName.equals("")) {
			stopMenuModeBGM();
			return;
		}

		if (menuBGM.equals(bgmName)) {
			return;
		}

		stopMenuModeBGM();

		if (getMenuModeBGMPlayer() == null) {
			setMenuModeBGMPlayer(new MediaPlayer());
		}
		try {
			FileInputStream fis = ApiPackageMgr.getAppKoiGame().openFileInput(
					bgmName);

			getMenuModeBGMPlayer().setDataSource(fis.getFD());
			fis.close();
			getMenuModeBGMPlayer().prepare();
			getMenuModeBGMPlayer().start();
			menuBGM = bgmName;
			getMenuModeBGMPlayer()
					.setOnCompletionListener(
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.start();
								}

							});
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the player is torn down and menuBGM goes back to "", so the next
			// call retries.
			stopMenuModeBGM();
		}
		System.gc();

	}

	public static void stopMenuModeBGM() {

		try {
			if (getMenuModeBGMPlayer() != null) {
				getMenuModeBGMPlayer().setOnCompletionListener(
						null);
				getMenuModeBGMPlayer().pause();
				getMenuModeBGMPlayer().stop();
				getMenuModeBGMPlayer().reset();

				getMenuModeBGMPlayer().release();
				setMenuModeBGMPlayer(null);
				menuBGM = "";
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApiErrorDialog.CreateDialog(define.EXCEPTION_APIMEDIAMGR);

		}

	}


	public static MediaPlayer getMenuModeBGMPlayer() {
		return menuModeBGMPlayer;
	}

	public static void setMenuModeBGMPlayer(MediaPlayer menuModeBGMPlayer) {
		ApiMediaMgr.menuModeBGMPlayer = menuModeBGMPlayer;
	}

}
