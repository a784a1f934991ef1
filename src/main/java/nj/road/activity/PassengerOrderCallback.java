/*
 * Relays the reservation reply for a passenger-list order to the ticket-buy screen's
 * updateHandler, the same way the count-based order reply is relayed.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;
import nj.road.entity.OrderInfo;

class PassengerOrderCallback implements TicketQueryCallback {
	final PassengerOrderThread thread;

	PassengerOrderCallback(PassengerOrderThread thread) {
		this.thread = thread;
	}

	@Override
	public void onQueryResult(int result, String message,
			ArrayList orderList) {
		Message msg = new Message();
		// Except on timeout (-2), activity.order is set to the last order returned, whatever the
		// result. Result 0 posts 6, which shows that order on the payment page. Other codes post
		// 99 carrying the server's message text.
		if (result != -2) {
			for (Object info : orderList)
				thread.handler.activity.order = (OrderInfo) info;
			if (result == 0)
				msg.what = 6;
			else {
				msg.what = 99;
				msg.obj = message;
			}
			thread.handler.activity.updateHandler.sendMessage(msg);
		} else
			thread.handler.activity.updateHandler
					.sendEmptyMessage(-2);
	}
}
