/*
 * Tests MyorderActivity's three pages, paid orders, the unpaid order with its countdown and
 * payment, and history, against a TicketServer whose orders are made through ApiClient calls as
 * other screens would make them. Each test logs in as u7, books one seat on K1001 for tomorrow
 * with book(), may pay it with pay(), then opens the screen and switches pages with the tab views,
 * waiting after each action until the progress bar hides. Rows are rendered through the list
 * adapters and compared as texts joined with "|". The static results of the AliPay and
 * SplashActivity stubs are set per test and put back in tearDown so a paid result does not carry
 * into the next test.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.android.app.sdk.AliPay;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import nj.road.TestServer;
import nj.road.api.ApiClient;
import nj.road.entity.OrderInfo;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class MyorderActivityTest {
	private TicketServer server;
	/**
	 * A client on the application context that books, pays and cancels orders on the server
	 * directly, without any screen.
	 */
	private ApiClient api;
	/**
	 * The screen under test, set by open() or by the login test; page, row, click and the waits
	 * all read it.
	 */
	private MyorderActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
		TestServer.logIn("u7", "123456");
		// Clearing the application's started-activity record leaves only what the screen under
		// test starts for loginRequest and payWith to find.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		api = new ApiClient(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
		// Both stubs go back to default results, which the tests rely on to leave an order unpaid.
		AliPay.setResultStatus("6001");
		SplashActivity.setRespCode("9999");
	}

	@Test
	public void loginGateSendsToLoginAndLoadsPaidOrdersAfterIt() throws Exception {
		pay(book());
		// A blank yhdm in the user preferences makes the screen act as logged out and ask for a
		// login with request 11.
		userPrefs().edit().putString("yhdm", "").commit();
		MyorderActivity closed = Robolectric.buildActivity(MyorderActivity.class).setup().get();
		// Result code 10 from the login screen makes the screen give up and finish; the second
		// half returns 20 after yhdm is restored, and the screen loads instead.
		shadowOf(closed).receiveResult(loginRequest(closed).intent, 10, null);
		assertTrue(closed.isFinishing());

		activity = Robolectric.buildActivity(MyorderActivity.class).setup().get();
		ShadowActivity.IntentForResult login = loginRequest(activity);
		userPrefs().edit().putString("yhdm", "u7").commit(); // what LoginActivity stores
		shadowOf(activity).receiveResult(login.intent, 20, null);
		waitForLoad();
		// The order paid at the start is the first row of page 0.
		assertEquals("K1001|未取票", shown(row(0, 0), R.id.busnum, R.id.b_seat));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidPageShowsPickUpNumberPasswordAndSeats() throws Exception {
		String ddh = book().getDdh();
		pay(ddh);
		open();
		// Page 0 is checked after visiting page 1 and returning, so the row must hold up through
		// the tab switch.
		click(R.id.order_tab2);
		click(R.id.order_tab1);
		// On this page the date runs straight into the time with no space, while page 1 shows
		// "date 07:30"; query_no and random are the values the server stored on the order.
		assertEquals("南京汽车客运站|上海|" + date() + "07:30|K1001|未取票|3号门|￥98.00元|1号座|"
				+ server.orders.get(ddh).getString("query_no") + "|" + server.orders.get(ddh).getString("random"),
				shown(row(0, 0), R.id.b_startstation, R.id.b_arrstation, R.id.b_date, R.id.busnum, R.id.b_seat,
						R.id.ticketnum, R.id.ticketcount, R.id.seat, R.id.qph, R.id.qpmm));
		assertTrue(shown(row(0, 0), R.id.qpsm).startsWith("请于发车前凭取票号和密码到南京汽车客运站"));
	}

	@Test
	public void unpaidPageShowsTheOrderAndStartsTheCountdown() throws Exception {
		book();
		open();
		// The unpaid page stays hidden until its tab is chosen.
		assertEquals(View.GONE, page(1).getVisibility());
		click(R.id.order_tab2);
		assertEquals(View.VISIBLE, page(1).getVisibility());
		assertEquals("南京汽车客运站|上海|" + date() + " 07:30|K1001|3|1|1|￥98.00元", shown(page(1), R.id.b_startstation,
				R.id.b_arrstation, R.id.b_date, R.id.busnum, R.id.b_seat, R.id.ticketcount, R.id.ticketnum, R.id.paying_price));
		assertEquals(View.VISIBLE, page(1).findViewById(R.id.paying_pay).getVisibility());
		// One simulated second lets the countdown tick once, so the text reads 9 minutes and some
		// seconds.
		idle(1);
		assertTrue(countdown().matches("订单剩余支付时间：9分钟\\d+秒"));
	}

	@Test
	public void historyPageShowsCancelledOrderWithOrderAndPayState() throws Exception {
		// Cancelling through the API before the screen opens places the order in history; the
		// empty callback ignores the result.
		api.cancelOrder("u7", book().getDdh(), (code, obj) -> {
		});
		open();
		click(R.id.order_tab3);
		// The history row shows the order state in b_seat and the pay state in ticketnum.
		assertEquals("南京汽车客运站|上海|" + date() + "07:30|K1001|已取消|未支付|￥98.00元", shown(row(2, 0),
				R.id.b_startstation, R.id.b_arrstation, R.id.b_date, R.id.busnum, R.id.b_seat, R.id.ticketnum, R.id.ticketcount));
	}

	@Test
	public void countdownTicksOncePerSecondAndExpiryMovesOrderToHistory() throws Exception {
		// A five-second hold keeps the test short; the server records an absolute deadline on the
		// order in milliseconds.
		server.settings.put("retain_seconds", "5");
		long deadline = server.orders.get(book().getDdh()).getLong("deadline");
		open();
		click(R.id.order_tab2);
		click(R.id.order_tab3); // on to page 2 within the first second
		// sysj is read after page 1 loaded, so left is the few seconds still held; if it is 5, one
		// idle second later the text reads 订单剩余支付时间：0分钟4秒.
		int left = Integer.parseInt(activity.orderInfo.getSysj());
		idle(1);
		assertEquals("订单剩余支付时间：0分钟" + (left - 1) + "秒", countdown());
		// Real time must pass too, because the server judges expiry by its own clock, not the
		// looper's; max with 0 avoids a negative sleep and the extra 100 ms lands safely past the
		// deadline.
		Thread.sleep(Math.max(0, deadline - Instant.now().toEpochMilli() + 100)); // the server's deadline passes
		// Then the looper runs past the last tick so the countdown reaches zero and the screen
		// reloads.
		idle(left + 1);
		TestServer.waitUntil(() -> page(1).getVisibility() == View.GONE);
		// An expired order shows 已超时 with its pay state in history.
		assertEquals("已超时|未支付", shown(row(2, 0), R.id.b_seat, R.id.ticketnum));
	}

	@Test
	public void cancelAsksThenCancelsAndMovesOrderToHistory() throws Exception {
		String ddh = book().getDdh();
		open();
		click(R.id.order_tab2);
		page(1).findViewById(R.id.paying_canncel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认取消订单?", shadowOf(dialog).getMessage());
		// Answering the first confirmation with the negative button leaves the server order at
		// 待支付; only the positive button on the second press cancels.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("待支付", server.orders.get(ddh).getString("state"));
		page(1).findViewById(R.id.paying_canncel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitUntil(() -> page(1).getVisibility() == View.GONE);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("已取消", server.orders.get(ddh).getString("state"));
		assertEquals("已取消", shown(row(2, 0), R.id.b_seat));
	}

	@Test
	public void unionPayIsUnpaidByDefaultAndPaidOrderMovesToPaidPage() throws Exception {
		String ddh = book().getDdh();
		open();
		click(R.id.order_tab2);
		// With the default SplashActivity response the order stays unpaid; after the response code
		// is set to "0000" the same path pays it.
		payWith("银联支付");
		assertEquals("待支付", server.orders.get(ddh).getString("state"));
		SplashActivity.setRespCode("0000");
		payWith("银联支付");
		TestServer.waitUntil(() -> page(1).getVisibility() == View.GONE);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已支付", server.orders.get(ddh).getString("state"));
		assertEquals("K1001|未取票", shown(row(0, 0), R.id.busnum, R.id.b_seat));
	}

	@Test
	public void alipayIsUnpaidByDefaultAndPaidOrderMovesToPaidPage() throws Exception {
		String ddh = book().getDdh();
		open();
		click(R.id.order_tab2);
		choose("支付宝支付");
		TestServer.waitUntil(() -> server.orders.get(ddh).has("paying_5")); // the Alipay data was fetched
		// The payment data was fetched, yet the default AliPay status leaves the order unpaid
		// until the status is set to "9000".
		assertEquals("待支付", server.orders.get(ddh).getString("state"));
		AliPay.setResultStatus("9000");
		choose("支付宝支付");
		TestServer.waitUntil(() -> page(1).getVisibility() == View.GONE);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已支付", server.orders.get(ddh).getString("state"));
		assertEquals("K1001|未取票", shown(row(0, 0), R.id.busnum, R.id.b_seat));
	}

	@Test
	public void alipayDataFailureShowsAToast() throws Exception {
		String ddh = book().getDdh();
		open();
		click(R.id.order_tab2);
		server.settings.put("pay_type", "1,0"); // the server now refuses Alipay
		AliPay.setResultStatus("9000");
		// Resetting the toast record lets the wait below end only on the toast this attempt shows.
		ShadowToast.reset();
		choose("支付宝支付");
		TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("获取数据失败，清稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("待支付", server.orders.get(ddh).getString("state"));
	}

	@Test
	public void payingPageHidesWithoutOrderAndMarksExpiredOrder() throws Exception {
		open();
		click(R.id.order_tab2);
		// With no order at all the paying page stays hidden.
		assertEquals(View.GONE, page(1).getVisibility());
		book();
		click(R.id.order_tab1);
		// The order booked after opening appears only once the tabs are switched and page 1
		// reloads.
		click(R.id.order_tab2);
		// Forcing sysj to "0" and redrawing reaches the expired state without waiting: 已过期 as the
		// countdown, the pay button hidden and counting false.
		activity.orderInfo.setSysj("0");
		activity.refreshPayingView();
		assertEquals(View.VISIBLE, page(1).getVisibility());
		assertEquals("已过期", countdown());
		assertEquals(View.GONE, page(1).findViewById(R.id.paying_pay).getVisibility());
		assertFalse(activity.counting);
	}

	@Test
	public void handlerShowsFailureToastsAndAlwaysHidesProgressBar() throws Exception {
		open();
		// Each case is a message what, its obj and the expected toast: -1 always shows its fixed
		// text, 55 replaces the server text with its own, and 1001 shows obj or falls back to
		// 获取数据失败 when obj is null.
		Object[][] cases = { { -2, null, "网络连接超时" }, { -1, "数据获取失败", "获取数据失败，清稍后再试" },
				{ 55, "版本不支持请先升级", "请先更新应用版本" }, { 90, null, "版本不支持，请先升级!" },
				{ 1001, "订单已支付，不能取消", "订单已支付，不能取消" }, { 1001, null, "获取数据失败" } };
		for (Object[] c : cases) {
			// The bar is made visible before each message so every case proves the handler hides
			// it.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.handler.obtainMessage((Integer) c[0], c[1]).sendToTarget();
			// idle(0) runs the queued message without advancing the clock.
			idle(0);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, activity.progressBar.getVisibility());
		}
		// With the server stopped, a real page load fails and shows the same toast as the -1 case.
		server.stop();
		click(R.id.order_tab3);
		assertEquals("获取数据失败，清稍后再试", ShadowToast.getTextOfLatestToast());
	}

	private OrderInfo book() {
		final ArrayList<OrderInfo> made = new ArrayList<OrderInfo>();
		// Booking is for tomorrow in yyyyMMdd form; reading made.get(0) right after the call means
		// the callback must already have run when retainBus returns.
		api.retainBus(LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE), "K1001", "NJ01",
				"NJ01", "D01", "1", "0", "13800000000", "11010519491231002X", "u7", "张三", "01", "",
				(code, msg, list) -> made.add((OrderInfo) list.get(0)));
		return made.get(0);
	}

	/** Pays as the buy screen does with UnionPay: the bank order, then the sync. */
	private void pay(String ddh) {
		// Both callbacks ignore their results; the tests check the server's order state instead.
		api.sendUnionPayOrder(ddh, "98.00", (code, obj) -> {
		});
		api.syncOrderPayment(ddh, "1", ddh, (code, msg, list) -> {
		});
	}

	private void pay(OrderInfo order) {
		pay(order.getDdh());
	}

	private void open() {
		activity = Robolectric.buildActivity(MyorderActivity.class).setup().get();
		waitForLoad();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		waitForLoad();
	}

	private void waitForLoad() {
		TestServer.waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
	}

	private static void idle(int seconds) {
		// idleFor advances the main looper's clock and runs delayed posts such as countdown ticks
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Pay button, pay-method dialog, the method; a UnionPay plug-in result goes back as request 3. */
	private void payWith(String method) {
		choose(method);
		// The plug-in is started only after the server answers, hence the wait.
		TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SplashActivity.class.getName(), plugin.intent.getComponent().getClassName());
		assertEquals(3, plugin.requestCode);
		// The UnionPay screen is built from the plug-in intent and its result code and intent are
		// fed back as the result of request 3.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, plugin.intent).setup().get();
		shadowOf(activity).receiveResult(plugin.intent, shadowOf(splash).getResultCode(),
				shadowOf(splash).getResultIntent());
	}

	private void choose(String method) {
		page(1).findViewById(R.id.paying_pay).performClick();
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The pay-method list is the second child of the dialog content's first child; the
		// position is looked up by label so the order of entries does not matter.
		ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		list.performItemClick(null, ((ArrayAdapter) list.getAdapter()).getPosition(method), 0);
	}

	private ShadowActivity.IntentForResult loginRequest(Activity a) {
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Request 11 is the login gate whose result codes 10 and 20 the first test uses.
		assertEquals(11, login.requestCode);
		return login;
	}

	private static android.content.SharedPreferences userPrefs() {
		// The preferences the app keeps the login in; a blank yhdm there counts as logged out.
		return RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
	}

	private static String date() {
		return LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
	}

	private View page(int index) {
		// Page 0 holds paid orders, page 1 the unpaid order and page 2 history.
		return (View) activity.pages.get(index);
	}

	private String countdown() {
		return activity.countdownText.getText().toString();
	}

	/** A row of the list on page 0 or 2, as the list shows it. */
	private View row(int page, int position) {
		ListView list = (ListView) page(page).findViewById(R.id.dialoglist);
		// A null convertView makes the adapter build a fresh row, so rows can be read from a page
		// that is not shown.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of the views with these ids, joined with "|". */
	private static String shown(View root, int... ids) {
		String all = "";
		// For ids a and b with texts "x" and "y" the result is "x|y"; no separator comes before
		// the first text.
		for (int id : ids)
			all += (all.isEmpty() ? "" : "|") + ((TextView) root.findViewById(id)).getText();
		return all;
	}
}
