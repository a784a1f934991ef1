/*
 * Fills MyorderActivity's pendingOrders from the query run by OrderLoadThread3, then notifies the
 * handler. It sends 20 on success and passes any other code through unchanged.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;
import nj.road.entity.OrderInfo;

class OrderLoadCallback2 implements TicketQueryCallback{
	final OrderLoadThread3 owner;
	
	OrderLoadCallback2(OrderLoadThread3 thread){
		owner=thread;
	}
	@Override
	public void onQueryResult(int code, String message, ArrayList data) {
		
		// pendingOrders is replaced for every result, so on failure the activity is left with an
		// empty list.
		owner.activity.pendingOrders=new ArrayList<OrderInfo>();
		if(code==0){
			for(Object info:data){
				owner.activity.pendingOrders.add(((OrderInfo)info));
				
			}
			Message msg=new Message();
			msg.what=20;
			owner.activity.handler.sendMessage(msg);
		}
		else
			owner.activity.handler.sendEmptyMessage(code);
		
	}

}
