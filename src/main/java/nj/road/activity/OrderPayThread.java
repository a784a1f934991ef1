/*
 * Runs after a payment attempt in MyorderActivity. It sends the current orderInfo's getDdh and
 * payType through syncOrderPayment, and OrderPayCallback then posts 100 or 99.
 */
package nj.road.activity;

/**
 * 订单支付结果提交线程
 * <P>结果码为"0000"时提交当前订单信息</P>
 */
class OrderPayThread extends Thread{
	final MyorderActivity activity;
	private final String respCode;
	/** "1" UnionPay; MyorderHandler sets "5" for an Alipay payment. */
	String payType = "1";
	
	OrderPayThread(MyorderActivity act,String respCode){
		activity=act;
		this.respCode=respCode;
	}
	
	/** 
	   * 客户端主线程方法
	   */
	public void run(){
		
		// Calling equals on the literal tolerates a null respCode. Any code other than 0000 ends
		// the thread with no request and no handler message.
		if("0000".equals(respCode))
		activity.netClient.syncOrderPayment(activity.orderInfo.getDdh(),payType,"",new OrderPayCallback(this));
	}
}
