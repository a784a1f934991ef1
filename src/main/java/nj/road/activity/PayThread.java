package nj.road.activity;

/**
 * Runs the payment sync off the main thread. The order number is passed in two positions.
 */
class PayThread extends Thread {
	final TicketBuyActivity activity;
	private final String payCode;

	PayThread(TicketBuyActivity activity, String payCode) {
		this.activity = activity;
		this.payCode = payCode;
	}

	@Override
	public void run() {
		activity.dataHelper.syncOrderPayment(activity.order.getDdh(), payCode,
				activity.order.getDdh(), new PayCallback(this));
	}
}
