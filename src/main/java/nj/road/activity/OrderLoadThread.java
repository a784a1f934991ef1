/*
 * Background thread that queries orders for the saved user code, or "" if none is saved, with the
 * fixed argument "1"; OrderListCallback receives the result.
 */
package nj.road.activity;

class OrderLoadThread extends Thread{
	final MyorderActivity activity;
	OrderLoadThread(MyorderActivity activity){
		this.activity=activity;
	}
	public void run(){
		// 查询订单
		activity.netClient.queryOrders(
				activity.userPrefs.getString("yhdm", ""), "1",
				new OrderListCallback(this));
	}
}
