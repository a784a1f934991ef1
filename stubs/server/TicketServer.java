/*
 * Replacement server (a stand-in, not the real thing). The app talks to a bus-ticket server, a
 * weather service and a download host that cannot be had here. This small HTTP server on 127.0.0.1
 * replaces all three, and also serves the four WebView pages. It works from its own data
 * (/server/data.json on the class path: stations, destinations, buses, settings, weather) and from
 * what the app sends. Users, passengers, feedback and orders live in memory.
 *   /hostconfig            host config (R.string.HTTPHOST), answers njWxServiceUrl = <base>/nj
 *   /nj/<endpoint>         ticket server; requests are read back with the inverse of the app's
 *                          nj.road.util.{EncryptUtil,CryptoUtil,SignUtil} (same algorithms and keys)
 *   /weather/<code>.html   weather service (R.string.WEATHER)
 *   /pages/<name>.html     czjs, gywm, gpxz, fwzn (R.string.*url)
 *   settings.apk_path      APK download named by androidVer
 * Run alone: java -cp <classes>:<android-all jar> server.TicketServer [port]
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request is handled under the server's lock, and expire() first ages the orders by the
 * clock; the path then picks the host config, a ticket endpoint, weather, a page or the APK, and a
 * path that matches none of these, or an exception that escapes to handle, gets a 404. For ticket
 * endpoints, api looks the name up in ENDPOINTS for the data encoding and success message, params
 * unwraps the GET or POST envelope and AES-decrypts each value whose key lacks the v_ prefix, call
 * dispatches on the name, and reply wraps the result with rtn_code and rtn_msg. A check that fails
 * throws Refused, whose code and message go into the same reply shape, while any other exception
 * answers FAIL. An order starts unpaid in retainBus, and alipayPayData or unionpaySendOrder marks
 * it paying_5 or paying_1. paySync needs the mark that matches pay_type before it sets the order
 * to paid, and expire() later turns unpaid orders into expired ones and paid orders into finished
 * ones.
 */
public class TicketServer implements HttpHandler {
	public static final int PORT = 18765;
	/** The one failure code: outside 1-20, 55, 90, 99 and 100, which the app's handlers use. */
	static final int FAIL = 1001;
	// The keys of the app's EncryptUtil (each value), CryptoUtil (POST block) and SignUtil (GET).
	static final String VALUE_KEY = "njroadticket2014", BLOCK_KEY = "nj*road#", SIGN_KEY = "nj_road_sign";
	// Order states are the labels the app shows as order_state.
	static final String UNPAID = "待支付", PAID = "已支付", DONE = "已完成", CANCELLED = "已取消", EXPIRED = "已超时";
	/** state -> query_kind, pay_state, note_state */
	static final Map<String, String[]> STATES = new HashMap<String, String[]>();
	/** endpoint -> data encoding (S string holding an array, A array, O object, - none), success message */
	static final Map<String, String[]> ENDPOINTS = new HashMap<String, String[]>();
	static {
		STATES.put(UNPAID, new String[] { "0", "未支付", "未出票" });
		STATES.put(PAID, new String[] { "1", "已支付", "未取票" });
		STATES.put(DONE, new String[] { "2", "已支付", "已发车" });
		STATES.put(CANCELLED, new String[] { "2", "未支付", "已作废" });
		STATES.put(EXPIRED, new String[] { "2", "未支付", "已作废" });
		for (String s : ("dataVer S 成功;androidVer S 成功;dataInfo A 成功;queryRstDetail A 成功;queryDst A 成功;"
				+ "queryHst A 成功;queryCertType A 成功;queryNotifyInfo A 成功;userRegister - 注册成功;"
				+ "userLogin A 登录成功;userUpdate - 修改成功;modiPwd - 密码修改成功;findPwd A 成功;"
				+ "saveCperson - 添加乘车人成功;updateCperson - 修改乘车人成功;deleteCperson - 删除乘车人成功;"
				+ "queryCperson A 成功;ideaSave - 提交成功;queryBus S 成功;retainBus S 订票成功，请在保留时间内支付;"
				+ "queryOrder S 成功;cancelOrder - 订单已取消;orderPaySync S 支付成功;alipayPayData O 成功;"
				+ "unionpaySendOrder A 成功;unionpayGetPay A 成功").split(";")) {
			String[] f = s.split(" ");
			ENDPOINTS.put(f[0], new String[] { f[1], f[2] });
		}
	}

	/** The data loaded from data.json; a test may change it (e.g. settings) before the app runs. */
	public final JSONObject data;
	/** data.settings: app_version, min_version, cert_flag, max_days, retain_seconds, pay_type ... */
	public final JSONObject settings;
	/** In memory: users by reg_id (with reg_psw), passengers by reg_id then name, orders by reserve_no. */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	public final Map<String, Map<String, JSONObject>> passengers = new HashMap<String, Map<String, JSONObject>>();
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	public final JSONArray ideas = new JSONArray();
	final HttpServer http;
	final ExecutorService pool = Executors.newCachedThreadPool();
	final String base;
	final Random random = new Random();
	int serial;

	TicketServer(int port) throws IOException {
		InputStream in = TicketServer.class.getResourceAsStream("/server/data.json");
		try {
			data = new JSONObject(new String(in.readAllBytes(), UTF_8));
			settings = data.getJSONObject("settings");
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server with fresh data from data.json on 127.0.0.1:port (0 picks a free port). */
	public static TicketServer start(int port) throws IOException {
		return new TicketServer(port);
	}

	/** Starts a server with fresh data on the app's port, 18765. */
	public static TicketServer start() throws IOException {
		return start(PORT);
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		TicketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Replacement ticket server running on " + server.base
				+ " (host config " + server.base + "/hostconfig); stop with Ctrl-C");
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
		byte[] body = null;
		try {
			synchronized (this) {
				expire();
				if (path.equals("/hostconfig"))
					body = reply('S', 0, "成功", arr(new JSONObject().put("njWxServiceUrl", base + "/nj")));
				else if (path.startsWith("/nj/"))
					body = api(ex, path.substring(path.lastIndexOf('/') + 1));
				else if (path.startsWith("/weather/") && path.endsWith(".html")) {
					JSONObject w = data.getJSONObject("weather").optJSONObject(path.substring(9, path.length() - 5));
					if (w != null)
						body = new JSONObject().put("weatherinfo", w).toString().getBytes(UTF_8);
				} else if (path.startsWith("/pages/")) {
					body = page(path.substring(7));
					type = "text/html; charset=UTF-8";
				} else if (path.equals(settings.optString("apk_path"))) {
					body = apk();
					type = "application/vnd.android.package-archive";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	byte[] api(HttpExchange ex, String name) throws JSONException {
		String[] ep = ENDPOINTS.get(name);
		if (ep == null)
			return null;
		char enc = ep[0].charAt(0);
		try {
			return reply(enc, 0, ep[1], call(name, params(ex)));
		} catch (Refused r) {
			// unionpayGetPay reads item 0 of data before it looks at the code
			return reply(enc, r.code, r.getMessage(), r.code == 55 ? arr(new JSONObject()) : null);
		} catch (Exception e) {
			e.printStackTrace();
			return reply(enc, FAIL, "请求处理失败", null);
		}
	}

	static byte[] reply(char enc, int code, String msg, Object payload) throws JSONException {
		JSONObject r = new JSONObject().put("rtn_code", code).put("rtn_msg", msg);
		if (enc == 'S')
			r.put("data", (payload == null ? new JSONArray() : payload).toString());
		else if (enc == 'A')
			r.put("data", payload == null ? new JSONArray() : payload);
		else if (enc == 'O')
			r.put("data", payload == null ? new JSONObject() : payload);
		return r.toString().getBytes(UTF_8);
	}

	/** Reads the envelope back: GET param_key + secret_key, or POST {"param_key": DES cipher}. */
	static JSONObject params(HttpExchange ex) throws Exception {
		JSONObject json;
		if (ex.getRequestMethod().equals("GET")) {
			Map<String, String> query = new HashMap<String, String>();
			for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					query.put(kv.substring(0, i), kv.substring(i + 1));
			}
			json = new JSONObject(URLDecoder.decode(query.get("param_key"), "UTF-8"));
			TreeMap<String, String> sorted = new TreeMap<String, String>();
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String k = it.next();
				sorted.put(k, json.getString(k));
			}
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, String> e : sorted.entrySet())
				signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			if (!md5(signed + "&key=" + SIGN_KEY).equals(query.get("secret_key")))
				throw new Refused(FAIL, "请求签名校验失败");
		} else {
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			json = new JSONObject(URLDecoder.decode(des(new JSONObject(body).getString("param_key")), "UTF-8"));
		}
		JSONObject p = new JSONObject();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String k = it.next();
			p.put(k, k.startsWith("v_") ? json.getString(k) : aes(json.getString(k)));
		}
		return p;
	}

	Object call(String name, JSONObject p) throws Exception {
		String reg = p.optString("reg_id");
		JSONObject user = users.get(reg);
		JSONArray list = new JSONArray();
		switch (name) {
		case "dataVer":
			return arr(data.getJSONObject("versions"));
		case "androidVer":
			return arr(new JSONObject().put("p1", settings.optString("app_version"))
					.put("p2", base + settings.optString("apk_path")).put("p3", settings.optString("app_notes")));
		case "dataInfo":
			return arr(pick(settings, "yhzn_ms gpxz_ms gywm_ms pay_type wz_remark cert_flag max_days max_tickets max_tptickets"));
		case "queryRstDetail":
			for (JSONObject st : list("stations"))
				list.put(pick(st, "cs_code cs_name st_code st_name dg_flag bp_flag pinyin_head weather_city qp_remark bus_line remark address telephone"));
			return list;
		case "queryDst":
		case "queryHst":
			for (JSONObject d : list("destinations"))
				if (name.equals("queryDst") || d.optBoolean("hot"))
					list.put(pick(d, "st_code st_name"));
			return list;
		case "queryCertType":
			for (JSONObject c : list("cert_types"))
				list.put(pick(c, "cert_type cert_name"));
			return list;
		case "queryNotifyInfo":
			return arr(new JSONObject().put("tzxx", settings.optString("notice")));
		case "userRegister":
			check(!reg.isEmpty() && !p.optString("reg_psw").isEmpty(), "用户名和密码不能为空");
			check(user == null, "用户名" + reg + "已被注册");
			users.put(reg, pick(p, "reg_id reg_psw tname mobile cert_type cert_no email"));
			return null;
		case "userLogin":
			check(user != null && user.getString("reg_psw").equals(p.optString("reg_psw")), "用户名或密码错误");
			return arr(pick(user, "reg_id tname mobile cert_type cert_no email"));
		case "userUpdate":
			check(user != null, "用户不存在，请重新登录");
			for (String k : "mobile tname cert_no cert_type email".split(" "))
				if (!p.optString(k).isEmpty()) // the app always sends an empty email
					user.put(k, p.optString(k));
			return null;
		case "modiPwd":
			check(user != null && user.getString("reg_psw").equals(p.optString("old_psw")), "原密码错误");
			check(!p.optString("new_psw").isEmpty(), "新密码不能为空");
			user.put("reg_psw", p.optString("new_psw"));
			return null;
		case "findPwd":
			check(user != null && user.getString("mobile").equals(p.optString("mobile")), "用户名与手机号码不匹配");
			return arr(new JSONObject().put("pwd", user.getString("reg_psw")));
		case "saveCperson":
		case "updateCperson":
		case "deleteCperson":
			check(user != null, "用户不存在，请重新登录");
			if (!passengers.containsKey(reg))
				passengers.put(reg, new LinkedHashMap<String, JSONObject>());
			Map<String, JSONObject> own = passengers.get(reg);
			String tname = p.optString("tname");
			if (name.equals("saveCperson"))
				check(!tname.isEmpty() && !own.containsKey(tname), tname.isEmpty() ? "姓名不能为空" : "乘车人" + tname + "已存在");
			else
				check(own.containsKey(tname), "乘车人" + tname + "不存在");
			if (name.equals("deleteCperson"))
				own.remove(tname);
			else
				own.put(tname, pick(p, "tname cert_type cert_no mobile email"));
			return null;
		case "queryCperson":
			if (passengers.containsKey(reg))
				for (JSONObject c : passengers.get(reg).values()) {
					String certName = "";
					for (JSONObject t : list("cert_types"))
						if (t.getString("cert_type").equals(c.getString("cert_type")))
							certName = t.getString("cert_name");
					list.put(pick(c, "email tname mobile cert_type cert_no").put("cert_type_name", certName));
				}
			return list;
		case "ideaSave":
			check(!p.optString("cntext").isEmpty(), "意见内容不能为空");
			ideas.put(pick(p, "reg_id tname mobile email ttle cntext").put("time", now("yyyyMMddHHmmss")));
			return null;
		case "queryBus":
			return queryBus(p);
		case "retainBus":
			return retainBus(p);
		case "queryOrder":
			String kind = p.optString("query_kind");
			check(kind.matches("[012]"), "查询类型有误");
			List<JSONObject> all = new ArrayList<JSONObject>(orders.values());
			Collections.reverse(all); // newest first
			for (JSONObject o : all)
				if (o.getString("reg_id").equals(reg) && STATES.get(o.getString("state"))[0].equals(kind))
					list.put(view(o));
			return list;
		case "cancelOrder":
			JSONObject order = orders.get(p.optString("order_no"));
			check(order != null && order.getString("reg_id").equals(reg), "订单不存在");
			check(order.getString("state").equals(UNPAID), "订单" + order.getString("state") + "，不能取消");
			order.put("state", CANCELLED);
			return null;
		case "orderPaySync":
			return paySync(p);
		case "alipayPayData":
			order = payable(p.optString("order_no"), 1);
			order.put("paying_5", now("yyyyMMddHHmmss"));
			return new JSONObject().put("dataInfo", "out_trade_no=\"" + order.getString("reserve_no")
					+ "\"&subject=\"" + order.getString("rst_name") + "-" + order.getString("dst_name")
					+ "汽车票\"&body=\"" + order.getString("drive_date") + " " + order.getString("plan_time")
					+ "发车，全票" + order.getString("full_tickets") + "张，半票" + order.getString("half_tickets")
					+ "张\"&total_fee=\"" + order.getString("total_amt") + "\"&it_b_pay=\""
					+ ((order.getLong("deadline") - millis()) / 60000 + 1) + "m\"");
		case "unionpaySendOrder":
			order = payable(p.optString("ddh"), 0);
			check(new BigDecimal(p.optString("ddje")).compareTo(new BigDecimal(order.getString("total_amt"))) == 0, "订单金额不符");
			String time = now("yyyyMMddHHmmss");
			order.put("paying_1", time).put("ddsj", time).put("bank_no", time + String.format("%04d", ++serial));
			return arr(new JSONObject().put("ddh", order.getString("bank_no")).put("ddsj", time));
		case "unionpayGetPay":
			if (older(p.optString("v_version")))
				throw new Refused(55, "版本不支持请先升级");
			order = null;
			for (JSONObject o : orders.values())
				if (o.optString("bank_no").equals(p.optString("ddh")) && o.getString("ddsj").equals(p.optString("ddsj")))
					order = o;
			check(order != null, "银行交易不存在");
			check(order.getString("state").equals(UNPAID), "订单" + order.getString("state") + "，不能支付");
			return arr(new JSONObject().put("fhxx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<upomp application=\"LanchPay.Req\" version=\"1.0.0\"><merchantName>"
					+ settings.optString("merchant_name") + "</merchantName><merchantOrderId>"
					+ order.getString("bank_no") + "</merchantOrderId><merchantOrderTime>" + order.getString("ddsj")
					+ "</merchantOrderTime><merchantOrderAmt>"
					+ new BigDecimal(order.getString("total_amt")).movePointRight(2).intValue()
					+ "</merchantOrderAmt><merchantOrderDesc>" + order.getString("reserve_no") + " "
					+ order.getString("rst_name") + "-" + order.getString("dst_name") + "</merchantOrderDesc></upomp>"));
		}
		return null;
	}

	JSONArray queryBus(JSONObject p) throws Exception {
		if (older(p.optString("v_version")))
			throw new Refused(90, "版本不支持，请先升级");
		String date = p.optString("drive_date"), from = p.optString("rst_name"), to = p.optString("dst_name");
		JSONArray list = new JSONArray();
		if (onSale(date))
			for (JSONObject bus : list("buses")) {
				JSONObject st = find("stations", bus.getString("rstcode")), dst = find("destinations", bus.getString("dstcode"));
				if ((st.getString("st_name").equals(from) || st.getString("cs_name").equals(from))
						&& dst.getString("st_name").equals(to) && !departed(date, bus.getString("plan_time")))
					list.put(pick(bus, "bus_code plan_time driving_time carr_name valid_seat full_price half_price rstcode dstcode")
							.put("drive_date", date).put("rst_name", st.getString("st_name"))
							.put("dst_name", dst.getString("st_name")).put("tst_name", bus.optString("tst_name", dst.getString("st_name")))
							.put("sstcode", bus.optString("sstcode", bus.getString("rstcode")))
							.put("available_tickets", String.valueOf(freeSeats(date, bus.getString("bus_code"), bus.getInt("valid_seat")).size())));
			}
		return list;
	}

	JSONArray retainBus(JSONObject p) throws Exception {
		String date = p.optString("drive_date"), code = p.optString("user_code"), tbxx = p.optString("tbxx");
		JSONObject bus = null;
		for (JSONObject b : list("buses"))
			if (b.getString("bus_code").equals(p.optString("bus_code")) && b.getString("rstcode").equals(p.optString("rstcode"))
					&& b.getString("dstcode").equals(p.optString("dstcode")))
				bus = b;
		check(bus != null, "班次不存在");
		check(onSale(date), "所选日期不在预售期内");
		check(!departed(date, bus.getString("plan_time")), "该班次已发车");
		check(users.containsKey(code), "请先登录");
		int full = Integer.parseInt("0" + p.optString("full_num").trim()), half = Integer.parseInt("0" + p.optString("half_num").trim());
		check(full >= 1, "至少购买一张全票");
		check(full + half <= Integer.parseInt(settings.optString("max_tickets")), "每单最多购买" + settings.optString("max_tickets") + "张票");
		check(half <= Integer.parseInt(settings.optString("max_tptickets")), "每单最多购买" + settings.optString("max_tptickets") + "张儿童票");
		if (tbxx.isEmpty())
			check(!settings.optString("cert_flag").equals("1"), "实名购票，请选择乘车人");
		else { // passenger mode: records xm|zjlx|sfzh|sjh|tickettype|takechild joined by *
			int adults = 0, children = 0;
			for (String record : tbxx.split("\\*")) {
				String[] f = record.split("\\|", -1);
				check(f.length == 6 && !f[0].isEmpty() && f[4].matches("[012]"), "乘车人信息有误");
				adults += f[4].equals("2") ? 0 : 1;
				children += f[4].equals("0") ? 0 : 1;
			}
			check(adults == full && children == half, "乘车人与购票张数不符");
		}
		for (JSONObject o : orders.values())
			check(!(o.getString("reg_id").equals(code) && o.getString("state").equals(UNPAID)), "您有未支付的订单，请先支付或取消");
		List<Integer> free = freeSeats(date, bus.getString("bus_code"), bus.getInt("valid_seat"));
		check(free.size() >= full + half, "余票不足，该班次仅剩" + free.size() + "张");
		StringBuilder seats = new StringBuilder();
		for (int i = 0; i < full + half; i++)
			seats.append(i == 0 ? "" : ",").append(free.get(i));
		BigDecimal amount = new BigDecimal(bus.getString("full_price")).multiply(new BigDecimal(full))
				.add(new BigDecimal(bus.getString("half_price")).multiply(new BigDecimal(half))).setScale(2);
		JSONObject order = pick(p, "drive_date bus_code sstcode rstcode dstcode mobile cert_no user_name cert_type tbxx")
				.put("reserve_no", now("yyyyMMdd") + String.format("%05d", ++serial)).put("reg_id", code)
				.put("plan_time", bus.getString("plan_time")).put("rst_name", find("stations", bus.getString("rstcode")).getString("st_name"))
				.put("dst_name", find("destinations", bus.getString("dstcode")).getString("st_name"))
				.put("gate", bus.getString("gate")).put("full_tickets", String.valueOf(full)).put("half_tickets", String.valueOf(half))
				.put("total_amt", amount.toPlainString()).put("seats", seats.toString()).put("query_no", "").put("random", "")
				.put("qpsm", "").put("state", UNPAID)
				.put("deadline", millis() + 1000L * Integer.parseInt(settings.optString("retain_seconds")));
		orders.put(order.getString("reserve_no"), order);
		return arr(view(order));
	}

	JSONArray paySync(JSONObject p) throws Exception {
		JSONObject order = orders.get(p.optString("order_no"));
		check(order != null, "订单不存在");
		String state = order.getString("state"), type = p.optString("pay_type");
		if (state.equals(UNPAID)) {
			check(order.has("paying_" + type), "未找到该订单的支付记录");
			order.put("state", PAID).put("pay_type", type).put("paid", now("yyyyMMddHHmmss"))
					.put("trade_no", p.optString("trade_no").isEmpty() ? order.optString("bank_no") : p.optString("trade_no"))
					.put("query_no", order.getString("drive_date").substring(4) + String.format("%04d", ++serial))
					.put("random", String.format("%06d", random.nextInt(1000000)))
					.put("qpsm", "请于发车前凭取票号和密码到" + order.getString("rst_name") + "售票窗口或自助机取票");
		} else
			check(state.equals(PAID) || state.equals(DONE), "订单" + state + "，不能支付"); // paid again: same answer
		return arr(view(order));
	}

	/** An unpaid order that the pay method (index 0 UnionPay, 1 Alipay in settings.pay_type) may pay. */
	JSONObject payable(String no, int method) throws Exception {
		JSONObject order = orders.get(no);
		check(order != null, "订单不存在");
		check(order.getString("state").equals(UNPAID), "订单" + order.getString("state") + "，不能支付");
		String[] types = settings.optString("pay_type").split(",");
		check(types.length > method && types[method].equals("1"), "暂不支持该支付方式");
		return order;
	}

	/** The 18 fields of queryOrder (retainBus reads a subset). */
	JSONObject view(JSONObject o) throws JSONException {
		String state = o.getString("state"), pay = STATES.get(state)[1];
		long left = state.equals(UNPAID) ? Math.max(0, (o.getLong("deadline") - millis()) / 1000) : 0;
		if (pay.equals("已支付"))
			pay += o.optString("pay_type").equals("5") ? "(支付宝)" : "(银联)";
		return pick(o, "reserve_no drive_date bus_code plan_time rst_name dst_name full_tickets half_tickets gate total_amt seats query_no random qpsm")
				.put("retain_time", String.valueOf(left)).put("order_state", state).put("pay_state", pay)
				.put("note_state", STATES.get(state)[2]);
	}

	/** Unpaid orders past their deadline expire (their seats are free again); paid ones end at departure. */
	void expire() throws JSONException {
		for (JSONObject o : orders.values()) {
			String state = o.getString("state");
			if (state.equals(UNPAID) && o.getLong("deadline") <= millis())
				o.put("state", EXPIRED);
			else if (state.equals(PAID) && departed(o.getString("drive_date"), o.getString("plan_time")))
				o.put("state", DONE);
		}
	}

	/** Seat numbers 1..capacity not held by an unpaid, paid or finished order of that bus and date. */
	List<Integer> freeSeats(String date, String busCode, int capacity) throws JSONException {
		Set<String> taken = new HashSet<String>();
		for (JSONObject o : orders.values())
			if (o.getString("drive_date").equals(date) && o.getString("bus_code").equals(busCode)
					&& !STATES.get(o.getString("state"))[2].equals("已作废"))
				Collections.addAll(taken, o.getString("seats").split(","));
		List<Integer> free = new ArrayList<Integer>();
		for (int i = 1; i <= capacity; i++)
			if (!taken.contains(String.valueOf(i)))
				free.add(i);
		return free;
	}

	/** drive_date (yyyyMMdd) lies within today .. today + max_days - 1. */
	boolean onSale(String date) {
		try {
			long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE));
			return days >= 0 && days < Integer.parseInt(settings.optString("max_days"));
		} catch (RuntimeException e) {
			return false;
		}
	}

	static boolean departed(String date, String time) {
		return LocalDateTime.parse(date + time, DateTimeFormatter.ofPattern("yyyyMMddHHmm")).isBefore(LocalDateTime.now());
	}

	/** The app's v_version is below settings.min_version. */
	boolean older(String version) {
		String[] a = version.split("\\."), b = settings.optString("min_version").split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D", "")) : 0;
			int y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D", "")) : 0;
			if (x != y)
				return x < y;
		}
		return false;
	}

	byte[] page(String file) throws JSONException {
		String title, text = "";
		if (file.equals("czjs.html")) {
			title = "车站介绍";
			for (JSONObject st : list("stations"))
				text += "<h4>" + st.getString("st_name") + "</h4><p>地址：" + st.getString("address") + "<br>电话："
						+ st.getString("telephone") + "<br>乘车路线：" + st.getString("bus_line") + "<br>取票：" + st.getString("qp_remark") + "</p>";
		} else if (file.equals("gywm.html") || file.equals("gpxz.html") || file.equals("fwzn.html")) {
			title = file.startsWith("gywm") ? "关于我们" : file.startsWith("gpxz") ? "购票须知" : "服务指南";
			text = "<p>" + settings.optString(file.startsWith("gywm") ? "gywm_ms" : file.startsWith("gpxz") ? "gpxz_ms" : "yhzn_ms")
					.replace("\n", "<br>") + "</p><p>咨询服务电话：" + settings.optString("wz_remark") + "</p>";
		} else
			return null;
		return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + text + "</body></html>").getBytes(UTF_8);
	}

	/** A stand-in download (not an installable APK): 16 KB naming the current version. */
	byte[] apk() {
		byte[] line = ("Ticket.apk " + settings.optString("app_version") + " (replacement download)\n").getBytes(UTF_8);
		byte[] file = new byte[16384];
		for (int i = 0; i < file.length; i++)
			file[i] = line[i % line.length];
		return file;
	}

	List<JSONObject> list(String key) throws JSONException {
		JSONArray a = data.getJSONArray(key);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	JSONObject find(String key, String code) throws JSONException {
		for (JSONObject o : list(key))
			if (o.getString("st_code").equals(code))
				return o;
		throw new JSONException("no " + key + " " + code);
	}

	/** A copy of the named fields, each as a string ("" when missing). */
	static JSONObject pick(JSONObject o, String keys) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : keys.split(" "))
			r.put(k, o.optString(k));
		return r;
	}

	static JSONArray arr(JSONObject o) {
		return new JSONArray().put(o);
	}

	/** Wall-clock time through java.time, so Robolectric's frozen System clock does not apply. */
	static long millis() {
		return Instant.now().toEpochMilli();
	}

	static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	static void check(boolean ok, String message) throws Refused {
		if (!ok)
			throw new Refused(FAIL, message);
	}

	static class Refused extends Exception {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	// The inverse of the app's crypto: EncryptUtil (AES/ECB/PKCS5, Base64), CryptoUtil (DES/ECB/PKCS5, Base64), SignUtil (MD5 hex).
	static String aes(String value) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(VALUE_KEY.getBytes(UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(value)), UTF_8);
	}

	static String des(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(BLOCK_KEY.getBytes(UTF_8))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}
}
