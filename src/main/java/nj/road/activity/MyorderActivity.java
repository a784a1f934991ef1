/*
 * Shows the user's orders across three ViewPager pages: an order list, a single order awaiting
 * payment, and a history list. Picking a page (by swipe or tab click) recolours the tabs and
 * starts a background thread that queries the server. Results come back through callbacks that
 * post to handler, and refreshPayingView redraws the payment page from the shared orderInfo field.
 * While counting is true, countdownRunnable ticks once per second on countdownHandler. onCreate
 * must build the views before any page is selected, and it sends users with no stored "yhdm" to
 * login first.
 */
package nj.road.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;

import nj.road.adapter.PayOrderAdapter;
import nj.road.adapter.TimeoutOrderAdapter;
import nj.road.entity.OrderInfo;
import nj.road.api.ApiClient;
import nj.road.ticket.R;
import nj.road.view.CertTypeDialog;

public class MyorderActivity extends Activity implements
		OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private TextView tabPending, tabPaid, tabHistory;
	private View pendingPage, payingPage, historyPage;
	private FontAwesomeText backButton;
	private ListView pendingList, historyList;
	/**
	 * Raw lists filled by the query callbacks; the list adapters hold these same instances, so
	 * they must be mutated rather than replaced.
	 */
	ArrayList pendingOrders, historyOrders;
	PayOrderAdapter pendingAdapter;
	TimeoutOrderAdapter completedAdapter;
	private MyorderPagerAdapter pagerAdapter;
	OrderInfo orderInfo;
	ArrayList pages;
	Context context;
	ApiClient netClient;
	private Button btnPay, btnCancel;
	private TextView tvStartStation, tvArrStation, tvDate, tvSeat, tvBusNum,
			tvTicketCount, tvTicketNum, tvPrice;
	/**
	 * Seconds left to pay; reloaded from orderInfo.getSysj() on every refreshPayingView.
	 */
	int remainingSeconds = 9999;
	/**
	 * counting is true only while a payable order is shown; while paused is true,
	 * refreshPayingView does not schedule the tick.
	 */
	boolean counting = false, paused = false;
	String unionPayXml;
	SharedPreferences userPrefs;
	private SharedPreferences appPrefs;
	private String payMethodCode;
	private ArrayList payMethods;
	ProgressBar progressBar;
	TextView countdownText;
	Handler countdownHandler = new Handler();
	/**
	 * Posted on countdownHandler with a 1000 ms delay, so it runs once per second while counting.
	 */
	Runnable countdownRunnable = new OrderCountdownTask(this);
	Handler handler;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The spinner is shown before the query thread starts and is left for the result path to
		// hide.
		progressBar.setVisibility(View.VISIBLE);
		// Each case gives the selected tab white text on a blue background and the other two tabs
		// the reverse.
		switch (position) {
		case 0:
			this.tabPending.setTextColor(this.getResources().getColor(
					R.color.white));
			this.tabPaid.setTextColor(this.getResources().getColor(
					R.color.blue));
			this.tabHistory.setTextColor(this.getResources().getColor(
					R.color.blue));

			this.tabPending.setBackgroundResource(R.color.blue);
			this.tabPaid.setBackgroundResource(R.color.white);
			this.tabHistory.setBackgroundResource(R.color.white);
			new OrderLoadThread(this)
					.start();
			break;
		case 1:
			// Position 1 is the payment page, so it queries status "0" through
			// PendingOrdersCallback, which fills orderInfo.
			new PendingOrdersThread(this)
					.start();
			this.tabPending.setTextColor(this.getResources().getColor(
					R.color.blue));
			this.tabPaid.setTextColor(this.getResources().getColor(
					R.color.white));
			this.tabHistory.setTextColor(this.getResources().getColor(
					R.color.blue));

			this.tabPending.setBackgroundResource(R.color.white);
			this.tabPaid.setBackgroundResource(R.color.blue);
			this.tabHistory.setBackgroundResource(R.color.white);
			break;
		case 2:
			new HistoryOrdersThread(this)
					.start();
			this.tabPending.setTextColor(this.getResources().getColor(
					R.color.blue));
			this.tabPaid.setTextColor(this.getResources().getColor(
					R.color.blue));
			this.tabHistory.setTextColor(this.getResources().getColor(
					R.color.white));

			this.tabPending.setBackgroundResource(R.color.white);
			this.tabPaid.setBackgroundResource(R.color.white);
			this.tabHistory.setBackgroundResource(R.color.blue);
			break;
		}
	}

	/**
	 * Shows, expires or hides the payment page depending on orderInfo. It must run on the UI
	 * thread because it touches views.
	 */
	final void refreshPayingView() {
		// Any running countdown is stopped first and restarted only if the order turns out to be
		// still payable.
		counting = false;
		// No order number means there is no order awaiting payment, so the whole page is hidden.
		if (orderInfo.getDdh() == null || "".equals(orderInfo.getDdh())) {
			payingPage.setVisibility(View.GONE);
		} else {
			// sysj must be a numeric string, or Integer.valueOf throws NumberFormatException.
			remainingSeconds = Integer.valueOf(orderInfo.getSysj());
			// A time left of zero or less shows the order as expired and hides the pay button,
			// leaving counting false.
			if (remainingSeconds <= 0) {
				payingPage.setVisibility(View.VISIBLE);
				remainingSeconds = Integer.valueOf(orderInfo.getSysj());

				tvStartStation.setText(orderInfo.getSczmc());
				tvArrStation.setText(orderInfo.getDdzmc());
				tvDate.setText(orderInfo.getFcrq() + " " + orderInfo.getFcsj());
				tvSeat.setText(orderInfo.getMh());
				tvBusNum.setText(orderInfo.getBch());
				// Both counts are unboxed and added as ints before the empty string is appended,
				// so qps "2" and tps "1" display "3", not "21".
				tvTicketCount.setText(Integer.valueOf(orderInfo.getQps())
						+ Integer.valueOf(orderInfo.getTps()) + "");
				tvTicketNum.setText(orderInfo.getZwh());
				tvPrice.setText("￥" + orderInfo.getZje() + "元");

				countdownText.setText("已过期");
				btnPay.setVisibility(View.GONE);
			} else {
				payingPage.setVisibility(View.VISIBLE);
				tvStartStation.setText(orderInfo.getSczmc());
				tvArrStation.setText(orderInfo.getDdzmc());
				tvDate.setText(orderInfo.getFcrq() + " " + orderInfo.getFcsj());
				tvSeat.setText(orderInfo.getMh());
				tvBusNum.setText(orderInfo.getBch());
				tvTicketCount.setText(Integer.valueOf(orderInfo.getQps())
						+ Integer.valueOf(orderInfo.getTps()) + "");
				tvTicketNum.setText(orderInfo.getZwh());
				tvPrice.setText("￥" + orderInfo.getZje() + "元");

				// For example, sysj "900" sets remainingSeconds to 900, and the first tick runs
				// one second later.
				counting = true;
				if (!paused) {
					// Removing any queued tick before posting keeps at most one pending, so
					// repeated refreshes do not make the countdown run faster.
					countdownHandler.removeCallbacks(countdownRunnable);
					countdownHandler.postDelayed(countdownRunnable, 1000);
				}

			}
		}

	}

	/**
	 * Shows the spinner and reloads order data on a background thread.
	 */
	final void loadOrderInfo() {
		progressBar.setVisibility(View.VISIBLE);
		new OrderRefreshThread(this)
				.start();
	}

	/**
	 * Inflates the three pages and wires the adapters and listeners. The pages list order fixes
	 * the pager positions that onPageSelected and the tab clicks rely on.
	 */
	private void initViews() {
		tabPending = (TextView) findViewById(R.id.order_tab1);
		tabPaid = (TextView) findViewById(R.id.order_tab2);
		tabHistory = (TextView) findViewById(R.id.order_tab3);
		viewPager = (ViewPager) findViewById(R.id.viewPages);
		backButton = (FontAwesomeText) findViewById(R.id.order_titlebar_back);
		progressBar = (ProgressBar) findViewById(R.id.progressbar1);
		pendingPage = View.inflate(context, R.layout.listlayout, null);
		payingPage = View.inflate(context, R.layout.payingitem, null);
		initPayingViews();
		historyPage = View.inflate(context, R.layout.listlayout, null);

		countdownText = (TextView) payingPage
				.findViewById(R.id.paying_timeleft);
		pendingList = (ListView) pendingPage.findViewById(R.id.dialoglist);
		historyList = (ListView) historyPage.findViewById(R.id.dialoglist);
		pendingOrders = new ArrayList<OrderInfo>();
		historyOrders = new ArrayList<OrderInfo>();
		pendingAdapter = new PayOrderAdapter(context,
				pendingOrders);
		completedAdapter = new TimeoutOrderAdapter(
				context, historyOrders);
		pendingList.setAdapter(pendingAdapter);
		historyList.setAdapter(completedAdapter);

		tabPending.setOnClickListener(this);
		tabPaid.setOnClickListener(this);
		tabHistory.setOnClickListener(this);
		backButton.setOnClickListener(this);

		pages = new ArrayList();
		pages.add(pendingPage);
		pages.add(payingPage);
		pages.add(historyPage);

		// The pager adapter takes the activity itself, so pages must be filled before this point.
		pagerAdapter = new MyorderPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initPayingViews() {
		historyPage = View.inflate(context, R.layout.listdialoglayout, null);
		countdownText = (TextView) payingPage
				.findViewById(R.id.paying_timeleft);
		tvStartStation = (TextView) payingPage.findViewById(R.id.b_startstation);
		tvArrStation = (TextView) payingPage.findViewById(R.id.b_arrstation);
		tvDate = (TextView) payingPage.findViewById(R.id.b_date);
		tvSeat = (TextView) payingPage.findViewById(R.id.b_seat);
		tvBusNum = (TextView) payingPage.findViewById(R.id.busnum);
		tvTicketCount = (TextView) payingPage.findViewById(R.id.ticketcount);
		tvTicketNum = (TextView) payingPage.findViewById(R.id.ticketnum);
		tvPrice = (TextView) payingPage.findViewById(R.id.paying_price);
		btnPay = (Button) payingPage.findViewById(R.id.paying_pay);
		btnCancel = (Button) payingPage.findViewById(R.id.paying_canncel);
		btnPay.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * The "确定" button goes to MyorderDialogListener and "取消" to NoOpOrderDialogListener.
	 */
	private void showCancelDialog() {
		new AlertDialog.Builder(this)
				.setMessage("确认取消订单?")
				.setPositiveButton("确定", new MyorderDialogListener(this))
				.setNegativeButton("取消", new NoOpOrderDialogListener(this))
				.show();
	}

	/**
	 * The catch only covers creating and starting the thread; exceptions thrown inside its run are
	 * not caught here.
	 */
	public void startAliPay() {
		try {
			new AliPayThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Returns false when context is null or when no active network exists; otherwise it reports
	 * whether the active network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括wi-fi,net等连接的管理）
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 3 returns a payment result whose extras carry an "xml" string.
		case 3:
			// payment result: the response code sits in the returned xml
			try {
				Bundle bundle = data.getExtras();
				String xml = bundle.getString("xml");
				// A missing tag makes indexOf return -1, and a null intent or bundle throws;
				// either way the catch below just logs.
				int start = xml.indexOf("<respCode>");
				int end = xml.indexOf("</respCode>");
				// The offset 10 is the length of "<respCode>", so the substring is the text
				// between the opening and closing tags.
				String code = xml.substring(start + 10, end);
				new OrderPayThread(this, code).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Request 11 is the login screen started from onCreate: result 20 loads orders, and any
		// other result closes this screen.
		case 11:
			switch (resultCode) {
			case 20:
				new OrderLoadThread3(this).start();
				break;

			default:
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_tab1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.order_tab2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.order_tab3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.order_titlebar_back:
			finish();
			break;
		case R.id.paying_canncel:
			showCancelDialog();
			break;
		case R.id.paying_pay:
			// The pay button lists the available payment methods in a dialog; the listener
			// receives both the activity and this unstarted thread.
			OrderRefundThread unionPayThread = new OrderRefundThread(this);
			CertTypeDialog payMethodDialog = new CertTypeDialog(this,
					R.style.MyDialog, payMethods, "支付方式选择", "",
					new OrderPayMethodListener(
							this, unionPayThread));
			payMethodDialog.show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout);
		context = this.getApplicationContext();
		netClient = new ApiClient(context);
		appPrefs = context.getSharedPreferences("nj_road_data",
				Context.MODE_PRIVATE);
		userPrefs = context.getSharedPreferences("nj_road_userinfo",
				Context.MODE_PRIVATE);
		// "zffs" flags the two payment methods; it defaults to "1,1", which offers both. "1,0" and
		// "0,1" offer one each, and any other value leaves the list empty.
		payMethodCode = appPrefs.getString("zffs", "1,1");
		payMethods = new ArrayList();
		if (payMethodCode.equals("1,0")) {
			payMethods.add("银联支付");
		} else if (payMethodCode.equals("0,1")) {
			payMethods.add("支付宝支付");
		} else if (payMethodCode.equals("1,1")) {
			payMethods.add("支付宝支付");
			payMethods.add("银联支付");
		}
		// Views must exist before setCurrentItem, which may trigger onPageSelected.
		initViews();
		// The "pager" extra picks the starting page, 0 by default.
		int pager = getIntent().getIntExtra("pager", 0);
		viewPager.setCurrentItem(pager);

		handler = new MyorderHandler(this);
		orderInfo = new OrderInfo();
		// Without a network, the screen shows only a toast and starts no query.
		if (!isNetworkAvailable(this)) {
			Toast.makeText(context, "网络连接异常！", Toast.LENGTH_SHORT).show();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			payingPage.setVisibility(View.GONE);
			// An empty stored user code means nobody is logged in, so login runs first; its result
			// arrives as request 11 in onActivityResult.
			if ("".equals(userPrefs.getString("yhdm", ""))) {
				Intent loginIntent = new Intent(context, LoginActivity.class);
				startActivityForResult(loginIntent, 11);
			} else {
				new OrderLoadThread3(this)
						.start();
			}
		}

	}
}
