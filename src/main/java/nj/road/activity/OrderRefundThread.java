/*
 * Started from MyorderActivity to fetch payment data for orderInfo. orderInfo must already be set,
 * because run reads its getDdh and getZje. The reply goes through OrderRefundCallback.
 */
package nj.road.activity;

/**
 * 银联支付订单线程
 * <P>网络请求获取当前订单的银联支付数据</P>
 */
class OrderRefundThread extends Thread{
	final MyorderActivity activity;
	
	OrderRefundThread(MyorderActivity act){
		activity=act;
	}
	
	/** 
	   * 客户端主线程方法
	   */
	public void run(){
		activity.netClient.sendUnionPayOrder(activity.orderInfo.getDdh(),activity.orderInfo.getZje(),new OrderRefundCallback(this));
	}
}
