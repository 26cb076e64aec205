package com.renralia.g.kishi.en;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;

/**
 * The start command (README): the game-server stand-in on a free loopback port, AppKoiGame
 * launched in Robolectric against it, the main looper run for start.seconds, the log printed.
 * Left out of the test run; `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		GameServer server = GameTestBase.startStandIn();
		try {
			ActivityController<AppKoiGame> controller = Robolectric.buildActivity(AppKoiGame.class).setup();
			long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
			int printed = 0;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(30);
				// what the program logs through ApiTraceLog
				List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("renralia");
				for (; printed < logs.size(); printed++) {
					System.out.println(logs.get(printed).msg);
				}
			}
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}
}
