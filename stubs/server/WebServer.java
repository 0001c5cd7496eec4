/*
 * Stands in for the app's web server: the IYaoWebServer-N.ashx services (and IYaoWebServer.ashx) that the
 * code calls at 203.0.113.10:97 / 203.0.113.1:97, the web page that HelpWebActivity loads at the root "/"
 * (it holds the ranking that RankActivity's WebView loads from :6060/, which maps to the same root), and
 * the ad's page and pictures. It also stands in for the two sign-in services' web APIs that the code calls:
 * Weibo's /2/users/show.json (data/SinaGetHttpRequest) and WeChat's /sns/oauth2/access_token, /sns/auth,
 * /sns/oauth2/refresh_token and /sns/userinfo (data/WeixinGetNetAccess), for the stand-in accounts listed
 * in data.json ("weibo", "wechat").
 * Everything is kept in memory on the JDK's com.sun.net.httpserver; JSON with Gson; answers are computed
 * from the store. Content that only the operators make (card channels and their preset echoes, tags, the
 * ad, the assistant account 10000, the robot responders, the VIP product, the site's text, the stand-in
 * sign-in accounts) comes from stubs/server/data.json (or the file named by System property
 * iyao.server.data), read at start.
 *
 * For tests:
 *   WebServer s = WebServer.start(0);    // any free port on 127.0.0.1; sets System property iyao.server
 *   long id = s.addUser("13800000001", "123456", "小明", "m");   // a phone user (LoginName = mobile)
 *   String cardID = s.addCard(id, "1", "今天好开心");           // a card in the channel cardStoreID "1"
 *   s.addResponse(cardID, otherId);                            // otherId responds to that card
 *   The data is in public members: users (id -> User), cards (cardID -> Card), responses, relations,
 *   chats, orders (orderID -> Order), reports (AddProsecution params), logs (the log requests' params,
 *   with "req"), codes (mobile -> last SMS code), uploads (file name -> bytes), channels, data (data.json),
 *   replies (req -> the body to answer it with instead, e.g. "{}" or an error page).
 *   Change a User's public fields directly (e.g. banned, score, vipTimeEnd); synchronize on s while the
 *   app may be talking to it.
 *   s.stop();
 * Alone: java server.WebServer [port]   (default 8097)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class WebServer {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE;

	/** A user, in the shape the app's UserData / UsersBoolean read (the JSON keys are the field names). */
	public static class User {
		public long id;
		public String idstr = "", screen_name = "", name = "", nickName = "", profile_image_url = "", gender = "",
				age = "0", sign = "", ImageList = "[]", LastLoginTime = "", registerTime = "", Job = "", birth = "",
				andromeda = "", bloodType = "", hobby = "", hometown = "", emotion = "", LoginName = "", mobile = "",
				registerWay = "", qq = "", wechat = "", aiyaID = "";
		public double Latitude, Longitude;
		public long score;
		public boolean verified;
		/** VIP until this time (yyyy-MM-ddTHH:mm:ss); "" = never VIP. */
		public String vipTimeEnd = "";
		/** The tag of the same-tag feature (set by GetTagUserList, cleared by DeleteTagTitleByUser). */
		public String tagTitle = "";
		public transient String password = "";
		/** AllowUserAccess answers state 0 (login refused). */
		public transient boolean banned;
		/** data.json only: "assistant" or "robot" (robots answer GetAutoCardRespondUserData). */
		public transient String role = "";
		/** Robot: minutes it waits before its automatic response. */
		public transient int waitTime;
	}

	public static class Card {
		public String cardID, cardStoreID, detail = "", img = "";
		public long publisherID, time;
		public double latitude, longitude;
		public int checkTimes;
	}

	public static class Response {
		public String cardID;
		public long publisherID, responderID, time;
	}

	/** relationType: -1 black list, 0 none, 1 friends, 2 applied, 4 blog friend (AddOrUpdateUsers_relBean). */
	public static class Relation {
		public long userID, friendID;
		public int relationType;
	}

	public static class Chat {
		public String chatId, content;
		public long fromId, toId, time;
		public int chatType, contentType;
	}

	public static class Order {
		public String orderID, productID;
		public long userID, time;
		public boolean paid;
	}

	/** A card channel (card store) of data.json with its preset echoes. */
	public static class Channel {
		public String cardStoreID, contents, backgroundColor, defaultDetail = "";
		public List<String> echoes = new ArrayList<String>();
	}

	public final Map<Long, User> users = new LinkedHashMap<Long, User>();
	public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
	public final List<Response> responses = new ArrayList<Response>();
	public final List<Relation> relations = new ArrayList<Relation>();
	public final List<Chat> chats = new ArrayList<Chat>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
	public final Map<String, String> codes = new HashMap<String, String>();
	/** For tests: a req name mapped to the body to answer it with instead, as a failing server could. */
	public final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	public final List<Channel> channels = new ArrayList<Channel>();
	public final JsonObject data;

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Random random = new Random();
	/** Ids go on across servers in one process, so that the chat stand-in's memory never meets a reused id. */
	static long nextUserId = 100001;
	long nextCardId = 1, nextAiyaID = 800001, nextOrder = 1, nextUpload = 1;
	HttpServer http;
	ExecutorService executor;
	String base;

	public static WebServer start(int port) {
		final WebServer s;
		try {
			s = new WebServer(readData());
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "iyao-server");
				t.setDaemon(true);
				return t;
			}
		});
		s.http.setExecutor(s.executor);
		s.http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				s.handle(ex);
			}
		});
		s.http.start();
		s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		System.setProperty("iyao.server", s.base);
		return s;
	}

	public String url() {
		return base;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		if (base.equals(System.getProperty("iyao.server"))) {
			System.clearProperty("iyao.server");
		}
	}

	public static void main(String[] args) throws Exception {
		WebServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8097);
		System.out.println("iYao server replacement at " + s.url());
	}

	static JsonObject readData() throws IOException {
		String name = System.getProperty("iyao.server.data");
		File f = new File(name != null ? name : "stubs/server/data.json");
		return new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), UTF8), JsonObject.class);
	}

	WebServer(JsonObject data) {
		this.data = data;
		Gson all = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
		for (JsonElement e : data.getAsJsonArray("channels")) {
			channels.add(all.fromJson(e, Channel.class));
		}
		long now = System.currentTimeMillis();
		for (JsonElement e : data.getAsJsonArray("users")) {
			User u = all.fromJson(e, User.class);
			if (u.LastLoginTime.isEmpty()) u.LastLoginTime = time(now);
			if (u.registerTime.isEmpty()) u.registerTime = time(now);
			users.put(u.id, u);
			nextUserId = Math.max(nextUserId, u.id + 1);
		}
	}

	// ---------------------------------------------------------------- for tests

	/** Adds a phone-registered user (LoginName and mobile = loginName) and returns its id. */
	public synchronized long addUser(String loginName, String password, String name, String gender) {
		User u = new User();
		u.id = nextUserId++;
		u.LoginName = loginName;
		u.mobile = loginName;
		u.password = password;
		u.name = name;
		u.nickName = name;
		u.screen_name = name;
		u.gender = gender;
		u.registerWay = "mobile";
		u.registerTime = time(System.currentTimeMillis());
		u.LastLoginTime = u.registerTime;
		users.put(u.id, u);
		return u.id;
	}

	/** Publishes a card as PublishCard does (at the publisher's place) and returns its cardID. */
	public synchronized String addCard(long publisherID, String cardStoreID, String detail) {
		User u = users.get(publisherID);
		if (u == null || channel(cardStoreID) == null) throw new IllegalArgumentException("no such user or channel");
		return publish(u, cardStoreID, detail, u.Latitude, u.Longitude).cardID;
	}

	/** Records a response to a card as AddCardRespond does; false if not allowed. */
	public synchronized boolean addResponse(String cardID, long responderID) {
		return respond(cards.get(cardID), users.get(responderID));
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0) {
				if (ct != null && ct.startsWith("multipart/form-data")) {
					parseMultipart(body, ct, p);
				} else {
					parseForm(new String(body, UTF8), p);
				}
			}
			String text = null;
			synchronized (this) {
				if (path.matches("/IYaoWebServer(-\\d+)?\\.ashx")) {
					String req = p.get("req") == null ? "" : p.get("req");
					text = replies.containsKey(req) ? replies.get(req) : answer(req, p);
					if (text == null) {
						status = 400;
						text = "{\"error\":\"unknown req\"}";
					}
				} else if (path.equals("/2/users/show.json")) {
					text = weiboUser(p);
					if (text == null) {
						status = 400;
						text = "{\"error\":\"User does not exists!\",\"error_code\":20003,\"request\":\"/2/users/show.json\"}";
					}
				} else if (path.startsWith("/sns/")) {
					text = wechat(path, p);
				} else if (path.equals("/")) {
					type = "text/html; charset=utf-8";
					text = sitePage();
				} else if (path.equals(adPagePath())) {
					type = "text/html; charset=utf-8";
					text = adPage();
				}
			}
			if (text != null) {
				out = text.getBytes(UTF8);
			} else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
				type = "image/jpeg";
				out = uploads.get(path.substring(8));
			} else if (path.matches("/img/[0-9a-fA-F]{6}\\.png")) {
				type = "image/png";
				out = png(Integer.parseInt(path.substring(5, 11), 16));
			} else {
				status = 404;
				type = "text/plain; charset=utf-8";
				out = "not found".getBytes(UTF8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain; charset=utf-8";
			out = String.valueOf(e).getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	static void parseForm(String s, Map<String, String> out) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** Text fields as text; a file field's bytes as Base64 (as UpLoadFile's basr64str carries them). */
	static void parseMultipart(byte[] body, String ct, Map<String, String> out) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!bm.find()) return;
		String all = new String(body, LATIN1);
		for (String part : all.split(Pattern.quote("--" + bm.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h);
			Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!nm.find()) continue;
			String v = part.substring(h + 4);
			if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
			byte[] bytes = v.getBytes(LATIN1);
			out.put(nm.group(1), head.contains("filename=") ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, UTF8));
		}
	}

	// ---------------------------------------------------------------- IYaoWebServer requests

	String answer(String req, Map<String, String> p) {
		long now = System.currentTimeMillis();
		User me = users.get(num(p.get("userID")));
		if ("UserReg".equals(req)) return userReg(p, now);
		if ("LoginNameLogin".equals(req)) {
			User u = byField("LoginName", p.get("loginName"));
			if (u == null) u = byField("mobile", p.get("loginName"));
			if (u == null || u.password.isEmpty() || !u.password.equals(p.get("password"))) return "{}";
			u.LastLoginTime = time(now);
			return gson.toJson(userJson(u));
		}
		if ("AllowUserAccess".equals(req)) {
			User u = byField("LoginName", p.get("loginName"));
			return state(u != null && u.banned ? 0 : 1);
		}
		if ("GetUserInfoByID".equals(req)) return me == null ? "{}" : gson.toJson(userJson(me));
		if ("GetUserInfoByMicroblogid".equals(req)) return userOrEmpty(byField("idstr", p.get("microblogid")));
		if ("GetUserInfoByQQ".equals(req)) return userOrEmpty(byField("qq", p.get("qq")));
		if ("GetUserInfoByWechat".equals(req)) return userOrEmpty(byField("wechat", p.get("wechat")));
		if ("GetMobileIdentifyingCode".equals(req)) {
			String mobile = str(p.get("mobile"));
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(mobile, code);
			User u = mobile.isEmpty() ? null : byField("mobile", mobile);
			if (u == null && !mobile.isEmpty()) u = byField("LoginName", mobile);
			JsonObject o = new JsonObject();
			o.addProperty("code", code);
			o.addProperty("userID", u == null ? "" : String.valueOf(u.id));
			return gson.toJson(o);
		}
		if ("ModifyUserPasswordWithoutOld".equals(req)) {
			if (me == null || p.get("newPassword") == null) return state(0);
			me.password = p.get("newPassword");
			return state(1);
		}
		if ("UpdateUserInfo".equals(req)) {
			User u = users.get(num(p.get("id")));
			if (u == null) return state(0);
			if (p.containsKey("name")) {
				u.name = p.get("name");
				u.nickName = u.name;
				u.screen_name = u.name;
			}
			if (p.containsKey("age")) u.age = p.get("age");
			if (p.containsKey("birth")) u.birth = dateText(p.get("birth"));
			if (p.containsKey("Job")) u.Job = p.get("Job");
			if (p.containsKey("bloodType")) u.bloodType = p.get("bloodType");
			if (p.containsKey("sign")) u.sign = p.get("sign");
			if (p.containsKey("ImageList")) u.ImageList = p.get("ImageList");
			if (p.containsKey("profile_image_url")) u.profile_image_url = p.get("profile_image_url");
			return state(1);
		}
		if ("UpdateLatitudeAndLongitude".equals(req)) {
			if (me == null) return state(0);
			me.Latitude = dbl(p.get("latitude"));
			me.Longitude = dbl(p.get("longitude"));
			return state(1);
		}
		if ("UpdateLastLoginTime".equals(req)) {
			if (me == null) return state(0);
			me.LastLoginTime = time(now);
			return state(1);
		}
		if ("AddLoginLog".equals(req) || "AddApplicationChannel".equals(req) || "AddOnlineDevice".equals(req)
				|| "UpdateTokensType".equals(req) || "AddHtmlLinkLog".equals(req) || "AddFeaturesUseLog".equals(req)) {
			logs.add(p);
			return state(1);
		}
		if ("AddProsecution".equals(req)) {
			if (users.get(num(p.get("defendant"))) == null) return state(0);
			reports.add(p);
			return state(1);
		}
		if ("AddOrUpdateUsers_rel".equals(req)) {
			User f = users.get(num(p.get("friendID")));
			if (me == null || f == null) return state(0);
			Relation r = relation(me.id, f.id);
			if (r == null) {
				r = new Relation();
				r.userID = me.id;
				r.friendID = f.id;
				relations.add(r);
			}
			r.relationType = (int) num(p.get("relationType"));
			return state(1);
		}
		if ("DelUsers_rel".equals(req)) {
			User f = users.get(num(p.get("friendID")));
			if (me == null || f == null) return state(0);
			relations.remove(relation(me.id, f.id));
			return state(1);
		}
		if ("UpLoadFile".equals(req)) {
			byte[] bytes = Base64.getMimeDecoder().decode(str(p.get("basr64str")));
			if (bytes.length == 0) return "{}";
			String name = "u" + (nextUpload++) + ".jpg";
			uploads.put(name, bytes);
			JsonObject o = new JsonObject();
			o.addProperty("src", base + "upload/" + name);
			return gson.toJson(o);
		}
		if ("AddChat".equals(req)) {
			Chat c = new Chat();
			c.chatId = str(p.get("ChatId"));
			c.fromId = num(p.get("FromId"));
			c.toId = num(p.get("ToId"));
			c.content = str(p.get("ChatContent"));
			c.chatType = (int) num(p.get("ChatType"));
			c.contentType = (int) num(p.get("ChatContentType"));
			c.time = now;
			chats.add(c);
			return state(1);
		}
		if ("GetOneAd".equals(req)) {
			JsonObject ad = data.getAsJsonObject("ad");
			if (ad == null || millis(ad.get("deadline").getAsString()) < now) return "{}";
			JsonObject o = new JsonObject();
			o.addProperty("id", ad.get("id").getAsString());
			o.addProperty("imgSrc", abs(ad.get("imgSrc").getAsString()));
			o.addProperty("htmlSrc", abs(ad.get("htmlSrc").getAsString()));
			o.addProperty("deadline", ad.get("deadline").getAsString());
			return gson.toJson(o);
		}
		if ("GiveUserAiyaID".equals(req)) {
			if (me == null) return state(-1);
			if (!me.aiyaID.isEmpty() && !me.aiyaID.equals("0")) return state(0);
			me.aiyaID = String.valueOf(nextAiyaID++);
			return state(1);
		}
		if ("SearchUserByNameAndAiyaID".equals(req)) {
			String key = str(p.get("keyword")).trim();
			String sex = str(p.get("sex"));
			List<User> list = new ArrayList<User>();
			for (User u : users.values()) {
				if (!key.isEmpty() && (u.name.contains(key) || u.aiyaID.equals(key))
						&& (sex.isEmpty() || sex.equals("all") || sex.equals(u.gender))) {
					list.add(u);
				}
			}
			sortByDistance(list, dbl(p.get("latitude")), dbl(p.get("longitude")));
			return usersOrEmpty(page(list, p), "{}");
		}
		if ("GetAvailableCardListByType".equals(req)) {
			JsonArray a = new JsonArray();
			for (Channel ch : channels) {
				a.add(channelJson(ch));
			}
			return gson.toJson(a);
		}
		if ("PublishCard".equals(req)) {
			if (me == null || channel(p.get("cardStoreID")) == null) return state(0);
			for (Card c : cards.values()) {
				if (c.publisherID == me.id && now - c.time < MINUTE) return state(0);
			}
			Card c = publish(me, p.get("cardStoreID"), str(p.get("detail")), dbl(p.get("latitude")), dbl(p.get("longitude")));
			JsonObject o = new JsonObject();
			o.addProperty("state", 1);
			o.addProperty("cardID", c.cardID);
			return gson.toJson(o);
		}
		if ("GetNearbyCardList".equals(req)) {
			String sex = str(p.get("sex"));
			String contents = str(p.get("cardStoreContents"));
			List<Card> list = new ArrayList<Card>();
			for (Card c : newest(cards.values())) {
				User u = users.get(c.publisherID);
				if ((sex.isEmpty() || sex.equals("all") || sex.equals(u.gender))
						&& (contents.isEmpty() || contents.equals("all") || contents.equals(channel(c.cardStoreID).contents))) {
					list.add(c);
				}
			}
			double lat = dbl(p.get("latitude")), lng = dbl(p.get("longitude"));
			JsonArray a = new JsonArray();
			for (Card c : page(list, p)) {
				JsonObject o = cardJson(c);
				o.addProperty("distance", Math.round(distance(lat, lng, c.latitude, c.longitude)));
				a.add(o);
			}
			return a.size() == 0 ? "{}" : gson.toJson(a);
		}
		if ("GetHotCardList".equals(req)) {
			List<Card> list = newest(cards.values());
			Collections.sort(list, new Comparator<Card>() {
				@Override
				public int compare(Card a, Card b) {
					return respondTimes(b) - respondTimes(a);
				}
			});
			return cardsOrEmpty(page(list, p));
		}
		if ("GetCardListOfUser".equals(req)) {
			List<Card> list = new ArrayList<Card>();
			for (Card c : newest(cards.values())) {
				if (me != null && c.publisherID == me.id) list.add(c);
			}
			return cardsOrEmpty(page(list, p));
		}
		if ("GetCardInfoByID".equals(req)) {
			Card c = cards.get(p.get("cardID"));
			if (c == null) return "{}";
			c.checkTimes++;
			return gson.toJson(cardJson(c));
		}
		if ("DeleteCardByID".equals(req)) {
			Card c = cards.remove(p.get("cardID"));
			if (c == null) return state(0);
			for (int i = responses.size() - 1; i >= 0; i--) {
				if (responses.get(i).cardID.equals(c.cardID)) responses.remove(i);
			}
			return state(1);
		}
		if ("GetLastPublishCardStoreContentByUserID".equals(req)) {
			for (Card c : newest(cards.values())) {
				if (me != null && c.publisherID == me.id) {
					JsonObject o = new JsonObject();
					o.addProperty("state", channel(c.cardStoreID).contents);
					return gson.toJson(o);
				}
			}
			return "{}";
		}
		if ("GetSameTypeCardList".equals(req)) {
			// each other publisher's newest card of that channel, nearest first
			String contents = str(p.get("cardStoreContent"));
			Map<Long, Card> latest = new LinkedHashMap<Long, Card>();
			for (Card c : newest(cards.values())) {
				if (channel(c.cardStoreID).contents.equals(contents) && (me == null || c.publisherID != me.id)
						&& !latest.containsKey(c.publisherID)) {
					latest.put(c.publisherID, c);
				}
			}
			final double lat = dbl(p.get("latitude")), lng = dbl(p.get("longitude"));
			List<Card> list = new ArrayList<Card>(latest.values());
			Collections.sort(list, new Comparator<Card>() {
				@Override
				public int compare(Card a, Card b) {
					return Double.compare(distance(lat, lng, a.latitude, a.longitude), distance(lat, lng, b.latitude, b.longitude));
				}
			});
			return cardsOrEmpty(page(list, p));
		}
		if ("GetCardStoreEchoListByCardStore".equals(req)) {
			JsonArray a = new JsonArray();
			Channel ch = channel(p.get("cardStoreID"));
			if (ch != null) {
				for (String echo : ch.echoes) {
					JsonObject o = new JsonObject();
					o.addProperty("contents", echo);
					o.addProperty("cardStoreID", ch.cardStoreID);
					a.add(o);
				}
			}
			return gson.toJson(a);
		}
		if ("AddCardRespond".equals(req)) {
			return state(respond(cards.get(p.get("cardID")), users.get(num(p.get("responderID")))) ? 1 : 0);
		}
		if ("GetAutoCardRespondUserData".equals(req)) {
			Card card = cards.get(p.get("cardID"));
			Channel ch = channel(card != null ? card.cardStoreID : p.get("cardStoreID"));
			List<User> robots = new ArrayList<User>();
			for (User u : users.values()) {
				if ("robot".equals(u.role) && (me == null || u.id != me.id)) robots.add(u);
			}
			sortByDistance(robots, dbl(p.get("latitude")), dbl(p.get("longitude")));
			// the app's RobotService takes them in this order, each after its own waitTime: shortest first
			Collections.sort(robots, new Comparator<User>() {
				@Override
				public int compare(User a, User b) {
					return a.waitTime - b.waitTime;
				}
			});
			JsonArray a = new JsonArray();
			for (int i = 0; ch != null && !ch.echoes.isEmpty() && i < robots.size(); i++) {
				JsonObject o = new JsonObject();
				o.addProperty("userID", String.valueOf(robots.get(i).id));
				o.addProperty("msg", ch.echoes.get(i % ch.echoes.size()));
				o.addProperty("waitTime", String.valueOf(robots.get(i).waitTime));
				a.add(o);
			}
			return gson.toJson(a);
		}
		if ("GetUserRankingList".equals(req)) {
			// responses received in the last 7 days
			final Map<Long, Integer> count = new HashMap<Long, Integer>();
			for (Response r : responses) {
				if (now - r.time < 7 * DAY) count.put(r.publisherID, get(count, r.publisherID) + 1);
			}
			List<User> list = ranked(new Comparator<User>() {
				@Override
				public int compare(User a, User b) {
					return get(count, b.id) - get(count, a.id);
				}
			}, "all");
			JsonArray a = new JsonArray();
			for (User u : page(list, p)) {
				JsonObject o = userJson(u);
				o.addProperty("getRespondTimes", get(count, u.id));
				a.add(o);
			}
			return gson.toJson(a);
		}
		if ("GetScoreRankingList".equals(req)) {
			List<User> list = ranked(new Comparator<User>() {
				@Override
				public int compare(User a, User b) {
					return Long.compare(b.score, a.score);
				}
			}, str(p.get("sex")));
			return usersOrEmpty(page(list, p), "[]");
		}
		if ("GetUserVipInfo".equals(req)) {
			JsonObject o = new JsonObject();
			o.addProperty("isVip", me != null && isVip(me) ? 1 : 0);
			o.addProperty("vipTimeEnd", me == null ? "" : me.vipTimeEnd);
			return gson.toJson(o);
		}
		if ("GetFavorDegreeWithSomeone".equals(req)) {
			// the share (in %) of userID's responses that went to someoneID's cards
			long other = num(p.get("someoneID"));
			int all = 0, to = 0;
			for (Response r : responses) {
				if (me != null && r.responderID == me.id) {
					all++;
					if (r.publisherID == other) to++;
				}
			}
			return state(all == 0 ? 0 : to * 100 / all);
		}
		if ("GetCardRespondHistoryWithSomeone".equals(req)) {
			User other = users.get(num(p.get("someoneID")));
			if (me == null || other == null) return "{}";
			JsonObject o = history(me, other);
			return o == null ? "{}" : gson.toJson(o);
		}
		if ("GetCardRespondHistoryWithAnyone".equals(req)) {
			if (me == null) return "{}";
			final Map<Long, Long> last = new HashMap<Long, Long>();
			for (Response r : responses) {
				long other = r.responderID == me.id ? r.publisherID : r.publisherID == me.id ? r.responderID : -1;
				if (other >= 0 && other != me.id) last.put(other, r.time);
			}
			List<User> list = new ArrayList<User>();
			for (Long id : last.keySet()) {
				list.add(users.get(id));
			}
			Collections.sort(list, new Comparator<User>() {
				@Override
				public int compare(User a, User b) {
					return Long.compare(last.get(b.id), last.get(a.id));
				}
			});
			JsonArray a = new JsonArray();
			for (User u : page(list, p)) {
				a.add(history(me, u));
			}
			return a.size() == 0 ? "{}" : gson.toJson(a);
		}
		if ("GetCardListByPublisherAndResponder".equals(req)) {
			long pub = num(p.get("publisherID")), resp = num(p.get("responderID"));
			Map<String, Integer> times = new LinkedHashMap<String, Integer>();
			for (Response r : responses) {
				if (r.publisherID == pub && r.responderID == resp) times.put(r.cardID, get(times, r.cardID) + 1);
			}
			List<Card> list = new ArrayList<Card>();
			for (Card c : newest(cards.values())) {
				if (times.containsKey(c.cardID)) list.add(c);
			}
			JsonArray a = new JsonArray();
			for (Card c : page(list, p)) {
				JsonObject o = cardJson(c);
				o.addProperty("respondTimes", times.get(c.cardID));
				a.add(o);
			}
			return a.size() == 0 ? "{}" : gson.toJson(a);
		}
		if ("GetAvailableTagList".equals(req)) {
			JsonArray tags = data.getAsJsonArray("tags");
			JsonArray a = new JsonArray();
			for (JsonElement e : tags) {
				JsonObject o = new JsonObject();
				o.addProperty("title", e.getAsJsonObject().get("title").getAsString());
				o.addProperty("ico", abs(e.getAsJsonObject().get("ico").getAsString()));
				a.add(o);
			}
			return a.size() == 0 ? "{}" : gson.toJson(a);
		}
		if ("GetTagTitleByUser".equals(req)) {
			JsonObject o = new JsonObject();
			o.addProperty("state", me == null ? "" : me.tagTitle);
			return gson.toJson(o);
		}
		if ("DeleteTagTitleByUser".equals(req)) {
			if (me == null) return state(0);
			me.tagTitle = "";
			return state(1);
		}
		if ("GetTagUserList".equals(req)) {
			String tag = str(p.get("tagTitle"));
			if (me != null && !tag.isEmpty()) me.tagTitle = tag;
			List<User> list = new ArrayList<User>();
			for (User u : users.values()) {
				if (!tag.isEmpty() && tag.equals(u.tagTitle) && u != me) list.add(u);
			}
			return usersOrEmpty(page(list, p), "[]");
		}
		if ("GetProductInfoOfVip".equals(req)) return gson.toJson(data.getAsJsonObject("vipProduct"));
		if ("AddOrderOfVip".equals(req)) {
			JsonObject product = data.getAsJsonObject("vipProduct");
			if (me == null || !product.get("productID").getAsString().equals(p.get("productID"))) return "{}";
			Order o = new Order();
			o.orderID = "VIP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + (nextOrder++);
			o.productID = p.get("productID");
			o.userID = me.id;
			o.time = now;
			orders.put(o.orderID, o);
			JsonObject j = new JsonObject();
			j.addProperty("orderID", o.orderID);
			return gson.toJson(j);
		}
		if ("UpdateOrderStateForPaySuccessOfVip".equals(req)) {
			Order o = orders.get(p.get("orderID"));
			if (o == null || o.paid) return state(0);
			o.paid = true;
			User u = users.get(o.userID);
			long from = Math.max(now, u.vipTimeEnd.isEmpty() ? 0 : millis(u.vipTimeEnd));
			u.vipTimeEnd = time(from + data.getAsJsonObject("vipProduct").get("days").getAsInt() * DAY);
			return state(1);
		}
		return null;
	}

	String userReg(Map<String, String> p, long now) {
		String login = str(p.get("LoginName"));
		if (!login.isEmpty() && byField("LoginName", login) != null) return "{}";
		User u = new User();
		try {
			for (Field f : User.class.getFields()) {
				String v = p.get(f.getName());
				if (v == null || Modifier.isTransient(f.getModifiers()) || f.getName().equals("id")) continue;
				if (f.getType() == String.class) {
					f.set(u, v);
				} else if (f.getType() == double.class) {
					f.set(u, dbl(v));
				} else if (f.getType() == boolean.class) {
					f.set(u, Boolean.parseBoolean(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		u.id = nextUserId++;
		u.password = str(p.get("password"));
		u.birth = dateText(u.birth);
		u.registerTime = time(now);
		u.LastLoginTime = u.registerTime;
		u.vipTimeEnd = "";
		u.tagTitle = "";
		u.aiyaID = "";
		if (u.nickName.isEmpty()) u.nickName = u.name;
		// a Weibo/QQ/WeChat account's login name (AllowUserAccess finds the user by it) is its id there
		if (u.LoginName.isEmpty()) u.LoginName = !u.idstr.isEmpty() ? u.idstr : !u.qq.isEmpty() ? u.qq : u.wechat;
		users.put(u.id, u);
		return gson.toJson(userJson(u));
	}

	Card publish(User u, String cardStoreID, String detail, double lat, double lng) {
		Card c = new Card();
		c.cardID = String.valueOf(nextCardId++);
		c.publisherID = u.id;
		c.cardStoreID = cardStoreID;
		c.detail = detail;
		c.latitude = lat;
		c.longitude = lng;
		c.time = System.currentTimeMillis();
		cards.put(c.cardID, c);
		u.score += 10;
		return c;
	}

	boolean respond(Card c, User responder) {
		if (c == null || responder == null || responder.id == c.publisherID) return false;
		Response r = new Response();
		r.cardID = c.cardID;
		r.publisherID = c.publisherID;
		r.responderID = responder.id;
		r.time = System.currentTimeMillis();
		responses.add(r);
		responder.score += 2;
		users.get(c.publisherID).score += 5;
		return true;
	}

	/** {user, totalRespondFromMe, totalRespondFromOther}, or null when the two never responded to each other. */
	JsonObject history(User me, User other) {
		long fromMe = 0, fromOther = 0;
		for (Response r : responses) {
			if (r.responderID == me.id && r.publisherID == other.id) fromMe++;
			if (r.responderID == other.id && r.publisherID == me.id) fromOther++;
		}
		if (fromMe + fromOther == 0) return null;
		JsonObject o = new JsonObject();
		o.add("user", userJson(other));
		o.addProperty("totalRespondFromMe", fromMe);
		o.addProperty("totalRespondFromOther", fromOther);
		return o;
	}

	// ---------------------------------------------------------------- shapes

	JsonObject userJson(User u) {
		JsonObject o = gson.toJsonTree(u).getAsJsonObject();
		long g = 1;
		while (u.score >= 50 * g * (g + 1)) g++;
		o.addProperty("grade", g);
		o.addProperty("scoreOfCurrentLevel", 50 * g * (g - 1));
		o.addProperty("scoreOfNextLevel", 50 * g * (g + 1));
		o.addProperty("isVip", isVip(u));
		o.addProperty("profile_image_url", abs(u.profile_image_url));
		try {
			JsonArray imgs = new JsonArray();
			for (JsonElement e : gson.fromJson(u.ImageList, JsonArray.class)) {
				imgs.add(abs(e.getAsString()));
			}
			o.addProperty("ImageList", gson.toJson(imgs));
		} catch (RuntimeException e) {
			// not a list of addresses: sent as kept
		}
		return o;
	}

	JsonObject channelJson(Channel ch) {
		int all = 0, answered = 0;
		for (Card c : cards.values()) {
			if (c.cardStoreID.equals(ch.cardStoreID)) {
				all++;
				if (respondTimes(c) > 0) answered++;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("cardStoreID", ch.cardStoreID);
		o.addProperty("contents", ch.contents);
		o.addProperty("backgroundColor", ch.backgroundColor);
		o.addProperty("defaultDetail", ch.defaultDetail);
		o.addProperty("resonanceRate", (all == 0 ? 0 : answered * 100 / all) + "%");
		return o;
	}

	JsonObject cardJson(Card c) {
		JsonObject o = new JsonObject();
		Channel ch = channel(c.cardStoreID);
		o.addProperty("cardID", c.cardID);
		o.addProperty("publishTime", time(c.time));
		o.addProperty("checkTimes", c.checkTimes);
		o.addProperty("respondTimes", respondTimes(c));
		o.addProperty("detail", c.detail);
		o.addProperty("img", c.img);
		o.addProperty("cardStoreContent", ch.contents);
		o.addProperty("latitude", c.latitude);
		o.addProperty("longitude", c.longitude);
		o.add("cardInfo", channelJson(ch));
		o.add("publishUser", userJson(users.get(c.publisherID)));
		return o;
	}

	String userOrEmpty(User u) {
		return u == null ? "{}" : gson.toJson(userJson(u));
	}

	String usersOrEmpty(List<User> list, String empty) {
		JsonArray a = new JsonArray();
		for (User u : list) {
			a.add(userJson(u));
		}
		return a.size() == 0 ? empty : gson.toJson(a);
	}

	String cardsOrEmpty(List<Card> list) {
		JsonArray a = new JsonArray();
		for (Card c : list) {
			a.add(cardJson(c));
		}
		return a.size() == 0 ? "{}" : gson.toJson(a);
	}

	String state(int state) {
		return "{\"state\":" + state + "}";
	}

	// ---------------------------------------------------------------- store helpers

	User byField(String field, String value) {
		if (value == null || value.isEmpty()) return null;
		try {
			Field f = User.class.getField(field);
			for (User u : users.values()) {
				if (value.equals(f.get(u))) return u;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	Channel channel(String cardStoreID) {
		for (Channel ch : channels) {
			if (ch.cardStoreID.equals(cardStoreID)) return ch;
		}
		return null;
	}

	Relation relation(long userID, long friendID) {
		for (Relation r : relations) {
			if (r.userID == userID && r.friendID == friendID) return r;
		}
		return null;
	}

	int respondTimes(Card c) {
		int n = 0;
		for (Response r : responses) {
			if (r.cardID.equals(c.cardID)) n++;
		}
		return n;
	}

	boolean isVip(User u) {
		return !u.vipTimeEnd.isEmpty() && millis(u.vipTimeEnd) > System.currentTimeMillis();
	}

	/** App users (not the operators' assistant and robots) of a sex ("all" or "" = both), sorted. */
	List<User> ranked(Comparator<User> order, String sex) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.role.isEmpty() && (sex.isEmpty() || sex.equals("all") || sex.equals(u.gender))) list.add(u);
		}
		Collections.sort(list, order);
		return list;
	}

	static List<Card> newest(Collection<Card> all) {
		List<Card> list = new ArrayList<Card>(all);
		Collections.sort(list, new Comparator<Card>() {
			@Override
			public int compare(Card a, Card b) {
				return a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(num(b.cardID), num(a.cardID));
			}
		});
		return list;
	}

	static void sortByDistance(List<User> list, final double lat, final double lng) {
		Collections.sort(list, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Double.compare(distance(lat, lng, a.Latitude, a.Longitude), distance(lat, lng, b.Latitude, b.Longitude));
			}
		});
	}

	/** pageIndex from 1; pageSize or pageIndex of -1 (or missing) = everything. */
	static <T> List<T> page(List<T> list, Map<String, String> p) {
		long size = num(p.get("pageSize")), index = num(p.get("pageIndex"));
		if (size <= 0 || index <= 0) return list;
		int from = (int) Math.min(list.size(), (index - 1) * size);
		return list.subList(from, (int) Math.min(list.size(), from + size));
	}

	static <K> int get(Map<K, Integer> m, K k) {
		Integer v = m.get(k);
		return v == null ? 0 : v;
	}

	/** Metres between two places (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(ms));
	}

	static long millis(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(t).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A date as the server keeps it (yyyy-MM-ddTHH:mm:ss), from the forms the app sends. */
	static String dateText(String s) {
		for (String f : new String[] { "yyyy-M-d'T'H:m:s", "yyyy-M-d H:m:s", "yyyy-M-d" }) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(f);
				in.setLenient(false);
				return time(in.parse(s).getTime());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return s;
	}

	/** data.json's addresses are relative to this server. */
	String abs(String src) {
		return src.isEmpty() || src.startsWith("http") ? src : base + src;
	}

	// ---------------------------------------------------------------- sign-in services' web APIs

	String weiboUser(Map<String, String> p) {
		// Only the accounts under "weibo" in data.json are found, and only by uid together with
		// their own access_token; Weibo's users/show.json also finds a user by screen_name.
		for (JsonElement e : data.getAsJsonArray("weibo")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("uid").getAsString().equals(p.get("uid")) && a.get("access_token").getAsString().equals(p.get("access_token"))) {
				// A few fields only; Weibo's service also returns location, description, follower
				// and status counts and more.
				JsonObject o = new JsonObject();
				o.addProperty("id", a.get("uid").getAsLong());
				o.addProperty("idstr", a.get("uid").getAsString());
				o.addProperty("screen_name", a.get("screen_name").getAsString());
				o.addProperty("name", a.get("name").getAsString());
				o.addProperty("gender", a.get("gender").getAsString());
				// profile_image_url gets the same address as avatar_hd; Weibo gives the small
				// 50-pixel avatar there and the full-size one only in avatar_hd.
				o.addProperty("profile_image_url", abs(a.get("avatar_hd").getAsString()));
				o.addProperty("avatar_hd", abs(a.get("avatar_hd").getAsString()));
				o.addProperty("verified", a.get("verified").getAsBoolean());
				return gson.toJson(o);
			}
		}
		return null;
	}

	String wechat(String path, Map<String, String> p) {
		for (JsonElement e : data.getAsJsonArray("wechat")) {
			JsonObject a = e.getAsJsonObject();
			boolean token = a.get("access_token").getAsString().equals(p.get("access_token"))
					&& a.get("openid").getAsString().equals(p.get("openid"));
			// appid, secret and grant_type are never checked, and a code is accepted any number of
			// times; WeChat's service requires those parameters and takes each code only once.
			if ((path.equals("/sns/oauth2/access_token") && a.get("code").getAsString().equals(p.get("code")))
					|| (path.equals("/sns/oauth2/refresh_token") && a.get("refresh_token").getAsString().equals(p.get("refresh_token")))) {
				JsonObject o = new JsonObject();
				o.addProperty("access_token", a.get("access_token").getAsString());
				o.addProperty("expires_in", 7200);
				o.addProperty("refresh_token", a.get("refresh_token").getAsString());
				o.addProperty("openid", a.get("openid").getAsString());
				// Always snsapi_userinfo, whatever scope was asked for; WeChat reports the scope
				// the user actually granted.
				o.addProperty("scope", "snsapi_userinfo");
				return gson.toJson(o);
			}
			if (path.equals("/sns/auth") && token) return "{\"errcode\":0,\"errmsg\":\"ok\"}";
			if (path.equals("/sns/userinfo") && token) {
				// WeChat's /sns/userinfo also returns a privilege array, which is left out here.
				JsonObject o = new JsonObject();
				for (String k : new String[] { "openid", "nickname", "province", "city", "country", "unionid" }) {
					o.addProperty(k, a.get(k).getAsString());
				}
				o.addProperty("sex", a.get("sex").getAsInt());
				o.addProperty("headimgurl", abs(a.get("headimgurl").getAsString()));
				return gson.toJson(o);
			}
		}
		if (path.equals("/sns/oauth2/access_token")) return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
		if (path.equals("/sns/oauth2/refresh_token")) return "{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}";
		return "{\"errcode\":40003,\"errmsg\":\"invalid openid\"}";
	}

	// ---------------------------------------------------------------- pages and pictures

	/** The app's web page: the site's text and the score ranking (a tap opens the profile in RankActivity). */
	String sitePage() {
		JsonObject site = data.getAsJsonObject("site");
		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
				.append("<title>").append(html(site.get("title").getAsString())).append("</title></head><body>")
				.append("<h1>").append(html(site.get("title").getAsString())).append("</h1>");
		for (JsonElement e : site.getAsJsonArray("text")) {
			sb.append("<p>").append(html(e.getAsString())).append("</p>");
		}
		sb.append("<h2>积分排行榜</h2><ol id=\"rank\">");
		List<User> list = ranked(new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Long.compare(b.score, a.score);
			}
		}, "all");
		for (User u : list.subList(0, Math.min(50, list.size()))) {
			sb.append("<li onclick=\"if(window.dataAction)dataAction.goOtherData('").append(u.id).append("')\">")
					.append(html(u.name)).append(" · ").append(u.score).append("分</li>");
		}
		sb.append("</ol>");
		if (list.isEmpty()) sb.append("<p>还没有人上榜</p>");
		return sb.append("</body></html>").toString();
	}

	String adPagePath() {
		JsonObject ad = data.getAsJsonObject("ad");
		return ad == null ? "" : "/" + ad.get("htmlSrc").getAsString();
	}

	String adPage() {
		JsonObject ad = data.getAsJsonObject("ad");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(ad.get("title").getAsString())
				+ "</title></head><body><h1>" + html(ad.get("title").getAsString()) + "</h1><p>"
				+ html(ad.get("text").getAsString()) + "</p></body></html>";
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A 64x64 PNG of one colour (placeholder pictures: avatars, tag icons, the ad banner). */
	static byte[] png(int rgb) throws IOException {
		int w = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16 & 255);
				raw.write(rgb >> 8 & 255);
				raw.write(rgb & 255);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream dz = new DeflaterOutputStream(z);
		dz.write(raw.toByteArray());
		dz.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		int n = body.length;
		out.write(new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n });
		byte[] t = type.getBytes(LATIN1);
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
