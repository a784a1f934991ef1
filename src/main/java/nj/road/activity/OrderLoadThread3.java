/*
 * Queries orders with "1" for the stored yhdm off the main thread and replies through
 * OrderLoadCallback2.
 */
package nj.road.activity;

class OrderLoadThread3 extends Thread{
	final MyorderActivity activity;
	OrderLoadThread3(MyorderActivity act){
		activity=act;
	}
	
	public void run(){
		activity.netClient.queryOrders(activity.userPrefs.getString("yhdm", ""),"1", new OrderLoadCallback2(this));
	}

}
