package com.renralia.g.kishi.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renralia.api.ApiDlConnectData;
import com.renralia.api.ApiGameData;
import com.renralia.define.define;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * A server that does not answer gives the reconnect question; yes tries again, no stops,
 * and the third failure gives the error dialog instead.
 */
public class ConnectionErrorTest extends GameTestBase {

	/** Points the program at another server, as its start does from the setting. */
	private static void pointAt(String base) {
		System.setProperty(ApiDlConnectData.SERVER_PROPERTY, base);
		ApiDlConnectData.init();
	}

	/** Waits for a new alert dialog after previous and checks its message. */
	private static AlertDialog dialogAfter(AlertDialog previous, String message, String code) {
		waitFor(code, () -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message + "\n(" + code + ")", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
	}

	@Test
	public void reconnectQuestionRetryStopAndErrorDialog() throws Exception {
		launchToTitle();
		String closed;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closed = "http://127.0.0.1:" + socket.getLocalPort();
		}

		// the story choice's genre list fails: the question; the server is back, yes: the screen
		pointAt(closed);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		view(slot(28) != null ? 28 : 0, slot(28) != null ? R.id.tuto_button_top_story : R.id.button_top_story).performClick();
		AlertDialog question = dialogAfter(before, define.CONNECT_RETRY, "2014-3005");
		assertEquals(1, ApiGameData.connectErrorCount);
		pointAt(server.baseUrl());
		answer(question, DialogInterface.BUTTON_POSITIVE);
		waitFor("story choice", () -> slot(29) != null && view(29, R.id.button_genre4).getVisibility() == View.VISIBLE);
		assertEquals(0, ApiGameData.connectErrorCount);

		// the extra story list fails three times: question, yes, question, yes, error dialog
		pointAt(closed);
		view(29, R.id.button_genre4).performClick();
		AlertDialog first = dialogAfter(question, define.CONNECT_RETRY, "2014-3005");
		answer(first, DialogInterface.BUTTON_POSITIVE);
		AlertDialog second = dialogAfter(first, define.CONNECT_RETRY, "2014-3005");
		answer(second, DialogInterface.BUTTON_POSITIVE);
		AlertDialog error = dialogAfter(second, define.CONNECT_ERROR, "2017");
		assertFalse(error.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		assertEquals(0, ApiGameData.connectErrorCount);
		answer(error, DialogInterface.BUTTON_POSITIVE);
		waitFor("extra story list", () -> slot(24) != null);

		// back to the story choice, whose list fails again: no stops trying and the screen
		// comes without a further question
		view(24, R.id.button_back).performClick();
		AlertDialog third = dialogAfter(error, define.CONNECT_RETRY, "2014-3005");
		answer(third, DialogInterface.BUTTON_NEGATIVE);
		waitFor("story choice", () -> slot(29) != null);
		run(500);
		assertTrue(ApiGameData.connectErrorFlg);
		assertEquals(third, ShadowAlertDialog.getLatestAlertDialog());
	}
}
