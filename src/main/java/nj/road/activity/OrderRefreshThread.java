package nj.road.activity;

/**
 * Reloads all three order pages in one thread: paid ("1"), unpaid ("0") and history ("2").
 * The callbacks only fill the lists and keep a failure code in what, so one message is sent at
 * the end: 20, or the last failure code.
 */
class OrderRefreshThread extends Thread {
	final MyorderActivity activity;
	int what = 20;

	OrderRefreshThread(MyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String yhdm = activity.userPrefs.getString("yhdm", "");
		activity.netClient.queryOrders(yhdm, "1", new OrderListCallback3(this));
		activity.netClient.queryOrders(yhdm, "0", new OrderDetailCallback(this));
		activity.netClient.queryOrders(yhdm, "2", new PendingOrderCallback(this));
		activity.handler.sendEmptyMessage(what);
	}
}
