/*
 * Copies the orders returned to OrderRefreshThread into the activity's pendingOrders. A non-zero
 * code is stored in the thread's what field instead.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;
import nj.road.entity.OrderInfo;

/**
 * 订单数据回调方法
 * <P>加载订单列表</P>
 */
class OrderListCallback3 implements TicketQueryCallback{
	final OrderRefreshThread owner;
	
	OrderListCallback3(OrderRefreshThread thread){
		owner=thread;
	}
	
	@Override
	public void onQueryResult(int code, String message, ArrayList data) {
		
		// The list is replaced before the code is checked, so a failed query leaves pendingOrders
		// empty instead of stale.
		owner.activity.pendingOrders=new ArrayList<OrderInfo>();
		if(code!=0)
			owner.what=code;
		else{
			
			for(Object info:data){
				owner.activity.pendingOrders.add(((OrderInfo)info));
			}
		}
	}

}
