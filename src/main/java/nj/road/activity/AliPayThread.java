/*
 * Background thread that asks ApiClient for Alipay payment data for the current order number, with
 * AliPayCallback handling the reply.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class AliPayThread extends Thread{
	final MyorderActivity activity;
	AliPayThread(MyorderActivity activity){
		this.activity=activity;
	}
	public void run(){
		ApiClient client = new ApiClient(activity.context);
		client.getAlipayPayData(activity.orderInfo.getDdh(),
				new AliPayCallback(this));
	}
}
