/*
 * Runs queryOrders with "0" for the stored yhdm off the main thread, using "" if none is saved,
 * and replies through CityLoadCallback.
 */
package nj.road.activity;

class CityLoadThread extends Thread{
	final TicketBuyActivity activity;
	CityLoadThread(TicketBuyActivity act){
		activity=act;
	}
	public void run(){
		activity.dataHelper.queryOrders(activity.userPrefs.getString("yhdm", ""), "0", new CityLoadCallback(this)); 
	}
}
