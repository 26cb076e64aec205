/*
 * Sends HTTP GET requests and form-encoded POST requests, and returns the raw response body, or
 * null on any failure. The public http methods run getData and then pass the result through
 * countError, and postData adds the form encoding on the way. getData decides which thread does
 * the work: off the main thread it connects directly, and on the main thread it runs connect on a
 * new thread and waits for it. Small helpers split line-based text replies and URL-encode user
 * IDs.
 */
package com.renralia.api;

import android.os.Looper;

import com.renralia.define.define;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * サーバーとの通信
 * httpGetData / httpPostData は失敗すると ApiGameData.connectErrorCount を一つ増やして null を返す。
 * 呼び出し側はその数が 3 に達するまで再接続ダイアログで再試行する。
 */
public class ApiConnectMgr {

	private static final String CHARSET = "UTF-8";
	/** テキスト応答の項目区切り(一行一項目) */
	private static final String WEB_DATA_SEPARATOR = "\r?\n";

	/**
	 * GET で取得する
	 * @param url パラメータ込みのURL
	 * @param flag 呼び出し側の通信フラグ(ApiGameData.ConnectCodeFlg)。送り方は変わらない
	 * @param reconnectCode 失敗時にログに出す再接続コード
	 * @return 応答本文、失敗時 null
	 */
	public static byte[] httpGetData(String url, boolean flag, int reconnectCode) {
		return countError(getData(url, null), url, reconnectCode);
	}

	/**
	 * POST で送る。JSON は define.JSONSendData("ada")の値としてフォーム形式で送る
	 * @return 応答本文、失敗時 null
	 */
	public static byte[] httpPostData(String url, boolean flag, int reconnectCode, JSONObject json) {
		return countError(postData(url, json), url, reconnectCode);
	}

	/**
	 * This only increments the count, never resets it; the retry loop in ApiDlGetStatus.request
	 * sets it back to 0.
	 */
	private static byte[] countError(byte[] data, String url, int reconnectCode) {
		if (data == null) {
			ApiGameData.connectErrorCount++;
			ApiTraceLog.LogE("connect error(" + reconnectCode + ") count=" + ApiGameData.connectErrorCount + " " + url);
		}
		return data;
	}

	/**
	 * POST で送る(失敗回数は数えない)
	 */
	static byte[] postData(String url, JSONObject json) {
		try {
			// Builds a one-field form body, so JSON {"a":1} is sent as the key, then '=', then
			// %7B%22a%22%3A1%7D.
			return getData(url, define.JSONSendData + "=" + URLEncoder.encode(json.toString(), CHARSET));
		} catch (Exception e) {
			ApiTraceLog.LogE("postData: " + e);
			return null;
		}
	}

	/**
	 * 取得する(失敗回数は数えない)。
	 * メインスレッドからの呼び出しは通信を別スレッドで行い、終わるまで待つ。
	 * @param body null なら GET、それ以外はフォーム本文の POST
	 * @return 応答本文、失敗時 null
	 */
	static byte[] getData(final String url, final String body) {
		// Android rejects network I/O on the main thread, so only that case moves to a worker
		// thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return connect(url, body);
		}
		// The one-element array lets the anonymous Runnable hand back its result, and join makes
		// the worker's write visible before result[0] is read.
		final byte[][] result = new byte[1][];
		Thread thread = new Thread(new Runnable() {
			public void run() {
				result[0] = connect(url, body);
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			return null;
		}
		return result[0];
	}

	private static byte[] connect(String url, String body) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(define.CONNECT_TIMEOUT);
			con.setReadTimeout(define.CONNECT_TIMEOUT);
			con.setUseCaches(false);
			if (body != null) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = con.getOutputStream();
				out.write(body.getBytes(CHARSET));
				out.close();
			}
			// getResponseCode sends the request, and any status other than 200, including other
			// 2xx codes, counts as a failure.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				ApiTraceLog.LogE("HTTP " + con.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			in.close();
			return bout.toByteArray();
		} catch (Exception e) {
			ApiTraceLog.LogE("connect: " + e + " " + url);
			return null;
		} finally {
			if (con != null) {
				// Runs on every path, including the early return and the exception path.
				con.disconnect();
			}
		}
	}

	/**
	 * 一行一項目のテキスト応答から index 番目の項目を取り出す
	 * (data が null か項目が足りない場合は例外)
	 */
	public static String webDataGetString(byte[] data, int index) throws Exception {
		// A split limit of -1 keeps trailing empty items, so "a\r\nb\n" gives ["a","b",""] and
		// index 2 returns an empty string.
		return new String(data, CHARSET).split(WEB_DATA_SEPARATOR, -1)[index];
	}

	/**
	 * ユーザーIDをURLのパラメータとメール本文に入れる形にする
	 */
	public static String pass(String account) {
		try {
			return URLEncoder.encode(account, CHARSET);
		} catch (Exception e) {
			return account;
		}
	}
}
