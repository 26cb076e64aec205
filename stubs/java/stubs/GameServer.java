package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, serving every path the program calls
 * from the data files in stubs/data/ (found through the system property stubs.dir, default
 * "stubs"): game.json (genres, stories, chapters, download list, status), init/ (the download
 * list's files), lead/ (lead-link images and pages) and pages/ (news, help, policy pages).
 * It keeps what the calls change in memory: user ids it handed out, agreements, plays, cleared
 * chapters, choices and transfer codes. Requests carry their JSON as the form field "ada".
 * Every purchase answer is unpaid unless a test puts the product id in paidProductIds.
 */
public class GameServer implements HttpHandler {

	/** Product ids answered as paid. Empty; nothing in the main code fills it (a test may). */
	public static final Set<String> paidProductIds = Collections.synchronizedSet(new HashSet<String>());

	private static final String JSON = "application/json; charset=UTF-8";
	private static final String TEXT = "text/plain; charset=UTF-8";
	private static final String HTML = "text/html; charset=UTF-8";
	private static final String SAFE_NAME = "[A-Za-z0-9_]+";
	private static final String SAFE_FILE = "[A-Za-z0-9_\\-]+\\.[a-z0-9]+";
	/**
	 * Host of the chapter page's picture links, in the form of the game's image host; the start
	 * command and the tests send plain HTTP through this server as the JVM's proxy, which answers
	 * it by the path.
	 */
	private static final String IMAGE_HOST = "http://img.ggl.stand-in.com";

	private final HttpServer server;
	private final File dataDir;
	private final JSONObject game;
	/** genre id -> genre */
	private final Map<Integer, JSONObject> genres = new LinkedHashMap<Integer, JSONObject>();
	/** gstory_type_id -> story (prologues too), with "genre" added */
	private final Map<Integer, JSONObject> stories = new LinkedHashMap<Integer, JSONObject>();
	/** scenario_id -> { gstory_type_id, chapter index } */
	private final Map<String, int[]> scenarios = new HashMap<String, int[]>();

	private final Set<String> userIds = new HashSet<String>();
	private final Map<String, String> agreements = new HashMap<String, String>();
	/** users who have played (their tutorial is over) */
	private final Set<String> played = new HashSet<String>();
	/** "uid/genre" -> last scenario id played */
	private final Map<String, String> lastPlayed = new HashMap<String, String>();
	/** "uid/scenario" of cleared chapters */
	private final Set<String> cleared = new HashSet<String>();
	/** "uid/scenario" -> choices answered */
	private final Map<String, JSONObject> choices = new HashMap<String, JSONObject>();
	private final Map<String, String> transferCodes = new HashMap<String, String>();
	private final Random random = new Random();

	public static GameServer start() throws IOException {
		return new GameServer(new File(System.getProperty("stubs.dir", "stubs"), "data"));
	}

	private GameServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		try {
			game = new JSONObject(new String(read(new File(dataDir, "game.json")), "UTF-8"));
			JSONArray list = game.getJSONArray("genres");
			for (int i = 0; i < list.length(); i++) {
				JSONObject genre = list.getJSONObject(i);
				int genreId = genre.getInt("m_genre_id");
				genres.put(genreId, genre);
				addStory(genre.getJSONObject("prologue"), genreId);
				JSONArray s = genre.getJSONArray("stories");
				for (int j = 0; j < s.length(); j++) {
					addStory(s.getJSONObject(j), genreId);
				}
			}
		} catch (JSONException e) {
			throw new IOException("stubs/data/game.json: " + e);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Chapter n (from 1) of story g has the scenario id g * 100 + n. */
	private void addStory(JSONObject story, int genreId) throws JSONException {
		int gstory = story.getInt("gstory_type_id");
		story.put("genre", genreId);
		stories.put(gstory, story);
		for (int n = 0; n < story.getJSONArray("chapters").length(); n++) {
			scenarios.put(String.valueOf(gstory * 100 + n + 1), new int[] { gstory, n });
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equals(ex.getRequestMethod());
			JSONObject p = params(ex);
			String uid = p.optString("dlap_uid");
			String host = "http://" + ex.getRequestHeaders().getFirst("Host");
			if (path.equals("/appli/get_list/")) {
				send(ex, 200, JSON, post ? lists(p, uid) : latest(p, uid));
			} else if (path.equals("/appli/get_story_list/")) {
				send(ex, 200, JSON, storyList(p.optInt("genre_id")));
			} else if (path.equals("/cgi-bin/appli/appli_get_scenario.cgi")
					|| path.equals("/cgi-bin/appli/appli_get_scenario_substory.cgi")) {
				send(ex, 200, JSON, charaList(p.optInt("genre_id")));
			} else if (path.equals("/cgi-bin/appli/appli_get_genre.cgi")) {
				send(ex, 200, JSON, genreData());
			} else if (path.equals("/cgi-bin/appli/appli_get_scenario_type.cgi")) {
				send(ex, 200, JSON, storyExpression(p.optInt("gstory_type_id")));
			} else if (path.equals("/appli/play_check/")) {
				send(ex, 200, JSON, playCheck(p.optString("scenario_id"), uid, host));
			} else if (path.equals("/cgi-bin/appli/user_play_check.cgi")) {
				if (post) {
					send(ex, 200, JSON, setStatus(p, uid));
				} else {
					String text = setStatusText(p);
					send(ex, text == null ? 404 : 200, TEXT, text == null ? "unknown scenario" : text);
				}
			} else if (path.equals("/cgi-bin/appli/get_status.cgi")) {
				send(ex, 200, JSON, status(uid, host));
			} else if (path.equals("/cgi-bin/appli/transfer_user_id_create.cgi")) {
				send(ex, 200, JSON, new JSONObject().put("dlap_uid", userId(uid)));
			} else if (path.equals("/cgi-bin/appli/appli_reg_agreement.cgi")) {
				agreements.put(uid, p.optString("agreement_flag"));
				send(ex, 200, JSON, new JSONObject().put("result", 1));
			} else if (path.equals("/cgi-bin/appli/appli_download_list.cgi")) {
				send(ex, 200, JSON, downloadList());
			} else if (path.equals("/cgi-bin/item/item_buy_check.cgi")) {
				String product = p.optString("product_id");
				send(ex, 200, JSON, new JSONObject().put("product_id", product).put("buy_flag", paidProductIds.contains(product) ? 1 : 0));
			} else if (path.equals("/cgi-bin/appli/user_chapter_base.cgi")) {
				String page = chapterPage(p, uid);
				send(ex, page == null ? 404 : 200, HTML, page == null ? "unknown story" : page);
			} else if (path.equals("/cgi-bin/appli/transfer_playhistory.cgi") && uid.length() > 0) {
				if (!transferCodes.containsKey(uid)) {
					transferCodes.put(uid, String.format("%08d", random.nextInt(100000000)));
				}
				page(ex, "transfer_playhistory", uid, transferCodes.get(uid));
			} else if (path.equals("/cgi-bin/appli/pg.cgi") || path.equals("/cgi-bin/inquire/question.cgi")) {
				page(ex, p.optString("tf"), uid, "");
			} else if (path.equals("/cgi-bin/view_license.cgi")) {
				page(ex, "license", uid, "");
			} else if (path.equals("/cgi-bin/view_policy.cgi")) {
				page(ex, "privacy_policy", uid, "");
			} else if (path.startsWith("/init/") || path.startsWith("/common/img/download/ggl/")) {
				file(ex, "init", path.substring(path.lastIndexOf('/') + 1));
			} else if (path.startsWith("/lead/")) {
				file(ex, "lead", path.substring(path.lastIndexOf('/') + 1));
			} else {
				send(ex, 404, TEXT, "not found: " + path);
			}
		} catch (Exception e) {
			send(ex, 500, TEXT, e.toString());
		}
	}

	// ---- lists ----

	/** POST get_list: with "pos" every genre and its prologue/continue; with "genre_id" that genre and its stories. */
	private JSONObject lists(JSONObject p, String uid) throws JSONException {
		JSONObject res = new JSONObject();
		JSONObject sub = new JSONObject();
		if (p.has("pos")) {
			JSONArray list = new JSONArray();
			for (JSONObject genre : genres.values()) {
				list.put(new JSONObject().put("m_genre_id", genre.getString("m_genre_id")).put("name", genre.getString("name")));
				sub.put(genre.getString("m_genre_id"), genreSub(genre, uid));
			}
			res.put("genre_list", list);
		} else {
			JSONObject genre = genres.get(p.optInt("genre_id"));
			if (genre != null) {
				sub.put(genre.getString("m_genre_id"), genreSub(genre, uid));
				res.put("scenario_list", storyList(genre.getInt("m_genre_id")));
			}
		}
		return res.put("genre_sub_list", sub);
	}

	private JSONObject genreSub(JSONObject genre, String uid) throws JSONException {
		String prologue = firstScenario(genre.getJSONObject("prologue"));
		String last = lastPlayed.get(uid + "/" + genre.getInt("m_genre_id"));
		return new JSONObject().put("prologue", scenarioRef(prologue)).put("continue", scenarioRef(last != null ? last : prologue));
	}

	/** GET get_list: the latest scenario the user played in the genre (the prologue if none). */
	private JSONArray latest(JSONObject p, String uid) throws JSONException {
		JSONObject genre = genres.get(p.optInt("genre_id"));
		JSONArray res = new JSONArray();
		if (genre != null) {
			String last = lastPlayed.get(uid + "/" + genre.getInt("m_genre_id"));
			String id = last != null ? last : firstScenario(genre.getJSONObject("prologue"));
			res.put(new JSONObject().put("last_play_scenario_name", scenarioName(id)).put("last_play_scenario_id", id));
		}
		return res;
	}

	/** story00, story01, ... of a genre. */
	private JSONObject storyList(int genreId) throws JSONException {
		JSONObject res = new JSONObject();
		JSONObject genre = genres.get(genreId);
		if (genre == null) {
			return res;
		}
		JSONArray list = genre.getJSONArray("stories");
		for (int i = 0; i < list.length(); i++) {
			JSONObject story = list.getJSONObject(i);
			int sort = story.getInt("sort_number");
			res.put(String.format("story%02d", i), new JSONObject()
					.put("gstory_type_id", story.getInt("gstory_type_id"))
					.put("display_flag", story.getString("display_flag"))
					.put("scenario_id", firstScenario(story))
					.put("scenario_name", story.getString("name"))
					.put("sort_number", sort)
					.put("img_thum", genreId == 4 ? String.format("button_select_s4_%02d.png", sort)
							: String.format("button_buy_s%d_%02d.png", genreId, sort))
					.put("img_intro", String.format("bg_discrip_s%d_%02d.png", genreId, sort)));
		}
		return res;
	}

	/** scenario00, scenario01, ...: the characters (extra stories for genre 4) with their flags. */
	private JSONObject charaList(int genreId) throws JSONException {
		JSONObject res = new JSONObject();
		JSONObject genre = genres.get(genreId);
		if (genre == null) {
			return res;
		}
		JSONArray list = genre.getJSONArray("stories");
		for (int i = 0; i < list.length(); i++) {
			JSONObject story = list.getJSONObject(i);
			int gstory = story.getInt("gstory_type_id");
			res.put(String.format("scenario%02d", i), new JSONObject()
					.put("m_gstory_type_id", String.valueOf(gstory))
					.put("display_flag", story.getString("display_flag"))
					.put("sort_number", story.getString("sort_number"))
					.put("payment_flag", paid(gstory) ? "1" : "0"));
		}
		return res;
	}

	/** genre00..: flags and prologue of each genre; prologue by genre; product ids by "gstory-type". */
	private JSONObject genreData() throws JSONException {
		JSONObject genreJson = new JSONObject();
		JSONObject prologues = new JSONObject();
		JSONObject items = new JSONObject();
		JSONObject itemIds = new JSONObject();
		int i = 0;
		for (JSONObject genre : genres.values()) {
			JSONObject prologue = genre.getJSONObject("prologue");
			JSONArray list = genre.getJSONArray("stories");
			genreJson.put(String.format("genre%02d", i++), new JSONObject()
					.put("m_genre_id", genre.getInt("m_genre_id"))
					.put("display_flag", genre.getInt("display_flag"))
					.put("new_flag", genre.getInt("new_flag"))
					.put("m_gstory_type_id", list.getJSONObject(0).getInt("gstory_type_id"))
					.put("prologue", scenarioRef(firstScenario(prologue))));
			prologues.put(genre.getString("m_genre_id"), new JSONObject()
					.put("type", prologue.getInt("gstory_type_id")).put("id", firstScenario(prologue)));
			for (int j = 0; j < list.length(); j++) {
				int gstory = list.getJSONObject(j).getInt("gstory_type_id");
				items.put(gstory + "-1", product(gstory));
				itemIds.put(gstory + "-1", gstory * 10 + 1);
			}
		}
		return new JSONObject().put("genre", genreJson).put("prologue", prologues).put("item", items).put("item_id", itemIds);
	}

	/** scenario00: the main story (scenario type 1) of a story, with its flags. */
	private JSONObject storyExpression(int gstory) throws JSONException {
		JSONObject res = new JSONObject();
		JSONObject story = stories.get(gstory);
		if (story != null) {
			res.put("scenario00", new JSONObject()
					.put("scenario_type", "1")
					.put("display_flag", story.optString("display_flag", "1"))
					.put("sort_number", "1")
					.put("payment_flag", paid(gstory) ? "1" : "0")
					.put("sale_flag", story.optString("sale_flag", "0")));
		}
		return res;
	}

	private JSONObject downloadList() throws JSONException {
		JSONObject files = game.getJSONObject("files");
		List<String> names = new ArrayList<String>();
		for (Iterator<String> it = files.keys(); it.hasNext();) {
			names.add(it.next());
		}
		Collections.sort(names);
		JSONObject res = new JSONObject();
		for (int i = 0; i < names.size(); i++) {
			res.put(String.format("data%02d", i + 1), new JSONObject()
					.put("file_name", names.get(i)).put("ver", files.getString(names.get(i))));
		}
		return res;
	}

	// ---- play and status ----

	/**
	 * limit_type_id 0: playable (free chapter, prologue or paid story); 1: the story must be
	 * bought first; 2: not delivered or unknown.
	 */
	private JSONObject playCheck(String scenarioId, String uid, String host) throws JSONException {
		JSONObject res = leads(new JSONObject(), host)
				.put("pop_disp_span", game.getInt("pop_disp_span"))
				.put("next_play_time_MM", "").put("next_play_time_DD", "").put("next_play_time_hhmm", "")
				.put("ticket_count", "0");
		int[] ref = scenarios.get(scenarioId);
		JSONObject story = ref == null ? null : stories.get(ref[0]);
		if (story == null || "0".equals(story.optString("display_flag"))) {
			return res.put("limit_type_id", 2).put("limit_str", "This story is not available yet.");
		}
		if (!isFree(story, ref[1]) && !paid(ref[0])) {
			return res.put("limit_type_id", 1).put("limit_str", "Buy \"" + story.getString("name") + "\" to read this chapter.");
		}
		recordPlay(uid, story, scenarioId);
		return res.put("limit_type_id", 0).put("limit_str", "");
	}

	/** POST set status: records the play (set_flag 1: chapter cleared) and answers the next chapter. */
	private JSONObject setStatus(JSONObject p, String uid) throws JSONException {
		String scenarioId = p.optString("scenario_id");
		int[] ref = scenarios.get(scenarioId);
		JSONObject res = new JSONObject().put("m_scenario_type_id", "1").put("save_flag", p.optInt("set_flag") == 1 ? "1" : "0");
		if (ref == null) {
			return res.put("scenario_id", "").put("m_gstory_type_id", p.optString("gstory_type_id"))
					.put("root_clear", "0").put("story_clear", "0");
		}
		JSONObject story = stories.get(ref[0]);
		recordPlay(uid, story, scenarioId);
		if (p.optJSONObject("choice_answer") != null) {
			choices.put(uid + "/" + scenarioId, p.optJSONObject("choice_answer"));
		}
		if (p.optInt("set_flag") == 1) {
			cleared.add(uid + "/" + scenarioId);
		}
		boolean rootClear = true;
		JSONArray list = genres.get(story.getInt("genre")).getJSONArray("stories");
		for (int i = 0; i < list.length(); i++) {
			JSONObject s = list.getJSONObject(i);
			rootClear &= "0".equals(s.optString("display_flag")) || storyCleared(uid, s);
		}
		return res.put("scenario_id", nextScenario(ref)).put("m_gstory_type_id", String.valueOf(ref[0]))
				.put("story_clear", storyCleared(uid, story) ? "1" : "0").put("root_clear", rootClear ? "1" : "0");
	}

	/** GET set status: plain text, one field a line: next scenario name, next scenario id, genre id. */
	private String setStatusText(JSONObject p) throws JSONException {
		String scenarioId = p.optString("scenario_id");
		int[] ref = scenarios.get(scenarioId);
		if (ref == null) {
			return null;
		}
		// the choice pairs come as numeric keys
		JSONObject answers = new JSONObject();
		for (Iterator<String> it = p.keys(); it.hasNext();) {
			String key = it.next();
			if (key.matches("[0-9]+")) {
				answers.put(key, p.getString(key));
			}
		}
		choices.put(p.optString("suid") + "/" + scenarioId, answers);
		String next = nextScenario(ref);
		return scenarioName(next) + "\n" + next + "\n" + stories.get(ref[0]).getInt("genre") + "\n";
	}

	private JSONObject status(String uid, String host) throws JSONException {
		return leads(new JSONObject(), host)
				.put("update_date", game.getInt("update_date"))
				.put("news_filename", game.getString("news_filename"))
				.put("pop_disp_span", game.getInt("pop_disp_span"))
				.put("tutorial_flag", played.contains(uid) ? 0 : 1);
	}

	/** lead_img_path_2..4 and lead_url_2..4, as full URLs on this server. */
	private JSONObject leads(JSONObject res, String host) throws JSONException {
		JSONObject lead = game.getJSONObject("lead");
		for (Iterator<String> it = lead.keys(); it.hasNext();) {
			String n = it.next();
			res.put("lead_img_path_" + n, host + "/lead/" + lead.getJSONObject(n).getString("img"));
			res.put("lead_url_" + n, host + "/lead/" + lead.getJSONObject(n).getString("page"));
		}
		return res;
	}

	/** The id asked about when this server handed it out, else a new one. */
	private String userId(String uid) {
		if (!userIds.contains(uid)) {
			do {
				uid = String.format("%010d", random.nextInt(Integer.MAX_VALUE));
			} while (userIds.contains(uid));
			userIds.add(uid);
		}
		return uid;
	}

	private void recordPlay(String uid, JSONObject story, String scenarioId) throws JSONException {
		played.add(uid);
		lastPlayed.put(uid + "/" + story.getInt("genre"), scenarioId);
	}

	// ---- pages ----

	/** Chapter list of gstory_id; main_flag 1 (bought here) or a paid product opens every chapter. */
	private String chapterPage(JSONObject p, String uid) throws JSONException {
		int gstory = p.optInt("gstory_id");
		JSONObject story = stories.get(gstory);
		if (story == null) {
			return null;
		}
		boolean open = p.optInt("main_flag") == 1 || paid(gstory);
		JSONArray chapters = story.getJSONArray("chapters");
		StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>Chapters</title></head>\n<body>\n");
		sb.append("<h1>").append(escape(story.getString("name"))).append("</h1>\n<ul>\n");
		for (int n = Math.max(0, p.optInt("start_rec")); n < chapters.length(); n++) {
			String id = String.valueOf(gstory * 100 + n + 1);
			String title = "Chapter " + (n + 1) + ": " + escape(chapters.getString(n));
			if (open || isFree(story, n)) {
				sb.append("<li><a href=\"user_chapter_base.cgi?view_id=65&amp;scenario_id=").append(id).append("\">")
						.append(title).append("</a>").append(cleared.contains(uid + "/" + id) ? " (read)" : "").append("</li>\n");
			} else {
				sb.append("<li>").append(title).append(" <a href=\"user_chapter_base.cgi?view_id=4\">Buy this story</a></li>\n");
			}
		}
		int genre = story.getInt("genre");
		sb.append("</ul>\n<p><a href=\"").append(IMAGE_HOST).append("/common/img/download/ggl/").append(String.format("bg_discrip_s%d_%02d.png", genre, story.optInt("sort_number", 1)))
				.append("\">Still picture</a></p>\n<p><a href=\"user_chapter_base.cgi?view_id=68\">Profile</a> | ")
				.append("<a href=\"user_chapter_base.cgi?view_id=67\">Character choice</a></p>\n</body></html>\n");
		return sb.toString();
	}

	/** pages/NAME.html with {dlap_uid} and {transfer_code} filled in. */
	private void page(HttpExchange ex, String name, String uid, String code) throws IOException {
		File f = new File(new File(dataDir, "pages"), name + ".html");
		if (!name.matches(SAFE_NAME) || !f.isFile()) {
			send(ex, 404, TEXT, "no page " + name);
			return;
		}
		String html = new String(read(f), "UTF-8").replace("{dlap_uid}", escape(uid)).replace("{transfer_code}", code);
		send(ex, 200, HTML, html);
	}

	private void file(HttpExchange ex, String dir, String name) throws IOException {
		File f = new File(new File(dataDir, dir), name);
		if (!name.matches(SAFE_FILE) || !f.isFile()) {
			send(ex, 404, TEXT, "no file " + name);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ogg") ? "audio/ogg" : name.endsWith(".html") ? HTML : "application/octet-stream";
		send(ex, 200, type, read(f));
	}

	// ---- data helpers ----

	private String product(int gstory) throws JSONException {
		return game.getString("product_prefix") + gstory + "_1";
	}

	private boolean paid(int gstory) throws JSONException {
		return paidProductIds.contains(product(gstory));
	}

	/** Prologues are free; a story's first "free" chapters are. */
	private boolean isFree(JSONObject story, int chapter) throws JSONException {
		return story.getInt("gstory_type_id") < 100 || chapter < story.optInt("free");
	}

	private String firstScenario(JSONObject story) throws JSONException {
		return String.valueOf(story.getInt("gstory_type_id") * 100 + 1);
	}

	private String nextScenario(int[] ref) throws JSONException {
		String next = String.valueOf(ref[0] * 100 + ref[1] + 2);
		return scenarios.containsKey(next) ? next : "";
	}

	private String scenarioName(String scenarioId) throws JSONException {
		int[] ref = scenarios.get(scenarioId);
		return ref == null ? "" : stories.get(ref[0]).getJSONArray("chapters").getString(ref[1]);
	}

	private JSONObject scenarioRef(String scenarioId) throws JSONException {
		return new JSONObject().put("scenario_id", scenarioId).put("scenario_name", scenarioName(scenarioId))
				.put("gstory_type_id", scenarios.get(scenarioId)[0]);
	}

	private boolean storyCleared(String uid, JSONObject story) throws JSONException {
		int gstory = story.getInt("gstory_type_id");
		for (int n = 0; n < story.getJSONArray("chapters").length(); n++) {
			if (!cleared.contains(uid + "/" + (gstory * 100 + n + 1))) {
				return false;
			}
		}
		return true;
	}

	// ---- HTTP helpers ----

	/** Query fields, form fields, and the keys of the JSON sent as the form field "ada". */
	private static JSONObject params(HttpExchange ex) throws IOException, JSONException {
		JSONObject p = new JSONObject();
		addFields(p, ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			addFields(p, new String(readAll(ex.getRequestBody()), "UTF-8"));
		}
		JSONObject sent = p.optString("ada").length() > 0 ? new JSONObject(p.getString("ada")) : new JSONObject();
		for (Iterator<String> it = sent.keys(); it.hasNext();) {
			String key = it.next();
			p.put(key, sent.get(key));
		}
		return p;
	}

	private static void addFields(JSONObject p, String raw) throws IOException, JSONException {
		if (raw == null || raw.length() == 0) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static byte[] read(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
