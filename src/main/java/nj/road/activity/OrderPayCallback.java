/*
 * Reports the payment sync started by OrderPayThread to MyorderActivity's handler. Code 0 becomes
 * message 100 and any other code becomes 99.
 */
package nj.road.activity;

import android.util.Log;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;

class OrderPayCallback implements TicketQueryCallback{
	final OrderPayThread owner;
	OrderPayCallback(OrderPayThread thread){
		owner=thread;
	}
	@Override
	public void onQueryResult(int code, String message, ArrayList data) {
		// Every code is logged at error level under the tag error, success included.
		Log.e("error", code+"");
		if(code==0){
			owner.activity.handler.sendEmptyMessage(100);
		}else
			owner.activity.handler.sendEmptyMessage(99);
	}

}
