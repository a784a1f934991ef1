/*
 * Runs when the page-2 order query answers and moves the result into MyorderActivity. On 20,
 * MyorderHandler hands historyOrders to the completed-orders adapter. Any other code reaches one
 * of its toast cases.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.entity.OrderInfo;
import nj.road.api.TicketQueryCallback;

/**
 * Fills the history orders (page 2), then sends 20, or the result code on failure.
 */
class OrderListCallback2 implements TicketQueryCallback {
	final HistoryOrdersThread owner;

	OrderListCallback2(HistoryOrdersThread owner) {
		this.owner = owner;
	}

	@Override
	public void onQueryResult(int code, String msg, ArrayList orderList) {
		// A new list is made on every call, a failed query included.
		owner.activity.historyOrders = new ArrayList<OrderInfo>();
		if (code == 0) {
			for (Object object : orderList) {
				owner.activity.historyOrders.add((OrderInfo) object);
			}
			Message message = new Message();
			message.what = 20;
			owner.activity.handler.sendMessage(message);
		} else {
			owner.activity.handler.sendEmptyMessage(code);
		}
	}
}
