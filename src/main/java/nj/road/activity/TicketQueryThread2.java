/*
 * Runs in the background and starts the ticket search through dataHelper. It passes the formatted
 * selectedDate, the start city's getCzmc and getCzdm, and destCity, and TicketQueryCallback2
 * receives the result.
 */
package nj.road.activity;

class TicketQueryThread2 extends Thread {

    final TicketBuyActivity activity;

    TicketQueryThread2(TicketBuyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dataHelper.startInBackground(
                activity.formatDate(activity.selectedDate),
                activity.startCity.getCzmc(), activity.startCity.getCzdm(),
                activity.destCity, new TicketQueryCallback2(this));
    }
}
