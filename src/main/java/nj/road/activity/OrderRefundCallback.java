/*
 * When the code is 0, stores the returned data as text in MyorderActivity's unionPayXml and sends
 * message 3. Other codes go to the handler unchanged.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class OrderRefundCallback implements ResultCallback{
	final OrderRefundThread owner;
	OrderRefundCallback(OrderRefundThread thread){
		owner=thread;
	}
	@Override
	public void onResult(int code, Object data) {
		if(code==0){
			// unionPayXml is set before message 3 is sent, so it is in place when that message is
			// handled.
			owner.activity.unionPayXml = ""+data;
			owner.activity.handler.sendEmptyMessage(3);
		}else
			owner.activity.handler.sendEmptyMessage(code);
	}

}
