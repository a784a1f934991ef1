/*
 * Turns the payment sync reply into a handler message. Timeout (-2) passes through, -1 becomes 99
 * with text pointing the user to the order page, and 0 posts 18.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;

class PayCallback implements TicketQueryCallback {
	final PayThread thread;

	PayCallback(PayThread thread) {
		this.thread = thread;
	}

	@Override
	public void onQueryResult(int result, String message,
			ArrayList orderList) {
		if (result == -2)
			thread.activity.updateHandler.sendEmptyMessage(-2);
		else if (result == -1) {
			Message msg = new Message();
			msg.what = 99;
			msg.obj = "订单支付失败，请去订单页面获取票务信息";
			thread.activity.updateHandler.sendMessage(msg);
		} else if (result == 0)
			thread.activity.updateHandler.sendEmptyMessage(18);
	}
}
