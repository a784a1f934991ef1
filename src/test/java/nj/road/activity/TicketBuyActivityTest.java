/*
 * Exercises TicketBuyActivity's paged flow under Robolectric. A query page picks cities, stations
 * and a date, a bus list page shows the day's buses, a passenger page sets ticket counts or named
 * passengers, and a buy page shows the reserved order, its countdown and its payment choices. Each
 * test gets its own TicketServer, whose settings, data and orders maps it edits or reads directly.
 * Helpers build state step by step: open writes a stored station pair, query clicks and waits for
 * the loading bar to hide, selectBus taps a row, and reserve waits until the buy page is the only
 * page. tearDown puts the static payment SDK answers back, so a test that sets a successful code
 * cannot carry it into the next one.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.android.app.sdk.AliPay;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import nj.road.TestServer;
import nj.road.entity.UserInfo;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class TicketBuyActivityTest {
	/**
	 * Fresh per test; onlyOrder reads its orders map.
	 */
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		// These SDK answers are static, so they are reset after every test to the values under
		// which the pay tests' first attempts do not pay.
		AliPay.setResultStatus("6001");
		SplashActivity.setRespCode("9999");
	}

	@Test
	public void startCityDialogListsEachCityOnce() {
		TestServer.startUp();
		TicketBuyActivity a = build();
		a.queryView.findViewById(R.id.startcitytitlelayout).performClick();
		// Each city is listed once even when it has several stations, and the station list for the
		// chosen city holds only that city's stations.
		assertEquals(Arrays.asList("南京", "镇江"), dialogItems());
		pick("镇江");
		assertEquals("镇江", text(a.queryView, R.id.startcitytextview));
		a.queryView.findViewById(R.id.startcitycontentlayout).performClick();
		assertEquals(Arrays.asList("镇江汽车客运站"), dialogItems());
	}

	@Test
	public void startStationIsStoredAndReadBack() {
		TestServer.startUp();
		TicketBuyActivity a = build();
		// The station picker refuses to open until a city is chosen.
		assertEquals("请先选择出发城市", toastAfter(a.queryView.findViewById(R.id.startcitycontentlayout)));
		a.queryView.findViewById(R.id.startcitytitlelayout).performClick();
		pick("南京");
		a.queryView.findViewById(R.id.startcitycontentlayout).performClick();
		assertEquals(Arrays.asList("南京汽车客运站", "南京长途东站"), dialogItems());
		pick("南京长途东站");
		assertEquals("南京长途东站", text(a.queryView, R.id.startcitystationtextview));
		// The pick writes five fields to nj_road_stationinfo, and a second activity built
		// afterwards reads them back into its views.
		SharedPreferences station = prefs("nj_road_stationinfo");
		assertEquals("南京 320100 NJ02 南京长途东站 101190101", station.getString("csmc", "") + " " + station.getString("csdm", "")
				+ " " + station.getString("czdm", "") + " " + station.getString("czmc", "") + " " + station.getString("tqdm", ""));
		TicketBuyActivity again = build();
		assertEquals("南京", text(again.queryView, R.id.startcitytextview));
		assertEquals("南京长途东站", text(again.queryView, R.id.startcitystationtextview));
	}

	@Test
	public void queryListsTheBusesOfTheDay() {
		// open(false) skips the pickers by writing the stored station pair, and querying needs no
		// login.
		TicketBuyActivity a = open(false);
		pickDate(a, 1);
		query(a);
		// A successful query moves the pager to the bus list page, at index 1.
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(label(1), text(a.choseView, R.id.ticketdate));
		ListView list = (ListView) a.choseView.findViewById(R.id.ticketlist);
		assertEquals(3, list.getAdapter().getCount());
		// Row 0 is built with no recycled view, and its fields joined by spaces check station,
		// time, code, price format and seats in one assertion.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("南京汽车客运站 上海 07:30 K1001 ￥98.00 45/45", text(row, R.id.startstation) + " " + text(row, R.id.arrivestation)
				+ " " + text(row, R.id.time) + " " + text(row, R.id.banci) + " " + text(row, R.id.price) + " " + text(row, R.id.seat));
	}

	@Test
	public void queryRefusalsShowTheirToasts() throws Exception {
		TestServer.startUp();
		TicketBuyActivity a = build();
		View query = a.queryView.findViewById(R.id.querybtn);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A missing network is checked before any field; the original network info is restored
		// right after.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("网络连接异常！", toastAfter(query));
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals("请选择出发城市", toastAfter(query));
		a.queryView.findViewById(R.id.startcitytitlelayout).performClick();
		pick("南京");
		a.queryView.findViewById(R.id.startcitycontentlayout).performClick();
		pick("南京汽车客运站");
		assertEquals("请选择到达城市", toastAfter(query));
		a.queryView.findViewById(R.id.destcitytitlelayout).performClick();
		// The destination picker's answer is given as result code 20 with a City extra.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 20, new Intent().putExtra("City", "上海"));
		// A min_version above the app's version makes the server refuse the query.
		server.settings.put("min_version", "2.0.0");
		assertEquals("版本不支持，请先升级!", toastAfter(query));
		// With the server stopped, the same query ends in the data-failure toast.
		server.stop();
		assertEquals("获取数据失败，清稍后再试", toastAfter(query));
	}

	@Test
	public void arrowsMoveByOneDayWithinTheSaleWindow() throws Exception {
		// With max_days 3 the window is today plus two days. On day 0 left is hidden, on day 1
		// both arrows show, and on day 2 right is hidden.
		server.settings.put("max_days", "3");
		TicketBuyActivity a = open(false);
		query(a);
		View left = a.choseView.findViewById(R.id.left), right = a.choseView.findViewById(R.id.right);
		assertEquals(View.GONE, left.getVisibility());
		right.performClick();
		// Each arrow re-queries, and the hidden loading bar shows the list and label are updated.
		waitForHandler(a);
		assertEquals(label(1), text(a.choseView, R.id.ticketdate));
		assertEquals(3, ((ListView) a.choseView.findViewById(R.id.ticketlist)).getAdapter().getCount());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		right.performClick();
		waitForHandler(a);
		assertEquals(label(2), text(a.choseView, R.id.ticketdate));
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		waitForHandler(a);
		assertEquals(label(1), text(a.choseView, R.id.ticketdate));
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void selectingABusAsksForLoginThenShowsTheBus() {
		TicketBuyActivity a = open(false);
		pickDate(a, 1);
		query(a);
		// When not logged in, tapping a bus starts LoginActivity and does not change pages.
		selectBus(a, 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After logIn stores a session, the same tap reaches the passenger page at index 2.
		TestServer.logIn("u6", "p6");
		selectBus(a, 1);
		assertEquals(2, a.viewPager.getCurrentItem());
		View p = a.passagerView;
		// Row 1 is K1003. %tm and %<td format tomorrow's month and day from the same Calendar.
		assertEquals("南京汽车客运站 上海 " + String.format("%tm月%<td日", day(1)) + " 12:30 K1003 大型高一 ￥98.00 45 45",
				text(p, R.id.p_startstation) + " " + text(p, R.id.p_arrstation) + " " + text(p, R.id.p_date) + " " + text(p, R.id.busnum)
						+ " " + text(p, R.id.bustype) + " " + text(p, R.id.p_price) + " " + text(p, R.id.p_seat) + " " + text(p, R.id.p_resnum));
	}

	@Test
	public void countersKeepTheTicketRules() throws Exception {
		// Caps the total number of tickets at 6.
		server.settings.put("max_tickets", "6");
		TicketBuyActivity a = onTomorrowsBus();
		View p = a.passagerView;
		View adultPlus = p.findViewById(R.id.a_plus), adultReduce = p.findViewById(R.id.a_reduce);
		View childPlus = p.findViewById(R.id.c_plus), childReduce = p.findViewById(R.id.c_reduce);
		// The adult count starts at 1 and cannot go below it.
		assertEquals("成人票不能少于1", toastAfter(adultReduce));
		// The first child click gives 1 adult and 1 child, so the second would put children above
		// adults and is refused.
		childPlus.performClick();
		assertEquals("儿童票票数不能超过成人票数", toastAfter(childPlus));
		adultPlus.performClick();
		adultPlus.performClick();
		childPlus.performClick();
		assertEquals("3 2", text(p, R.id.a_ticknum) + " " + text(p, R.id.c_ticknum));
		// With 3 adults, the child cap of 2 is what refuses the third child.
		assertEquals("儿童票数不能超过2", toastAfter(childPlus));
		// Drops adults to 2 with 2 children, so a further reduce would put adults below children.
		adultReduce.performClick();
		assertEquals("成人票不能少于儿童票", toastAfter(adultReduce));
		adultPlus.performClick();
		adultPlus.performClick();
		// 4 adults plus 2 children is 6, so a fifth adult would make 7 and is refused.
		assertEquals("总票数不能超过6", toastAfter(adultPlus));
		for (int i = 0; i < 3; i++)
			childReduce.performClick();
		// The third child reduce starts from 0 and leaves the count at 0.
		assertEquals("4 0", text(p, R.id.a_ticknum) + " " + text(p, R.id.c_ticknum));
		((TextView) p.findViewById(R.id.a_ticknum)).setText("");
		// Starting from an empty field, plus yields 1.
		adultPlus.performClick();
		assertEquals("1", text(p, R.id.a_ticknum));
	}

	@Test
	public void passengersAreSplitSortedRemovableAndReserved() throws Exception {
		// cert_flag 1 switches the passenger page from counters to a list of named passengers.
		server.settings.put("cert_flag", "1");
		TicketBuyActivity a = onTomorrowsBus();
		// Each passenger is given a ticket type and a take-child flag. Type 1 with a child yields
		// an adult row marked as carrying a child plus a child row under the same name, type 0 an
		// adult and type 2 a child.
		choose(a, passenger("张三", "1", "1"), passenger("李四", "0", "0"), passenger("王五", "2", "0"));
		assertEquals("4", text(a.passagerView, R.id.p_ticketnumtv));
		// Adults come before children, and within each group the input order is kept.
		assertEquals(Arrays.asList("张三 成人票 携童票", "李四 成人票 不携童", "张三 儿童票 不携童", "王五 儿童票 不携童"), passengerRows(a));
		// Removing row 1, the plain adult, leaves one adult and two children.
		passengerRow(a, 1).findViewById(R.id.passageritem_canncelbtn).performClick();
		assertEquals("3", text(a.passagerView, R.id.p_ticketnumtv));
		assertEquals(Arrays.asList("张三 成人票 携童票", "张三 儿童票 不携童", "王五 儿童票 不携童"), passengerRows(a));
		reserve(a);
		JSONObject order = onlyOrder();
		assertEquals("1 2", order.getString("full_tickets") + " " + order.getString("half_tickets"));
		// In tbxx each passenger's fields are joined with | and passengers with *, in row order;
		// the fifth field is 0 for the adult and 2 for each child, and the last is the take-child
		// flag.
		assertEquals("张三|01|11010519491231002X|13800000000|0|1*张三|01|11010519491231002X|13800000000|2|0"
				+ "*王五|01|11010519491231002X|13800000000|2|0", order.getString("tbxx"));
		assertEquals("1张 2张", text(a.buyView, R.id.fullpricenum) + " " + text(a.buyView, R.id.childticketnum));
	}

	@Test
	public void reservingTwoTicketsShowsTheOrder() throws Exception {
		TicketBuyActivity a = onTomorrowsBus();
		// One extra adult makes two tickets, which the server seats as 1 and 2 on an unpaid order.
		a.passagerView.findViewById(R.id.a_plus).performClick();
		reserve(a);
		JSONObject order = onlyOrder();
		assertEquals("待支付 K1001 1,2", order.getString("state") + " " + order.getString("bus_code") + " " + order.getString("seats"));
		View b = a.buyView;
		assertEquals("南京汽车客运站 上海 " + String.format("%tY年%<tm月%<td日", day(1)) + " 07:30 K1001 3", text(b, R.id.b_startstation) + " "
				+ text(b, R.id.b_arrstation) + " " + text(b, R.id.b_date) + " " + text(b, R.id.busnum) + " " + text(b, R.id.b_seat));
		// The total is 2 × 98.00 = 196.00, and the child price of 49.00 is shown even with no
		// child tickets.
		assertEquals("2张 ￥98.00元/张 0张 ￥49.00元/张 ￥196.00元", text(b, R.id.fullpricenum) + " " + text(b, R.id.fullprice) + " "
				+ text(b, R.id.childticketnum) + " " + text(b, R.id.childticketprice) + " " + text(b, R.id.totalprice));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second into the countdown, the pattern accepts 50 to 59 seconds so small timing
		// differences still pass.
		assertTrue(text(b, R.id.timeleft), text(b, R.id.timeleft).matches("9分钟5\\d秒"));
	}

	@Test
	public void reserveChecksInCountMode() throws Exception {
		// Only one seat is left on the first bus, so a request that passes the local rules can
		// still fail the seat check.
		server.data.getJSONArray("buses").getJSONObject(0).put("valid_seat", "1");
		TicketBuyActivity a = onTomorrowsBus();
		View buy = a.passagerView.findViewById(R.id.p_buybtn);
		// Each call writes both counters and reads the resulting toast. Each pair breaks one rule:
		// zero adults, total above five, children above two, children above adults, and
		// non-numeric input.
		assertEquals("成人票数不能少于0！", toastAfter(buy, "0", "0"));
		assertEquals("总票数不能超过5张", toastAfter(buy, "4", "2"));
		assertEquals("童票数不能超过2张", toastAfter(buy, "1", "3"));
		assertEquals("儿童票数不能大于成人票数！", toastAfter(buy, "1", "2"));
		assertEquals("请输入正确的票数", toastAfter(buy, "x", "0"));
		// Two adults pass the local rules but exceed the single remaining seat the server reports.
		assertEquals("余票不足，该班次仅剩1张", toastAfter(buy, "2", "0"));
		((TextView) a.passagerView.findViewById(R.id.a_ticknum)).setText("1");
		reserve(a);
		// A second activity on the same account runs into the unpaid order that reserve just made.
		TicketBuyActivity other = build();
		pickDate(other, 1);
		query(other);
		selectBus(other, 1);
		assertEquals("存在未支付订单  请先支付", toastAfter(other.passagerView.findViewById(R.id.p_buybtn)));
	}

	@Test
	public void reserveChecksInPassengerMode() throws Exception {
		server.settings.put("cert_flag", "1");
		TicketBuyActivity a = onTomorrowsBus();
		View buy = a.passagerView.findViewById(R.id.p_buybtn);
		// With no passengers chosen, the empty-list check fires.
		assertEquals("乘客不能为空", toastAfter(buy));
		choose(a, passenger("王五", "2", "0"));
		assertEquals("成人票数不能为0", toastAfter(buy));
		choose(a, passenger("张三", "1", "1"), passenger("李四", "2", "0"));
		assertEquals("童票数不能超过2", toastAfter(buy));
		choose(a, passenger("赵一", "0", "0"), passenger("钱二", "0", "0"));
		assertEquals("票数不能超过5", toastAfter(buy));
		// None of the refused attempts created an order on the server.
		assertTrue(server.orders.isEmpty());
	}

	@Test
	public void countdownTicksAndExpires() throws Exception {
		// A 3-second hold lets expiry be reached by advancing the main looper's clock.
		server.settings.put("retain_seconds", "3");
		TicketBuyActivity a = onTomorrowsBus();
		reserve(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second in, 1 or 2 seconds remain, depending on when the countdown started.
		assertTrue(text(a.buyView, R.id.timeleft).matches("0分钟[12]秒"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("已过期", text(a.buyView, R.id.timeleft));
		// Once expired, the pay button is hidden.
		assertEquals(View.GONE, a.buyView.findViewById(R.id.b_buybtn).getVisibility());
	}

	@Test
	public void cancellingFreesTheSeatsAndReturnsToTheQueryPages() throws Exception {
		TicketBuyActivity a = onTomorrowsBus();
		a.passagerView.findViewById(R.id.a_plus).performClick();
		reserve(a);
		a.buyView.findViewById(R.id.b_canncel).performClick();
		// Cancelling asks for confirmation first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认取消订单?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming rebuilds the three pages and lands on the passenger page at index 2.
		TestServer.waitUntil(() -> a.pageViews.size() == 3);
		assertEquals(2, a.viewPager.getCurrentItem());
		assertEquals("已取消", onlyOrder().getString("state"));
		query(a);
		ListView list = (ListView) a.choseView.findViewById(R.id.ticketlist);
		// The re-query shows the full 45 seats again, so both reserved seats were released.
		assertEquals("45/45", text(list.getAdapter().getView(0, null, list), R.id.seat));
	}

	@Test
	public void unionPayPaysOnlyWhenThePluginAnswers0000() throws Exception {
		TicketBuyActivity a = onTomorrowsBus();
		reserve(a);
		pay(a, "银联支付");
		Intent plugin = waitForPlugin(a);
		// The 98.00 fare is sent in the plugin XML as 9800.
		assertTrue(plugin.getExtras().getString("xml").contains("<merchantOrderAmt>9800</merchantOrderAmt>"));
		// With the default plugin answer, the order stays unpaid and no toast appears.
		runPlugin(a, plugin);
		assertEquals("待支付", onlyOrder().getString("state"));
		assertNull(ShadowToast.getLatestToast());
		SplashActivity.setRespCode("0000");
		pay(a, "银联支付");
		runPlugin(a, waitForPlugin(a));
		TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
		// UnionPay is recorded as pay type 1, and the Alipay test below expects 5.
		assertPaid(a, "1");
	}

	@Test
	public void alipayPaysOnlyWhenTheSdkAnswers9000() throws Exception {
		TicketBuyActivity a = onTomorrowsBus();
		reserve(a);
		pay(a, "支付宝支付");
		// The test waits until the order has a paying_5 key, then sleeps and drains the main
		// looper so the SDK's failing answer is handled before anything is checked.
		TestServer.waitUntil(() -> onlyOrder().has("paying_5"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("待支付", onlyOrder().getString("state"));
		assertNull(ShadowToast.getLatestToast());
		AliPay.setResultStatus("9000");
		pay(a, "支付宝支付");
		TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertPaid(a, "5");
	}

	@Test
	public void alipayDataFailureShowsAToastAndPaysNothing() throws Exception {
		TicketBuyActivity a = onTomorrowsBus();
		reserve(a);
		server.settings.put("pay_type", "1,0"); // the server now refuses Alipay
		AliPay.setResultStatus("9000");
		// A successful SDK answer does not help here, because the refused data request stops
		// payment with the data-failure toast.
		pay(a, "支付宝支付");
		TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("获取数据失败，清稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("待支付", onlyOrder().getString("state"));
	}

	@Test
	public void titleBarLogsInAndOutAndGoesBack() {
		TestServer.startUp();
		TicketBuyActivity a = build();
		TextView login = (TextView) a.findViewById(R.id.ticket_titlebar_login);
		// When logged out, the title button shows the home label and opens LoginActivity.
		assertEquals("首页", login.getText().toString());
		login.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		TestServer.logIn("u6", "p6");
		// After logIn, the delivered login result switches the label to logout.
		shadowOf(a).receiveResult(started, 20, null);
		assertEquals("注销", login.getText().toString());
		login.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否注销?", shadowOf(dialog).getMessage().toString());
		// Confirming logout clears yhdm in nj_road_userinfo and restores the home label.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("首页", login.getText().toString());
		assertEquals("", prefs("nj_road_userinfo").getString("yhdm", ""));
		a.findViewById(R.id.ticket_titlebar_back).performClick();
		assertTrue(a.isFinishing());
	}

	// ---- helpers

	private static TicketBuyActivity build() {
		// Runs the full lifecycle each time, so every new activity reads the stored preferences
		// again.
		return Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
	}

	/** After start-up, with 南京汽车客运站 → 上海 stored as the station pickers store them. */
	private static TicketBuyActivity open(boolean loggedIn) {
		TestServer.startUp();
		if (loggedIn)
			TestServer.logIn("u6", "p6");
		// Writes the five station keys the pickers write, plus ddcs for the destination city.
		prefs("nj_road_stationinfo").edit().putString("csmc", "南京").putString("csdm", "320100").putString("czdm", "NJ01")
				.putString("czmc", "南京汽车客运站").putString("tqdm", "101190101").putString("ddcs", "上海").commit();
		return build();
	}

	/** Logged in, on the passenger page of tomorrow's K1001. */
	private static TicketBuyActivity onTomorrowsBus() {
		TicketBuyActivity a = open(true);
		pickDate(a, 1);
		query(a);
		// Row 0 of tomorrow's list is K1001.
		selectBus(a, 0);
		return a;
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static Calendar day(int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		// Hour, minute, second and, below, millisecond are zeroed, so two calls with the same
		// offset give the same millis.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	private static String label(int offset) {
		Calendar day = day(offset);
		// Calendar months start at 0, so MONTH 0 prints as 1; no part is zero-padded.
		return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DATE) + "日";
	}

	/** Returns the day the way DatePickActivity's DaySelectListener does. */
	private static void pickDate(TicketBuyActivity a, int offset) {
		a.queryView.findViewById(R.id.datelayout).performClick();
		// The picker's answer is given as result code 20 with a TimeInMillis extra.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 20,
				new Intent().putExtra("TimeInMillis", day(offset).getTimeInMillis()));
	}

	private static void waitForHandler(TicketBuyActivity a) {
		// The loading bar hides once the activity has handled the server's answer, so GONE is the
		// completion signal.
		TestServer.waitUntil(() -> a.loadingBar.getVisibility() == View.GONE);
	}

	private static void query(TicketBuyActivity a) {
		a.queryView.findViewById(R.id.querybtn).performClick();
		waitForHandler(a);
	}

	private static void selectBus(TicketBuyActivity a, int index) {
		ListView list = (ListView) a.choseView.findViewById(R.id.ticketlist);
		// Passes a freshly built row view, with id 0.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, 0);
	}

	private static void reserve(TicketBuyActivity a) {
		a.passagerView.findViewById(R.id.p_buybtn).performClick();
		// Reserving is complete when the pager holds only the buy page.
		TestServer.waitUntil(() -> a.pageViews.contains(a.buyView) && a.pageViews.size() == 1);
	}

	private JSONObject onlyOrder() {
		// Fails unless exactly one order exists.
		assertEquals(1, server.orders.size());
		return server.orders.values().iterator().next();
	}

	private static void pay(TicketBuyActivity a, String method) {
		ShadowToast.reset();
		a.buyView.findViewById(R.id.b_buybtn).performClick();
		// The payment dialog must list Alipay first and UnionPay second.
		assertEquals(Arrays.asList("支付宝支付", "银联支付"), dialogItems());
		pick(method);
	}

	private static Intent waitForPlugin(TicketBuyActivity a) {
		// Peeks without consuming until the next for-result intent targets SplashActivity, then
		// consumes it.
		TestServer.waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null && SplashActivity.class.getName()
				.equals(shadowOf(a).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Runs the UnionPay stand-in and hands its result back, as the system would. */
	private static void runPlugin(TicketBuyActivity a, Intent plugin) {
		// Builds the plugin activity from the same intent and passes its result code and intent
		// back to the buy activity.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, plugin).setup().get();
		shadowOf(a).receiveResult(plugin, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
	}

	private void assertPaid(TicketBuyActivity a, String payType) throws Exception {
		assertEquals("支付成功,请在我的订单页面获取取票信息", ShadowToast.getTextOfLatestToast());
		// Each onlyOrder call again asserts that there is a single order.
		assertEquals("已支付 " + payType, onlyOrder().getString("state") + " " + onlyOrder().getString("pay_type"));
		// Uses peek, so the MyorderActivity intent stays recorded.
		assertEquals(MyorderActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private static UserInfo passenger(String name, String ticketType, String takeChild) {
		// Every passenger shares cert type 01, the same ID number and the same phone; only the
		// name, ticket type and take-child flag vary.
		UserInfo u = new UserInfo();
		u.setXm(name);
		u.setZjlx("01");
		u.setSfzh("11010519491231002X");
		u.setSjh("13800000000");
		u.setTickettype(ticketType);
		u.setTakechild(takeChild);
		return u;
	}

	/** Hands back the passengers as PassagerInfoActivity returns them. */
	private static void choose(TicketBuyActivity a, UserInfo... passengers) {
		a.passagerView.findViewById(R.id.p_ticketnum).performClick();
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PassagerInfoActivity.class.getName(), started.getComponent().getClassName());
		// Result code 20 with passagerlist as a parcelable ArrayList.
		shadowOf(a).receiveResult(started, 20,
				new Intent().putParcelableArrayListExtra("passagerlist", new ArrayList<UserInfo>(Arrays.asList(passengers))));
	}

	private static View passengerRow(TicketBuyActivity a, int index) {
		ListView list = (ListView) a.passagerView.findViewById(R.id.p_listview);
		return list.getAdapter().getView(index, null, list);
	}

	private static List<String> passengerRows(TicketBuyActivity a) {
		List<String> rows = new ArrayList<String>();
		// The count is re-read on each pass, and each row is built fresh from the adapter.
		for (int i = 0; i < ((ListView) a.passagerView.findViewById(R.id.p_listview)).getAdapter().getCount(); i++) {
			View row = passengerRow(a, i);
			rows.add(text(row, R.id.passageritem_name) + " " + text(row, R.id.pitem_tickettype) + " " + text(row, R.id.pitem_haschild));
		}
		return rows;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String toastAfter(View button) {
		// Clearing first keeps an earlier toast from being read as this click's, and the test then
		// polls for the new one.
		ShadowToast.reset();
		button.performClick();
		TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String toastAfter(View buy, String adults, String children) {
		// The counters are found from the button's root view, which contains the passenger page.
		View page = (View) buy.getRootView();
		((TextView) page.findViewById(R.id.a_ticknum)).setText(adults);
		((TextView) page.findViewById(R.id.c_ticknum)).setText(children);
		return toastAfter(buy);
	}

	private static ListView dialogList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Searches the latest dialog's decor view depth-first for the first ListView.
		return find((ViewGroup) dialog.getWindow().getDecorView());
	}

	private static ListView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView)
				return (ListView) child;
			// A child group is searched twice: once to test for a ListView and once to return it.
			if (child instanceof ViewGroup && find((ViewGroup) child) != null)
				return find((ViewGroup) child);
		}
		// Null when no ListView is nested anywhere in the group.
		return null;
	}

	private static List<String> dialogItems() {
		ListAdapter adapter = dialogList().getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.getItem(i).toString());
		return items;
	}

	/** Taps an item of the latest CertTypeDialog. */
	private static void pick(String item) {
		// Clicks the position of the first matching item, then drains the main looper so the work
		// the selection posts has run.
		dialogList().performItemClick(null, dialogItems().indexOf(item), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
