/*
 * Receives the order query result and always replaces the activity's pendingOrders with a new
 * list. On code 0 it fills the list with the returned OrderInfo items and posts message 20.
 * Otherwise it posts the error code and leaves the list empty.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.entity.OrderInfo;
import nj.road.api.TicketQueryCallback;

class OrderListCallback implements TicketQueryCallback{
	final OrderLoadThread orderThread;
	
	OrderListCallback(OrderLoadThread orderThread){
		this.orderThread=orderThread;
	}
	
	@Override
	public void onQueryResult(int code, String msg, ArrayList orderList) {
		orderThread.activity.pendingOrders = new ArrayList<OrderInfo>();
		if (code == 0) {
			for (Object object : orderList) {
				orderThread.activity.pendingOrders.add((OrderInfo) object);
			}
			Message message = new Message();
			message.what = 20;
			orderThread.activity.handler.sendMessage(message);
		} else {
			orderThread.activity.handler.sendEmptyMessage(code);
		}
	}
}
