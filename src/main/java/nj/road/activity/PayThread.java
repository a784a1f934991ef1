/*
 * Reports payment of the current order off the UI thread. It passes the order number ddh twice
 * with the pay type, and PayCallback relays the reply.
 */
package nj.road.activity;

class PayThread extends Thread {
	final TicketBuyActivity activity;
	private final String payType;

	PayThread(TicketBuyActivity activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void run() {
		activity.dataHelper.syncOrderPayment(activity.order.getDdh(), payType,
				activity.order.getDdh(), new PayCallback(this));
	}
}
