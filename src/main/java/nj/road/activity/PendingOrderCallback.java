/*
 * Loads a successful order query into the activity's historyOrders for OrderRefreshThread. A
 * non-zero code is recorded in the thread's what field.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;
import nj.road.entity.OrderInfo;

/**
 * 订单列表回调方法
 * <P>加载用户订单列表</P>
 */
class PendingOrderCallback implements TicketQueryCallback{
	final OrderRefreshThread owner;
	
	PendingOrderCallback(OrderRefreshThread thread){
		owner=thread;
	}
	@Override
	public void onQueryResult(int code, String message, ArrayList data) {
		// historyOrders is replaced only on success, so after a failed query it still holds the
		// previous list.
		if(code!=0)
			owner.what=code;
		else{
			owner.activity.historyOrders=new ArrayList<OrderInfo>();
			for(Object info:data){
				owner.activity.historyOrders.add(((OrderInfo)info));
			}
		}
	}

}
