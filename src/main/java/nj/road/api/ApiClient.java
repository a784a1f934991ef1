/*
 * Wraps a JSON-over-HTTP back end for bus ticket booking: each public method sends one request and
 * reports the outcome through a callback. postRequest and getRequest turn alternating key/value
 * arguments into a JSON object whose values are passed through EncryptUtil.encrypt, then either
 * POST it wrapped under "param_key" or send it in a signed query string. Most methods parse the
 * reply's "rtn_code", "rtn_msg" and "data" into entities, SharedPreferences or CityDataStore and
 * pass the server code on, using -2 for a socket timeout and -1 for other failures. The base URL
 * and resource strings live in static fields shared by every instance, and updateServiceUrl
 * rewrites the base URL for all of them. All calls block the calling thread except
 * startInBackground.
 */
package nj.road.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import nj.road.util.CryptoUtil;
import nj.road.util.EncryptUtil;
import nj.road.util.SignUtil;
import nj.road.database.CityDataStore;
import nj.road.entity.ApkInfo;
import nj.road.entity.CertType;
import nj.road.entity.CityInfo;
import nj.road.entity.OrderInfo;
import nj.road.entity.UserInfo;
import nj.road.entity.VersionInfo;
import nj.road.entity.WeatherInfo;
import nj.road.ticket.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current context for resources, preferences and the local database; every request
 * method runs synchronously on the caller's thread and reports only through its callback, never by
 * return value or exception.
 */
public class ApiClient {
	/**
	 * Reassigned by every request method to the URL it is about to open, so it holds the most
	 * recent request target of this instance.
	 */
	URL url = null;
	HttpURLConnection connection = null;
	InputStream inputStream = null;
	int retryCount = 0;
	/**
	 * Static, so the base URL is shared by all instances; an empty string means "not loaded yet"
	 * and makes the next constructor read it again from preferences.
	 */
	private static String serviceUrl = "";
	private static String bankHost = "";
	private static String weatherUrl = "";
	private static String secret = "";
	/**
	 * Sent as "v_version" with every request that goes through postRequest or getRequest.
	 */
	private String appVersion = "";
	private Context context;
	private CityDataStore localDb;

	/**
	 * Fills each static configuration field only while it is still empty, so later instances reuse
	 * the first values loaded rather than reading resources again.
	 */
	public ApiClient(Context context) {
		this.context = context;
		// If the preference has never been saved the URL stays empty and request URLs are just the
		// action name until updateServiceUrl stores one.
		if (serviceUrl.equals(""))
			serviceUrl = context.getSharedPreferences("nj_road_versioninfo", Context.MODE_PRIVATE)
					.getString("njWxServiceUrl", "");
		if (bankHost.equals(""))
			bankHost = context.getResources().getString(R.string.BANKHOST);
		if (weatherUrl.equals(""))
			weatherUrl = context.getResources().getString(R.string.WEATHER);
		if (secret.equals(""))
			secret = context.getResources().getString(R.string.sercet);
		try {
			// appVersion is an instance field initialised to "", so this lookup runs for every new
			// client.
			if (appVersion.equals(""))
				appVersion = context.getPackageManager().getPackageInfo(
						"nj.road.ticket", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// With the package missing, requests still go out but carry an empty "v_version".
			appVersion = "";
		}
	}

	/**
	 * Downloads the host configuration from the URL in the HTTPHOST string resource and returns
	 * the whole body; only updateServiceUrl consumes it.
	 */
	private String fetchHostConfig() throws IOException {
		StringBuffer requestString = new StringBuffer(context.getResources()
				.getString(R.string.HTTPHOST));
		url = new URL(requestString.toString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Bounds only the connect phase at 5000 ms; reading the body has no timeout set here.
		connection.setConnectTimeout(5000);
		InputStreamReader in = new InputStreamReader(connection
				.getInputStream());
		BufferedReader buffer = new BufferedReader(in);
		String inputLine = "";
		String responseString = "";
		// readLine strips line terminators, so each line gets "\n" back: a body "a\r\nb" comes out
		// as "a\nb\n".
		while ((inputLine = buffer.readLine()) != null) {
			inputLine = inputLine + "\n";
			responseString += inputLine;
		}
		return responseString;
	}

	/**
	 * Builds a JSON request from alternating key/value arguments and POSTs it to serviceUrl +
	 * action, returning the raw response text. For ("reg_id","u1") the JSON is {"reg_id":"<enc
	 * u1>","v_source":"a","v_version":"<ver>","v_reg_id":""}. An odd argument count returns ""
	 * without any network call, which callers then fail to parse and report as -1.
	 */
	private String postRequest(String action, String... params)
			throws IOException, CloneNotSupportedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		StringBuffer requestJson = new StringBuffer();
		Map<String, String> signParams = new HashMap<String, String>();
		StringBuffer requestString = new StringBuffer(serviceUrl).append(action);
		requestJson.append("{");
		if (params.length % 2 == 0) {
			for (int i = 0; i < params.length; i += 2) {
				// Every pair ends with a comma; this is valid JSON only because the three fixed
				// "v_" fields are always appended after the loop and the last of them has no
				// trailing comma.
				requestJson.append("\"").append(params[i]).append("\":")
						.append("\"")
						.append(EncryptUtil.encrypt(params[i + 1])).append("\",");
				signParams.put(params[i], EncryptUtil.encrypt(params[i + 1]));
			}
			// The same three fixed fields are added in getRequest, so both transports carry
			// identical metadata.
			signParams.put("v_source", "a");
			signParams.put("v_version", appVersion);
			signParams.put("v_reg_id", "");
			requestJson.append("\"v_source\":\"a\",").append(
					"\"v_version\":\"" + appVersion + "\",").append(
					"\"v_reg_id\":\"\"");
			requestJson.append("}");
		} else {
			return "";
		}
		// serviceUrl is expected to end with "/" (updateServiceUrl appends one) because the action
		// name is concatenated directly.
		this.url = new URL(requestString.toString());
		HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		DataOutputStream os = new DataOutputStream(
				connection.getOutputStream());
		// The complete JSON text is URL-encoded as UTF-8 first and only then passed to
		// CryptoUtil.encrypt; the server receives just {"param_key":"..."} as the body.
		String paramKey = CryptoUtil.encrypt(URLEncoder.encode(requestJson
				.toString(), "UTF-8"));
		JSONObject requestParams = new JSONObject();
		requestParams.put("param_key", paramKey);
		// writeBytes emits only the low eight bits of each char, so the body is sent correctly
		// only while the JSON text is single-byte characters.
		os.writeBytes(requestParams.toString());
		// Opening the input stream is what completes the request; HttpURLConnection throws an
		// IOException here for a connection failure or an HTTP error status, which callers map to
		// -1 (or -2 on timeout).
		InputStreamReader in = new InputStreamReader(connection
				.getInputStream());
		BufferedReader buffer = new BufferedReader(in);
		String inputLine = "";
		String responseString = "";
		while ((inputLine = buffer.readLine()) != null) {
			inputLine = inputLine + "\n";
			responseString += inputLine;
		}
		return responseString;
	}

	/**
	 * Sorts the keys in natural String order and joins them as key=value separated by "&", with no
	 * URL encoding: {"b":"2","a":"1"} gives "a=1&b=2", and an empty map gives "".
	 */
	public static String toQueryString(Map<String, String> data) {
		List<String> keys = new ArrayList<String>(data.keySet());
		Collections.sort(keys);
		String result = "";
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = data.get(key);
			// Only the last pair skips the "&", so the result never ends with a separator.
			if (i == keys.size() - 1) {
				result += key + "=" + value;
			} else {
				result += key + "=" + value + "&";
			}
		}
		return result;
	}

	/**
	 * Same JSON as postRequest, but sent as a GET query: the JSON is URL-encoded into "param_key"
	 * without CryptoUtil, and "secret_key" carries SignUtil.sign over the sorted query of the
	 * encrypted values plus the "v_" fields. For ("reg_id","u1") the signed text is
	 * "reg_id=<enc>&v_reg_id=&v_source=a&v_version=<ver>". An odd argument count returns ""
	 * without sending.
	 */
	String getRequest(String action, String... params) throws IOException {
		Map<String, String> signParams = new HashMap<String, String>();
		StringBuffer requestJson = new StringBuffer();
		// The "?" is appended to the action up front, so action names passed in must not contain
		// their own query string.
		StringBuffer requestString = new StringBuffer(serviceUrl).append(action
				+ "?");
		if (params.length % 2 == 0) {
			requestJson.append("{");
			for (int i = 0; i < params.length; i += 2) {
				requestJson.append("\"").append(params[i]).append("\":")
						.append("\"")
						.append(EncryptUtil.encrypt(params[i + 1])).append("\",");
				signParams.put(params[i], EncryptUtil.encrypt(params[i + 1]));
			}
			signParams.put("v_source", "a");
			signParams.put("v_version", appVersion);
			signParams.put("v_reg_id", "");
			requestJson.append("\"v_source\":\"a\",").append(
					"\"v_version\":\"" + appVersion + "\",").append(
					"\"v_reg_id\":\"\"");
			requestJson.append("}");
		} else {
			return "";
		}
		// The signature is appended as returned by SignUtil.sign, without URL encoding.
		requestString.append(
				"param_key=" + URLEncoder.encode(requestJson.toString(), "UTF-8"))
				.append("&secret_key=" + SignUtil.sign(toQueryString(signParams)));
		this.url = new URL(requestString.toString());
		HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
		connection.setConnectTimeout(5000);
		InputStreamReader in = new InputStreamReader(connection
				.getInputStream());
		BufferedReader buffer = new BufferedReader(in);
		String inputLine = "";
		String responseString = "";
		while ((inputLine = buffer.readLine()) != null) {
			inputLine = inputLine + "\n";
			responseString += inputLine;
		}
		return responseString;
	}

	// 银联支付查询
	private void queryUnionPay(String ddh, String ddsj, ResultCallback callback) {
		// Reads data[0] before looking at rtn_code, so an empty or missing "data" array yields -1
		// even when the server sent code 55.
		try {
			String responseString = getRequest("unionpayGetPay", "ddh", ddh,
					"ddsj", ddsj);
			JSONObject json = new JSONObject(responseString);
			JSONArray data = json.getJSONArray("data");
			JSONObject item = data.getJSONObject(0);
			String rtn_code = json.getString("rtn_code");
			// rtn_code is compared as text here, unlike the other methods, which read it with
			// getInt.
			if (rtn_code.equals("55")) {
				callback.onResult(55, "版本不支持请先升级");
			} else
				callback.onResult(0, item.getString("fhxx"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Reserves seats and reports a list that always holds exactly one OrderInfo. full_num and
	 * half_num are copied into it before parsing, so they are present even if "data" is empty.
	 */
	public void retainBus(String drive_date, String bus_code, String sstcode,
			String rstcode, String dstcode, String full_num, String half_num,
			String mobile, String cert_no, String user_code, String user_name,
			String cert_type, String tbxx, TicketQueryCallback callback) {
		String responseString = "";
		JSONObject json;
		JSONArray data;
		ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
		try {
			responseString = postRequest("retainBus", "drive_date", drive_date,
					"bus_code", bus_code, "sstcode", sstcode, "rstcode",
					rstcode, "dstcode", dstcode, "full_num", full_num,
					"half_num", half_num, "mobile", mobile, "cert_no", cert_no,
					"user_code", user_code, "user_name", user_name,
					"cert_type", cert_type, "tbxx", tbxx);
			json = new JSONObject(responseString);
			data = new JSONArray(json.getString("data"));
			OrderInfo order = new OrderInfo();
			order.setQps(full_num);
			order.setTps(half_num);
			// The same OrderInfo is filled for every item, so with several items only the last
			// one's fields survive.
			for (int idx = 0; idx < data.length(); idx++) {
				JSONObject item = (JSONObject) data.get(idx);
				order.setDdh(item.getString("reserve_no"));
				String tmp = item.getString("drive_date");
				// Expects at least eight characters, year-month-day digits, turned into
				// YYYY年MM月DD日; a shorter value throws StringIndexOutOfBounds and the call reports
				// -1.
				tmp = tmp.substring(0, 4) + "年" + tmp.substring(4, 6) + "月"
						+ tmp.substring(6, 8) + "日";
				order.setFcrq(tmp);
				order.setBch(item.getString("bus_code"));
				tmp = item.getString("plan_time");
				// plan_time "0830" becomes "08:30".
				tmp = tmp.substring(0, 2) + ":" + tmp.substring(2, 4);
				order.setFcsj(tmp);
				order.setSczmc(item.getString("rst_name"));
				order.setDdzmc(item.getString("dst_name"));
				order.setMh(item.getString("gate"));
				order.setMts(item.getString("half_tickets"));
				// A leading "0" is added to amounts like ".5" so they display as "0.5"; other
				// values pass through unchanged.
				order
						.setZje(item.getString("total_amt").startsWith(
								".") ? "0" + item.getString("total_amt") : item
								.getString("total_amt"));
				order.setSysj(item.getString("retain_time"));
				order.setSxf("0");
			}
			orderInfos.add(order);
			// Both branches make the same call, so the server code and message are passed on
			// whatever their value.
			if (json.getInt("rtn_code") == 0) {
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orderInfos);
			} else
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orderInfos);
		} catch (SocketTimeoutException e) {
			// Only the timeout path passes a null list; the general failure path passes the list,
			// which may already hold the partly filled order.
			callback.onQueryResult(-2, "连接超时", null);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onQueryResult(-1, "数据获取失败", orderInfos);
		}

	}

	/**
	 * Creates an account; the password and the personal fields go through postRequest, so each
	 * value is encrypted by EncryptUtil before the whole body is encrypted again.
	 */
	public void register(String reg_id, String reg_psw, String mobile,
			String cert_no, String cert_type, String tname, String email,
			ResultCallback callback) {
		String responseString = "";
		JSONObject json;
		try {
			responseString = postRequest("userRegister", "reg_id", reg_id,
					"reg_psw", reg_psw, "mobile", mobile, "cert_no", cert_no,
					"cert_type", cert_type, "email", email, "tname", tname);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Saves a passenger under the account given by reg_id and passes the server's code and message
	 * straight to the callback.
	 */
	public void addPassenger(String reg_id, String cert_type, String cert_no,
			String mobile, String tname, String email, ResultCallback callback) {
		String responseString = "";
		JSONObject json;
		try {
			responseString = postRequest("saveCperson", "reg_id", reg_id,
					"cert_type", cert_type, "cert_no", cert_no, "mobile",
					mobile, "tname", tname, "email", email);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}

	}

	/**
	 * Email is always sent empty, and the title and content travel under the keys "ttle" and
	 * "cntext" exactly as written here.
	 */
	public void submitFeedback(String reg_id, String tname, String mobile,
			String title, String content, ResultCallback callback) {
		String responseString = "";
		JSONObject json;
		try {
			responseString = postRequest("ideaSave", "reg_id", reg_id,
					"mobile", mobile, "tname", tname,
					"email", "", "ttle", title,
					"cntext", content);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			// Unlike most other methods, a timeout here reports a message rather than null.
			callback.onResult(-2, "连接超时");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(-1, "糟糕！数据提交失败");
		}
	}
	
	/**
	 * Returns immediately; each call starts a new thread running TicketQueryTask with this client
	 * and the callback, so the callback is not invoked on the caller's thread.
	 */
	public void startInBackground(String driveDate, String startStationName,
			String startStationCode, String destCityName, TicketListCallback callback) {
		new Thread(new TicketQueryTask(this, driveDate, startStationName, destCityName,
				callback)).start();
	}

	/**
	 * Sends the old and new passwords together; the server decides whether the old one matches.
	 */
	public void changePassword(String reg_id, String old_psw, String new_psw,
			ResultCallback callback) {
		String responseString;
		JSONObject json;
		try {
			responseString = postRequest("modiPwd", "reg_id", reg_id,
					"old_psw", old_psw, "new_psw", new_psw);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Reports the payment result for an order; on rtn_code 0 the "data" field must hold JSON array
	 * text, otherwise parsing throws and the caller receives -1 with the fallback message.
	 */
	public void syncOrderPayment(String order_no, String pay_type,
			String trade_no, TicketQueryCallback callback) {
		String responseString = "";
		JSONObject json;
		JSONArray data;
		ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
		try {
			responseString = postRequest("orderPaySync", "order_no", order_no,
					"pay_type", pay_type, "trade_no", trade_no);
			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				data = new JSONArray(json.getString("data"));
				for (int idx = 0; idx < data.length(); idx++) {
				}
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orderInfos);
			} else
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orderInfos);
		} catch (SocketTimeoutException e) {
			callback.onQueryResult(-2, null, null);
			e.printStackTrace();
		} catch (Exception e) {
			// On any failure other than a timeout, the user is told to look at the order page for
			// ticket details.
			e.printStackTrace();
			callback.onQueryResult(-1, "订单支付失败，请去订单页面获取票务信息", orderInfos);
		}
	}

	/**
	 * Cancels an order for the given account and passes the server's code and message on
	 * unchanged.
	 */
	public void cancelOrder(String reg_id, String order_no,
			ResultCallback callback) {
		String responseString;
		JSONObject json;
		try {
			responseString = postRequest("cancelOrder", "reg_id", reg_id,
					"order_no", order_no);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Fetches orders with GET and builds one OrderInfo per item of "data", formatting date, time
	 * and amount the same way as retainBus.
	 */
	public void queryOrders(String reg_id, String query_kind,
			TicketQueryCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
		try {
			responseString = getRequest("queryOrder", "reg_id", reg_id,
					"query_kind", query_kind);
			json = new JSONObject(responseString);
			// With a non-zero code the list is passed empty, together with the server's message.
			if (json.getInt("rtn_code") == 0) {
				data = new JSONArray(json.getString("data"));
				for (int idx = 0; idx < data.length(); idx++) {
					JSONObject item = (JSONObject) data.get(idx);
					OrderInfo order = new OrderInfo();
					order.setDdh(item.getString("reserve_no"));
					String tmp = item.getString("drive_date");
					tmp = tmp.substring(0, 4) + "年" + tmp.substring(4, 6) + "月"
							+ tmp.substring(6, 8) + "日";
					order.setFcrq(tmp);
					order.setBch(item.getString("bus_code"));
					tmp = item.getString("plan_time");
					tmp = tmp.substring(0, 2) + ":" + tmp.substring(2, 4);
					order.setFcsj(tmp);
					order.setSczmc(item.getString("rst_name"));
					order.setDdzmc(item.getString("dst_name"));
					order.setSysj(item.getString("retain_time"));
					order.setQps(item.getString("full_tickets"));
					order.setTps(item.getString("half_tickets"));
					order.setMh(item.getString("gate"));
					order
							.setZje(item.getString("total_amt").startsWith(".") ? "0"
									+ item.getString("total_amt")
									: item.getString("total_amt"));
					order.setZwh(item.getString("seats"));
					order.setQph(item.getString("query_no"));
					order.setQpmm(item.getString("random"));
					order.setZfzt(item.getString("pay_state"));
					order.setQpsm(item.getString("qpsm"));
					order.setPjzt(item.getString("note_state"));
					order.setZt(item.getString("order_state"));
					orders.add(order);
				}
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orders);
			} else
				callback.onQueryResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"), orders);
		} catch (SocketTimeoutException e) {
			callback.onQueryResult(-2, "连接超时", null);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// If one item fails to parse, the orders already added are still passed with -1.
			callback.onQueryResult(-1, "数据获取失败", orders);
		}
	}

	/**
	 * Fetches weatherUrl + cityCode + ".html", outside the signed request scheme, and reads only
	 * the first forecast slot (img1, temp1, weather1) from the "weatherinfo" object.
	 */
	public void getWeather(String cityCode, ResultCallback callback) {
		try {
			// No connect or read timeout is set on this connection, unlike the service requests.
			url = new URL(weatherUrl + cityCode + ".html");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(connection
					.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = "";
			String responseString = "";
			while ((inputLine = buffer.readLine()) != null) {
				inputLine = inputLine + "\n";
				responseString += inputLine;
			}
			in.close();
			JSONObject json = new JSONObject(responseString);
			JSONObject info = json.getJSONObject("weatherinfo");
			WeatherInfo weatherInfo = new WeatherInfo();
			weatherInfo.setIcon(info.getString("img1"));
			weatherInfo.setTemp(info.getString("temp1"));
			weatherInfo.setWeather(info.getString("weather1"));
			// Reports success before the connection is released; disconnect runs only on this
			// success path.
			callback.onResult(0, weatherInfo);
			connection.disconnect();
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (IOException e) {
			callback.onResult(-1, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, null);
			e.printStackTrace();
		}
	}

	/**
	 * Lists saved passengers; with a non-zero code the callback gets that code and an empty list
	 * rather than null.
	 */
	public void queryPassengers(String reg_id, TicketListCallback callback) {
		JSONArray data;
		JSONObject json;
		String responseString;
		UserInfo item;
		try {
			responseString = getRequest("queryCperson", "reg_id", reg_id);
			json = new JSONObject(responseString);
			ArrayList<UserInfo> list = new ArrayList<UserInfo>();
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = (JSONObject) data.get(i);
					item = new UserInfo();
					item.setDzyx(obj.getString("email"));
					item.setXm(obj.getString("tname"));
					item.setSjh(obj.getString("mobile"));
					item.setZjlx(obj.getString("cert_type"));
					item.setSfzh(obj.getString("cert_no"));
					item.setZjlxmc(obj.getString("cert_type_name"));
					// Each passenger starts with takechild and tickettype set to "0".
					item.setTakechild("0");
					item.setTickettype("0");
					list.add(item);
				}
			}
			callback.onTicketList(json.getInt("rtn_code"), list);
		} catch (SocketTimeoutException e) {
			callback.onTicketList(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onTicketList(-1, null);
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the base service URL from the host configuration and saves it for future
	 * constructors.
	 */
	public void updateServiceUrl(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String newServiceUrl;
		String responseString = "";
		try {
			responseString = fetchHostConfig();
			json = new JSONObject(responseString);
			data = new JSONArray(json.getString("data"));
			for (int idx = 0; idx < data.length(); idx++) {
				JSONObject item = (JSONObject) data.get(idx);
				// A trailing "/" is added so postRequest and getRequest can append action names
				// directly; a value "X" is stored as "X/".
				newServiceUrl = item.getString("njWxServiceUrl") + "/";
				SharedPreferences.Editor editor = context
						.getSharedPreferences("nj_road_versioninfo", Context.MODE_PRIVATE).edit();
				editor.putString("njWxServiceUrl", newServiceUrl);
				editor.commit();
				// Updating the static field affects every instance at once; with several items the
				// last one wins.
				ApiClient.serviceUrl = newServiceUrl;
			}
			// The URL is saved before rtn_code is looked at, so a non-zero code still leaves any
			// returned URL in place.
			callback.onResult(json.getInt("rtn_code"), null);
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, "连接超时");
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Same fields as addPassenger, sent to the update action instead.
	 */
	public void updatePassenger(String reg_id, String cert_type,
			String cert_no, String mobile, String tname, String email,
			ResultCallback callback) {
		JSONObject json;
		String responseString;
		try {
			responseString = postRequest("updateCperson", "reg_id", reg_id,
					"cert_type", cert_type, "cert_no", cert_no, "mobile",
					mobile, "tname", tname, "email", email);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Updates the account and, only on code 0, mirrors the new values into the "nj_road_userinfo"
	 * preferences; email is always sent empty.
	 */
	public void updateUser(String reg_id, String mobile, String tname,
			String cert_no, String cert_type, ResultCallback callback) {
		JSONObject json;
		String responseString = "";
		try {
			responseString = postRequest("userUpdate", "reg_id", reg_id,
					"mobile", mobile, "tname", tname, "cert_no", cert_no,
					"cert_type", cert_type, "email", "");
			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				SharedPreferences sp = context.getSharedPreferences(
						"nj_road_userinfo", Context.MODE_PRIVATE);
				// Each value is committed in its own editor, so a failure between commits can
				// leave some keys updated and others not.
				sp.edit().putString("sjh", mobile).commit();
				sp.edit().putString("xm", tname).commit();
				sp.edit().putString("sfzh", cert_no).commit();
				sp.edit().putString("zjlx", cert_type).commit();
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Logs in and, on code 0, copies the account fields from each "data" item into
	 * "nj_road_userinfo"; with several items the last one's values remain.
	 */
	public void login(String reg_id, String reg_psw, ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString = "";
		try {
			responseString = postRequest("userLogin", "reg_id", reg_id,
					"reg_psw", reg_psw);

			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.get(i);
					SharedPreferences sp = context.getSharedPreferences(
							"nj_road_userinfo", Context.MODE_PRIVATE);
					sp.edit().putString("sfzh", item.getString("cert_no"))
							.commit();
					sp.edit().putString("sjh", item.getString("mobile"))
							.commit();
					sp.edit().putString("xm", item.getString("tname"))
							.commit();
					// The server's reg_id is stored under "yhdm".
					sp.edit().putString("yhdm", item.getString("reg_id"))
							.commit();
					sp.edit().putString("zjlx", item.getString("cert_type"))
							.commit();
					sp.edit().putString("dzyx", item.getString("email"))
							.commit();
				}
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Reports 0 with data.dataInfo whenever that path exists, without checking rtn_code; if "data"
	 * is missing or not an object the call reports -1.
	 */
	public void getAlipayPayData(String order_no, ResultCallback callback) {
		JSONObject json;
		String responseString;
		try {
			responseString = getRequest("alipayPayData", "order_no", order_no);
			json = new JSONObject(responseString);
			callback.onResult(0, json.getJSONObject("data").getString(
					"dataInfo"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Collects the server's data version numbers; with several items the last one's values remain,
	 * and an empty array yields a blank VersionInfo along with the server code.
	 */
	public void queryVersionInfo(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString = "";
		try {
			// Called with no parameters, so the request carries only the three fixed "v_" fields.
			responseString = getRequest("dataVer");
			json = new JSONObject(responseString);
			data = new JSONArray(json.getString("data"));
			VersionInfo version = new VersionInfo();
			for (int idx = 0; idx < data.length(); idx++) {
				JSONObject item = (JSONObject) data.get(idx);
				version.setCfcs_ver(item.getString("rstver"));
				version.setDdcs_ver(item.getString("dstver"));
				version.setJcsj_ver(item.getString("dataver"));
				version.setZjlx_ver(item.getString("certtypever"));
				version.setCzqp_ver(item.getString("rstationver"));
				version.setYsq_ver(item.getString("maxdatever"));
				version.setHot_ver(item.getString("hotver"));
			}
			callback.onResult(json.getInt("rtn_code"), version);
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, "连接超时");
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * The passenger to delete is identified by account and name only.
	 */
	public void deletePassenger(String reg_id, String tname,
			ResultCallback callback) {
		String responseString = "";
		JSONObject json;
		try {
			responseString = postRequest("deleteCperson", "reg_id", reg_id,
					"tname", tname);
			json = new JSONObject(responseString);
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Reads version number, download address and update notes from keys p1, p2 and p3; with
	 * several items the last one wins.
	 */
	public void queryApkInfo(ResultCallback callback) {
		JSONArray data;
		JSONObject json;
		String responseString;
		try {
			responseString = getRequest("androidVer");
			json = new JSONObject(responseString);
			data = new JSONArray(json.getString("data"));
			ApkInfo apkInfo = new ApkInfo();
			for (int idx = 0; idx < data.length(); idx++) {
				JSONObject item = (JSONObject) data.get(idx);
				apkInfo.setBbh(item.getString("p1"));
				apkInfo.setXzdz(item.getString("p2"));
				apkInfo.setGxsm(item.getString("p3"));
			}
			callback.onResult(json.getInt("rtn_code"), apkInfo);
		} catch (ConnectException e) {
			callback.onResult(-2, "连接超时");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, "连接超时");
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Places the order and then, on the same thread, calls queryUnionPay with the returned "ddh"
	 * and "ddsj", so the callback receives queryUnionPay's result, not this response's code.
	 */
	public void sendUnionPayOrder(String ddh, String ddje,
			ResultCallback callback) {
		String responseString;
		JSONObject json;
		JSONArray data;
		try {
			responseString = getRequest("unionpaySendOrder", "ddh", ddh,
					"ddje", ddje);
			json = new JSONObject(responseString);
			// rtn_code of this response is not checked; a missing or empty "data" array makes the
			// call report -1.
			data = json.getJSONArray("data");
			JSONObject item = data.getJSONObject(0);
			queryUnionPay(item.getString("ddh"), item.getString("ddsj"),
					callback);
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * On code 0 copies each item's settings into the "nj_road_data" preferences, then reports the
	 * server's code and message.
	 */
	public void queryDataInfo(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = getRequest("dataInfo");
			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.get(i);
					SharedPreferences sp = context.getSharedPreferences(
							"nj_road_data", Context.MODE_PRIVATE);
					sp.edit().putString("yhzn_ms", item.getString("yhzn_ms"))
							.commit();
					sp.edit().putString("gpxz_ms", item.getString("gpxz_ms"))
							.commit();
					sp.edit().putString("gywm_ms", item.getString("gywm_ms"))
							.commit();
					sp.edit().putString("zffs", item.getString("pay_type"))
							.commit();
					sp.edit().putString("lxdh", item.getString("wz_remark"))
							.commit();
					sp.edit().putString("qzzj", item.getString("cert_flag"))
							.commit();
					// The stored maximum is one less than the server's value: "30" is saved as
					// "29". A non-numeric value throws, the call reports -1, and the keys
					// committed before this line stay updated.
					sp.edit().putString("maxday", (Integer.valueOf(item.getString("max_days"))-1)+"")
							.commit();
					sp.edit().putString("maxticket",
							item.getString("max_tickets")).commit();
					sp.edit().putString("maxchild",
							item.getString("max_tptickets")).commit();
				}
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server to recover a password; the "data" array must be present even on failure, or
	 * the call reports -1 instead of the server's message.
	 */
	public void findPassword(String reg_id, String mobile,
			ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = postRequest("findPwd", "reg_id", reg_id, "mobile",
					mobile);
			json = new JSONObject(responseString);
			data = json.getJSONArray("data");
			String pwd = null;
			for (int idx = 0; idx < data.length(); idx++) {
				JSONObject item = (JSONObject) data.get(idx);
				pwd = item.getString("pwd");
			}
			// On success the callback receives the password from the last item (null if the array
			// is empty) instead of the server's message.
			if (json.getInt("rtn_code") == 0)
				callback.onResult(json.getInt("rtn_code"), pwd);
			else
				callback.onResult(json.getInt("rtn_code"), json
						.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the hot-city table with the station names returned; the database object is kept in
	 * the localDb field rather than a local.
	 */
	public void queryHistoryStations(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			localDb = new CityDataStore(context);
			responseString = getRequest("queryHst");
			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				// The table is cleared only after a successful code, so a failed query keeps the
				// previous entries.
				localDb.resetHotTable();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.get(i);
					localDb.addHotCity(item.getString("st_name"));
				}
			}
			callback.onResult(json.getInt("rtn_code"),null);
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, null);
			e.printStackTrace();
		}
	}

	/**
	 * Parses every item first and rewrites the certificate-type table only afterwards, so a parse
	 * error leaves the stored table unchanged.
	 */
	public void queryCertTypes(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = getRequest("queryCertType");
			json = new JSONObject(responseString);
			ArrayList<CertType> certTypes = new ArrayList<CertType>();
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.get(i);
					CertType certType = new CertType();
					certType.setZjdm(item.getString("cert_type"));
					certType.setZjmc(item.getString("cert_name"));
					certTypes.add(certType);
				}
				CityDataStore localDb = new CityDataStore(context);
				localDb.resetCertTable();
				localDb.saveCertTypes(certTypes);
				localDb.release();
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Invokes the callback once per notification item; with a non-zero code or an empty array the
	 * callback is never called on the success path.
	 */
	public void queryNotifications(ResultCallback callback) {
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = getRequest("queryNotifyInfo");
			json = new JSONObject(responseString);
			if (json.getInt("rtn_code") == 0) {
				data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.get(i);
					callback.onResult(json.getInt("rtn_code"), item
							.getString("tzxx"));
				}
			}
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, "数据获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * Loads departure station details into the local database; release in the finally block runs
	 * on every path.
	 */
	public void queryRstDetails(ResultCallback callback) {
		CityDataStore localDb = new CityDataStore(context);
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = getRequest("queryRstDetail");
			json = new JSONObject(responseString);
			// "data" is read before rtn_code is checked, so a reply without the array reports -1
			// even if the code alone was meaningful.
			data = json.getJSONArray("data");
			// Only the reset depends on code 0; the loop below adds every item whatever the code,
			// so with a non-zero code rows are appended to the existing table.
			if (json.getInt("rtn_code") == 0)
				localDb.resetStartTable();
			List<CityInfo> cities = new ArrayList<CityInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = (JSONObject) data.get(i);
				CityInfo cityInfo = new CityInfo();
				cityInfo.setCsdm(item.getString("cs_code"));
				cityInfo.setCsmc(item.getString("cs_name"));
				cityInfo.setCzdm(item.getString("st_code"));
				cityInfo.setCzmc(item.getString("st_name"));
				cityInfo.setYxgp(item.getString("dg_flag"));
				cityInfo.setBp(item.getString("bp_flag"));
				cityInfo.setCfzpy(item.getString("pinyin_head"));
				cityInfo.setTqdm(item.getString("weather_city"));
				cityInfo.setQp_remark(item.getString("qp_remark"));
				cityInfo.setBus_line(item.getString("bus_line"));
				cityInfo.setRemark(item.getString("remark"));
				cityInfo.setAddress(item.getString("address"));
				cityInfo.setTelephone(item.getString("telephone"));
				localDb.addStartCity(cityInfo);
				cities.add(cityInfo);
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(-1, null);
		}finally{
			localDb.release();
		}
	}

	/**
	 * Destination stations are parsed completely before the table is touched, and the table is
	 * reset and saved only on code 0, so a parse error or a failure code keeps the stored list.
	 */
	public void queryDstDetails(ResultCallback callback) {
		CityDataStore localDb = new CityDataStore(context);
		JSONObject json;
		JSONArray data;
		String responseString;
		try {
			responseString = getRequest("queryDst");
			json = new JSONObject(responseString);
			data = json.getJSONArray("data");
			List<CityInfo> cities = new ArrayList<CityInfo>();
			ArrayList<CityInfo> destCities = new ArrayList<CityInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = (JSONObject) data.get(i);
				CityInfo cityInfo = new CityInfo();
				cityInfo.setCzdm(item.getString("st_code"));
				cityInfo.setCzmc(item.getString("st_name"));
				cities.add(cityInfo);
				destCities.add(cityInfo);
			}
			if (json.getInt("rtn_code") == 0) {
				localDb.resetDestTable();
				localDb.saveDestCities(destCities);
			}
			callback.onResult(json.getInt("rtn_code"), json
					.getString("rtn_msg"));
		} catch (SocketTimeoutException e) {
			callback.onResult(-2, null);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(-1, null);
			e.printStackTrace();
		}finally{
			// Runs on every path, including timeouts and parse failures, so the database handle is
			// released once per call.
			localDb.release();
		}
	}
}
