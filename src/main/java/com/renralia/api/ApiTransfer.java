/*
 * Keeps a copy of the user ID in a plain text file beside the preference files and uses it to
 * restore the ID when the preferences come up empty. userIdCompare reads the file and, if
 * ApiGameData.account is empty, writes the value into both account and the preferences; when the
 * two differ, the preference value stays and the difference is only logged. saveTxtUserId writes
 * the current account out and does nothing while the account is empty.
 */
package com.renralia.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * ユーザーIDの引継ぎ
 * プリファレンスと同じ場所(shared_prefs)のテキストファイルにもユーザーIDを書いておき、
 * 同じ端末でプリファレンスが空になった場合(入れ直しなど)にそこから戻す。
 */
public class ApiTransfer {

	private static final String USER_ID_FILE = "dlap_uid.txt";
	private static final String CHARSET = "UTF-8";

	/**
	 * テキストファイルのユーザーIDと ApiGameData.account(プリファレンスから読んだ値)を比べる。
	 * account が空ならファイルの値を account とプリファレンスに戻す。
	 * 両方あって違う場合はプリファレンスの値を使う(saveTxtUserId がファイルを書き直す)。
	 */
	public static void userIdCompare() {
		String txtUserId = loadTxtUserId();
		// A missing, empty or unreadable file reads as "", so nothing is restored.
		if (txtUserId.length() == 0) {
			return;
		}
		if (ApiGameData.account == null || ApiGameData.account.length() == 0) {
			ApiGameData.account = txtUserId;
			ApiPreferences.saveAplUid(txtUserId);
			ApiTraceLog.LogD("UserId restored from text file: " + txtUserId);
		} else if (!ApiGameData.account.equals(txtUserId)) {
			ApiTraceLog.LogD("UserId differs: preferences " + ApiGameData.account + ", text file " + txtUserId);
		}
	}

	/**
	 * ApiGameData.account をテキストファイルに書く(空なら何もしない)
	 */
	public static void saveTxtUserId() {
		if (ApiGameData.account == null || ApiGameData.account.length() == 0) {
			return;
		}
		try {
			File file = getUserIdFile();
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(ApiGameData.account.getBytes(CHARSET));
			out.close();
		} catch (Exception e) {
			ApiTraceLog.LogE("saveTxtUserId: " + e);
		}
	}

	/**
	 * @return ファイルのユーザーID(無ければ "")
	 */
	private static String loadTxtUserId() {
		File file = getUserIdFile();
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized to the whole file and filled by a single read. The trim below
			// drops a trailing newline or spaces, so an ID saved with a line break still compares
			// equal to the same ID without one.
			byte[] b = new byte[(int) file.length()];
			int len = in.read(b);
			in.close();
			return len > 0 ? new String(b, 0, len, CHARSET).trim() : "";
		} catch (Exception e) {
			ApiTraceLog.LogE("loadTxtUserId: " + e);
			return "";
		}
	}

	private static File getUserIdFile() {
		File dataDir = new File(ApiActivityMgr.getContext().getApplicationInfo().dataDir);
		return new File(new File(dataDir, "shared_prefs"), USER_ID_FILE);
	}
}
