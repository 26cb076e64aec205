/*
 * Checks how ApiMediaMgr plays sounds by watching every MediaPlayer Robolectric creates. Before
 * each test the fixture records the players it creates, names each file-backed data source by the
 * file's byte count, and gives every source a one-second length, so idling the main looper for
 * 1000 ms reaches a track's end. The tests compare the downloaded effect files with their source
 * files and follow a button effect to its release. They also step menu and story music through
 * loop, repeat, switch and stop, and send the home-key broadcast.
 */
package com.renralia.g.kishi.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.renralia.api.ApiGameData;
import com.renralia.api.ApiMediaMgr;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sounds (ApiMediaMgr): downloaded effects, menu and story music, the home key. */
public class SoundTest extends GameTestBase {
	private final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();

	/** Every player made is kept; one reading a file is named by that file's size (the stand-in's sounds differ in size) and plays 1 s. */
	@Before
	public void mediaPlayers() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// A file descriptor becomes "bytes " plus its size, e.g. "bytes 5120" for a 5120-byte
		// file; assertPlaying builds the same text from the expected file, so files of different
		// sizes tell the tracks apart.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				return "bytes " + new FileInputStream(fd).getChannel().size();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// Every source gets a duration of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	@Test
	public void downloadedEffectPlaysOnAButtonAndIsReleasedAtItsEnd() throws IOException {
		launchToTitle();
		for (int n = 1; n <= 4; n++) {
			assertArrayEquals(Files.readAllBytes(stubSound(n).toPath()), Files.readAllBytes(new File(app.getFilesDir(), "se_0" + n + ".ogg").toPath()));
		}
		// Cleared so the wait below sees only the players the button click makes.
		players.clear();
		(slot(28) != null ? view(28, R.id.tuto_button_top_story) : view(0, R.id.button_top_story)).performClick();
		waitFor("effect", () -> !players.isEmpty());
		MediaPlayer se = players.get(players.size() - 1);
		assertPlaying(se, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// END after one second: the effect is released once it finishes playing.
		assertEquals(State.END, shadowOf(se).getState());
	}

	@Test
	public void menuAndStoryMusicLoopKeepTheirTrackSwitchAndStop() {
		launchToTitle();
		// menu music: a track not downloaded leaves none; a track loops; asked again it goes on; another replaces it; "" stops it
		ApiMediaMgr.startMenuModeBGM("bgm_none.ogg");
		assertNull(ApiMediaMgr.getMenuModeBGMPlayer());
		ApiMediaMgr.startMenuModeBGM("se_03.ogg");
		MediaPlayer menu = ApiMediaMgr.getMenuModeBGMPlayer();
		assertPlaying(menu, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Still STARTED past its one-second length, so the menu track loops.
		assertEquals(State.STARTED, shadowOf(menu).getState());
		int made = players.size();
		ApiMediaMgr.startMenuModeBGM("se_03.ogg");
		assertSame(menu, ApiMediaMgr.getMenuModeBGMPlayer());
		// Asking for the playing track again reuses the player and creates none.
		assertEquals(made, players.size());
		ApiMediaMgr.startMenuModeBGM("se_04.ogg");
		assertEquals(State.END, shadowOf(menu).getState());
		menu = ApiMediaMgr.getMenuModeBGMPlayer();
		assertPlaying(menu, 4);
		ApiMediaMgr.startMenuModeBGM("");
		assertEquals(State.END, shadowOf(menu).getState());
		assertNull(ApiMediaMgr.getMenuModeBGMPlayer());

		// story music: the same rules, its track name kept while it plays
		ApiMediaMgr.startSoundBgm("se_03.ogg");
		// Story music has no getter here, so the newest player is taken to be it.
		MediaPlayer story = players.get(players.size() - 1);
		assertPlaying(story, 3);
		assertEquals("se_03.ogg", ApiMediaMgr.getPlayBGMName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(State.STARTED, shadowOf(story).getState());
		made = players.size();
		ApiMediaMgr.startSoundBgm("se_03.ogg");
		assertEquals(made, players.size());
		ApiMediaMgr.startSoundBgm("se_04.ogg");
		assertEquals(State.END, shadowOf(story).getState());
		story = players.get(players.size() - 1);
		assertPlaying(story, 4);
		ApiMediaMgr.stopSoundBgm();
		assertEquals(State.END, shadowOf(story).getState());
		assertEquals("", ApiMediaMgr.getPlayBGMName());
	}

	@Test
	public void homeKeyClearsMenuMusicFlag() {
		launch();
		ApiGameData.menuBGMFlag = true;
		// The system sends this broadcast when the home key is pressed; run(100) lets it reach the
		// receiver.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		run(100);
		assertFalse(ApiGameData.menuBGMFlag);
	}

	private static File stubSound(int n) {
		// The source files' folder comes from the stubs.dir property, or "stubs" when it is unset.
		return new File(System.getProperty("stubs.dir", "stubs"), "data/init/se_0" + n + ".ogg");
	}

	/** The player is playing the stand-in's se_0n.ogg as downloaded. */
	private static void assertPlaying(MediaPlayer player, int n) {
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertEquals(DataSource.toDataSource("bytes " + stubSound(n).length()), shadowOf(player).getDataSource());
	}
}
