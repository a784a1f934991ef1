/*
 * Runs in the background and uses a new ApiClient to request Alipay payment data for the order
 * numbered getDdh(). TicketPayCallback handles the reply.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class TicketPayThread extends Thread {

    final TicketBuyActivity activity;

    TicketPayThread(TicketBuyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        (new ApiClient(activity.context)).getAlipayPayData(
                activity.order.getDdh(), new TicketPayCallback(this));
    }
}
