/*
 * Background thread that queries the stored user's orders with status argument "0", reporting
 * through PendingOrdersCallback.
 */
package nj.road.activity;

class PendingOrdersThread extends Thread {
	final MyorderActivity activity;
	PendingOrdersThread(MyorderActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.netClient.queryOrders(activity.userPrefs.getString("yhdm", ""), "0", new PendingOrdersCallback(this));
	}
}
