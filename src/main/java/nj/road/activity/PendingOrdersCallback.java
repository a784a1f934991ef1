/*
 * Receives the status-"0" order query for the payment page: it stores one order in the activity's
 * orderInfo and reports through the activity's handler.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.entity.OrderInfo;
import nj.road.api.TicketQueryCallback;

class PendingOrdersCallback implements TicketQueryCallback {
	final PendingOrdersThread owner;
	PendingOrdersCallback(PendingOrdersThread pendingOrdersThread){
		owner=pendingOrdersThread;
	}
	@Override
	public void onQueryResult(int resultid, String message,
			ArrayList list) {
		// Reset first, so an error or empty list leaves a blank order instead of a stale one.
		owner.activity.orderInfo=new OrderInfo();
		if(resultid==0){
			// the last order in the list is kept
			for(Object o:list){
				owner.activity.orderInfo=(OrderInfo) o;
			}
			Message msg=new Message();
			// Success is signalled as message 20; a failure forwards the nonzero resultid as the
			// message code.
			msg.what=20;
			owner.activity.handler.sendMessage(msg);
		}else{
			owner.activity.handler.sendEmptyMessage(resultid);
		}
	}
}
