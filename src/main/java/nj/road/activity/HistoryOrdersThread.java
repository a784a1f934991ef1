/*
 * Background thread that asks the server for the stored user's orders with status argument "2",
 * delivering results to OrderListCallback2.
 */
package nj.road.activity;

class HistoryOrdersThread extends Thread {
	final MyorderActivity activity;
	HistoryOrdersThread(MyorderActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.netClient.queryOrders(activity.userPrefs.getString("yhdm", ""), "2", new OrderListCallback2(this));
	}
}
