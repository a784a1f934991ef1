/*
 * Searches tickets off the main thread for the selected date, the start station and destCity, and
 * passes the results to TicketSearchCallback.
 */
package nj.road.activity;

class TicketQueryThread extends Thread{
	final TicketBuyActivity activity;
	
	TicketQueryThread(TicketBuyActivity act){
		activity=act;
	}
	public void run(){
		// startCity must be set before this thread starts, because its getCzmc and getCzdm are
		// called here.
		activity.dataHelper.startInBackground(activity.formatDate(activity.selectedDate),activity.startCity.getCzmc(),
				activity.startCity.getCzdm(), activity.destCity,  new TicketSearchCallback(this));
	}
}
