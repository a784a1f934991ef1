/*
 * Puts a single order from an order query into the activity's orderInfo for OrderRefreshThread. A
 * non-zero code is instead recorded in the thread's what field.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;
import nj.road.entity.OrderInfo;

/**
 * 订单数据回调方法
 * <P>加载单个订单信息</P>
 */
class OrderDetailCallback implements TicketQueryCallback{
	final OrderRefreshThread owner;
	
	OrderDetailCallback(OrderRefreshThread thread){
		owner=thread;
	}
	
	@Override
	public void onQueryResult(int code, String message, ArrayList data) {
		
		// Resetting first means a failure or an empty list leaves a blank OrderInfo rather than
		// the previous order.
		owner.activity.orderInfo=new OrderInfo();
		if(code!=0)
			owner.what=code;
		else{
			
			// If several orders come back, the last one stays in orderInfo.
			for(Object info:data){
				owner.activity.orderInfo=((OrderInfo)info);
			}
		}
	}

}
