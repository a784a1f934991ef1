/*
 * Runs the ticket search off the UI thread. It passes the formatted selected date, the start
 * station's name and code and the destination to dataHelper, with a LoadTicketsCallback to report
 * back.
 */
package nj.road.activity;

class LoadTicketsThread extends Thread {
	final TicketBuyActivity activity;

	LoadTicketsThread(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dataHelper.startInBackground(activity.formatDate(activity.selectedDate), activity.startCity.getCzmc(), activity.startCity.getCzdm(),
				activity.destCity, new LoadTicketsCallback(
						this));
	}
}
