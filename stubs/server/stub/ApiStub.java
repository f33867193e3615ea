/*
 * ApiStub: a stand-in for the app's API server (and for its image and page hosts), used by the
 * tests and by the start command, because the real server is not available.
 *
 * It is an ordinary HTTP server on 127.0.0.1. The app's host names are routed to it as an HTTP
 * proxy (http.proxyHost/http.proxyPort), so requests arrive with absolute URIs such as
 * "POST http://www.app.example/MAPI/User/user.php"; only the path (and the action) is looked at,
 * whatever the host.
 *
 *   POST /MAPI/User/user.php              doRegister, doLogin
 *   POST /MAPI/Versions/getVersions.php   getVersions
 *   POST /MAPI/Course/course.php          getCourseType, getCourseList, getVideoList
 *   POST /MAPI/Goods/goods.php            getGoodsClass, getGoodsList, getGoodsDetail,
 *                                         getGoodsComment, addComment
 *   GET  /<path>                          the file stubs/data/files/<path>, or 404
 *
 * A POST body is a form with one field "param", a JSON object of strings ("action" plus the
 * action's fields); the answer is a JSON object. Courses and goods come from
 * stubs/data/catalog.json (relative to the working directory, the project root); users and
 * comments are kept in memory while the server runs.
 */
package stub;

import com.draladex.util.Md5Util;
import com.draladex.util.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiStub {

	private static final Path DATA_DIR = Path.of("stubs", "data");
	private static final String ALL_TYPES = "全部课程";

	/** Lowest client version that may still run. */
	public volatile String serverVersion = "1";
	/** Newest client version. */
	public volatile String clientVersion = "1";

	private final HttpServer server;
	private final ExecutorService executor;
	private final Path filesDir;

	// Read-only catalog.
	private final String imageHost;
	private final String ccserver;
	private final JSONArray courseTypes;
	private final JSONArray goodsClasses;
	private final List<JSONObject> courses = new ArrayList<>();
	private final Map<String, JSONObject> goods = new LinkedHashMap<>();
	private final Map<String, String> goodsClassNames = new LinkedHashMap<>();

	// In-memory state, guarded by "this".
	private record User(String id, String name, String md5, String mail) {}
	private record Comment(String id, String goodsId, String userId, String userName,
			String content, String score, long ctime) {}
	private final List<User> users = new ArrayList<>();
	private final List<Comment> comments = new ArrayList<>();

	private ApiStub(HttpServer server) throws IOException {
		this.server = server;
		this.filesDir = DATA_DIR.resolve("files").toAbsolutePath().normalize();
		JSONObject catalog;
		try {
			catalog = new JSONObject(Files.readString(DATA_DIR.resolve("catalog.json")));
			imageHost = catalog.getString("imageHost");
			ccserver = catalog.getString("ccserver");
			courseTypes = catalog.getJSONArray("courseTypes");
			goodsClasses = catalog.getJSONArray("goodsClasses");
			JSONArray list = catalog.getJSONArray("courses");
			for (int i = 0; i < list.length(); i++) {
				courses.add(list.getJSONObject(i));
			}
			for (int i = 0; i < goodsClasses.length(); i++) {
				JSONObject c = goodsClasses.getJSONObject(i);
				goodsClassNames.put(c.getString("typeId"), c.getString("typeName"));
			}
			list = catalog.getJSONArray("goods");
			for (int i = 0; i < list.length(); i++) {
				goods.put(list.getJSONObject(i).getString("goodsId"), list.getJSONObject(i));
			}
			list = catalog.getJSONArray("comments");
			for (int i = 0; i < list.length(); i++) {
				JSONObject c = list.getJSONObject(i);
				comments.add(new Comment(String.valueOf(comments.size() + 1), c.getString("goodsId"), "0",
						c.getString("commentUserName"), c.getString("content"), c.getString("score"),
						Long.parseLong(c.getString("ctime"))));
			}
		} catch (JSONException e) {
			throw new IOException("bad " + DATA_DIR.resolve("catalog.json") + ": " + e.getMessage(), e);
		}
		this.executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "api-stub");
			t.setDaemon(true);
			return t;
		});
	}

	/** Binds 127.0.0.1 on the port (0 = any free port), starts serving and returns the server. */
	public static ApiStub start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ApiStub stub = new ApiStub(http);
		http.setExecutor(stub.executor);
		http.createContext("/", stub::handle);
		http.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (method.equals("GET") || method.equals("HEAD")) {
				serveFile(ex, path);
				return;
			}
			if (!method.equals("POST")) {
				send(ex, 405, "text/plain", new byte[0]);
				return;
			}
			JSONObject answer;
			try {
				JSONObject p = new JSONObject(formField(ex, "param"));
				synchronized (this) {
					answer = dispatch(path, p.optString("action", ""), p);
				}
			} catch (JSONException e) {
				answer = null;
			}
			byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
			send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
		} catch (RuntimeException e) {
			send(ex, 500, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The answer, or null for an unknown path or action. */
	private JSONObject dispatch(String path, String action, JSONObject p) throws JSONException {
		return switch (path) {
			case "/MAPI/Versions/getVersions.php" -> new JSONObject()
					.put("serverVersion", serverVersion).put("clientVersion", clientVersion);
			case "/MAPI/User/user.php" -> switch (action) {
				case "doRegister" -> register(p);
				case "doLogin" -> login(p);
				default -> null;
			};
			case "/MAPI/Course/course.php" -> switch (action) {
				case "getCourseType" -> new JSONObject().put("typeList", withAll(courseTypes));
				case "getCourseList" -> courseList(p);
				case "getVideoList" -> videoList(p);
				default -> null;
			};
			case "/MAPI/Goods/goods.php" -> switch (action) {
				case "getGoodsClass" -> new JSONObject().put("typeList", withAll(goodsClasses));
				case "getGoodsList" -> goodsList(p);
				case "getGoodsDetail" -> goodsDetail(p);
				case "getGoodsComment" -> goodsComments(p);
				case "addComment" -> addComment(p);
				default -> null;
			};
			default -> null;
		};
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		Path file = filesDir.resolve(path.replaceFirst("^/+", "")).normalize();
		if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = file.getFileName().toString();
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".html") ? "text/html; charset=utf-8"
				: name.endsWith(".json") ? "application/json; charset=utf-8"
				: "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(file));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** One field of an application/x-www-form-urlencoded body (UTF-8), "{}" if absent. */
	private static String formField(HttpExchange ex, String field) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			if (key.equals(field)) {
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return "{}";
	}

	// ---- users ----

	private JSONObject register(JSONObject p) throws JSONException {
		String name = str(p, "userName"), password = str(p, "password"), mail = str(p, "mail");
		String uid;
		if (name == null || password == null || mail == null) {
			uid = "0";
		} else if (!lengthOk(name)) {
			uid = "-3";
		} else if (!lengthOk(password)) {
			uid = "-4";
		} else if (!StringUtils.isEmail(mail)) {
			uid = "-5";
		} else if (users.stream().anyMatch(u -> u.name().equals(name))) {
			uid = "-1";
		} else if (users.stream().anyMatch(u -> u.mail().equalsIgnoreCase(mail))) {
			uid = "-2";
		} else {
			uid = String.valueOf(users.size() + 1);
			users.add(new User(uid, name, Md5Util.md5Hex(password), mail));
		}
		return new JSONObject().put("uid", uid);
	}

	private static boolean lengthOk(String s) {
		int length = StringUtils.getLength(s);
		return length >= 6 && length <= 20;
	}

	private JSONObject login(JSONObject p) throws JSONException {
		String name = str(p, "userName"), md5 = str(p, "password");
		String uid = users.stream().filter(u -> u.name().equals(name) && u.md5().equalsIgnoreCase(md5))
				.map(User::id).findFirst().orElse("0");
		return new JSONObject().put("uid", uid);
	}

	// ---- courses ----

	private JSONObject courseList(JSONObject p) throws JSONException {
		String typeId = str(p, "typeId"), keyword = str(p, "keyword");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : courses) {
			if (typeMatches(c, typeId) && keywordMatches(c.getString("courseName"), keyword)) {
				found.add(c);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : page(found, num(p, "start", 0), num(p, "count", 10))) {
			list.put(new JSONObject()
					.put("courseId", c.getString("courseId"))
					.put("courseName", enc(c.getString("courseName")))
					.put("courseImage", imageHost + c.getString("image"))
					.put("period", c.getString("period"))
					.put("description", enc(c.getString("description")))
					.put("playCount", c.getString("playCount"))
					.put("ccserver", ccserver)
					.put("level", c.getString("level")));
		}
		return new JSONObject().put("courseList", list);
	}

	private JSONObject videoList(JSONObject p) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject c : courses) {
			if (c.getString("courseId").equals(str(p, "courseId"))) {
				JSONArray videos = c.getJSONArray("videos");
				for (int i = 0; i < videos.length(); i++) {
					JSONObject v = videos.getJSONObject(i);
					list.put(new JSONObject()
							.put("videoId", v.getString("videoId"))
							.put("name", enc(v.getString("name")))
							.put("description", enc(v.getString("description")))
							.put("period", v.getString("period"))
							.put("click", v.getString("click")));
				}
			}
		}
		return new JSONObject().put("videoList", list);
	}

	// ---- goods ----

	private JSONObject goodsList(JSONObject p) throws JSONException {
		String typeId = str(p, "typeId"), keyWord = str(p, "keyWord");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			if (typeMatches(g, typeId) && keywordMatches(g.getString("goodsName"), keyWord)) {
				found.add(g);
			}
		}
		String sortKey = switch (String.valueOf(str(p, "sort"))) {
			case "0" -> "utime";
			case "1" -> "attention";
			case "2" -> "period";
			default -> "goodsId";
		};
		Comparator<JSONObject> order = Comparator.comparingLong(g -> longOf(g.optString(sortKey)));
		if ("0".equals(str(p, "seq"))) {
			order = order.reversed();
		}
		found.sort(order.thenComparingLong(g -> longOf(g.optString("goodsId"))));
		JSONArray list = new JSONArray();
		for (JSONObject g : page(found, num(p, "startPosition", 0), num(p, "number", 10))) {
			list.put(goodsItem(g));
		}
		return new JSONObject().put("goodstechList", list);
	}

	private JSONObject goodsItem(JSONObject g) throws JSONException {
		JSONObject item = new JSONObject();
		for (String key : new String[] {"goodsId", "goodsName", "goodsContent", "teacherName", "level",
				"attention", "period", "isCompleted", "utime", "imageUrl"}) {
			item.put(key, g.getString(key));
		}
		return item.put("catName", goodsClassNames.getOrDefault(g.getString("typeId"), ""));
	}

	private JSONObject goodsDetail(JSONObject p) throws JSONException {
		JSONObject g = goods.get(str(p, "goodsId"));
		return g == null ? new JSONObject()
				: goodsItem(g).put("goodsDetailContent", g.getString("goodsDetailContent"));
	}

	private JSONObject goodsComments(JSONObject p) throws JSONException {
		String goodsId = str(p, "goodsId");
		List<Comment> found = new ArrayList<>();
		for (Comment c : comments) {
			if (c.goodsId().equals(goodsId)) {
				found.add(c);
			}
		}
		found.sort(Comparator.comparingLong(Comment::ctime)
				.thenComparingLong(c -> Long.parseLong(c.id())).reversed());
		// This caller sends startPosition as a page index, not an item offset.
		int number = num(p, "number", 10);
		JSONArray list = new JSONArray();
		for (Comment c : page(found, num(p, "startPosition", 0) * number, number)) {
			list.put(new JSONObject()
					.put("commentId", c.id())
					.put("commentUserId", c.userId())
					.put("commentUserName", c.userName())
					.put("content", c.content())
					.put("ctime", String.valueOf(c.ctime()))
					.put("score", c.score()));
		}
		return new JSONObject().put("commentList", list);
	}

	private JSONObject addComment(JSONObject p) throws JSONException {
		String userId = str(p, "userId"), md5 = str(p, "password"), goodsId = str(p, "goodsId");
		String score = str(p, "score"), content = str(p, "content");
		User user = users.stream().filter(u -> u.id().equals(userId) && u.md5().equalsIgnoreCase(md5))
				.findFirst().orElse(null);
		boolean ok = user != null && goods.containsKey(goodsId) && content != null && !content.isEmpty()
				&& score != null && score.matches("[0-5]");
		if (ok) {
			comments.add(new Comment(String.valueOf(comments.size() + 1), goodsId, user.id(), user.name(),
					content, score, System.currentTimeMillis() / 1000));
		}
		return new JSONObject().put("isSuccess", ok ? "1" : "0");
	}

	// ---- helpers ----

	/** The type list with {"typeId":"0","typeName":"全部课程"} in front. */
	private static JSONArray withAll(JSONArray types) throws JSONException {
		JSONArray list = new JSONArray().put(new JSONObject().put("typeId", "0").put("typeName", ALL_TYPES));
		for (int i = 0; i < types.length(); i++) {
			list.put(types.getJSONObject(i));
		}
		return list;
	}

	private static boolean typeMatches(JSONObject item, String typeId) {
		return typeId == null || typeId.isEmpty() || typeId.equals("0") || typeId.equals(item.optString("typeId"));
	}

	private static boolean keywordMatches(String name, String keyword) {
		return keyword == null || keyword.isEmpty() || name.contains(keyword);
	}

	private static <T> List<T> page(List<T> list, int start, int count) {
		int from = Math.min(start, list.size());
		return list.subList(from, Math.min(list.size(), from + count));
	}

	/** A string field, or null when it is absent or JSON null. */
	private static String str(JSONObject p, String key) {
		return p.has(key) && !p.isNull(key) ? p.optString(key) : null;
	}

	/** A non-negative whole number field, or the default when absent or unreadable. */
	private static int num(JSONObject p, String key, int def) {
		try {
			return Math.max(0, Integer.parseInt(String.valueOf(str(p, key)).trim()));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static long longOf(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
