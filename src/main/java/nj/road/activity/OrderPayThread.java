package nj.road.activity;

/**
 * 订单支付结果提交线程
 * <P>结果码为"0000"时提交当前订单信息</P>
 */
class OrderPayThread extends Thread{
	final MyorderActivity activity;
	private final String orderId;
	/** "1" UnionPay; MyorderHandler sets "5" for an Alipay payment. */
	String payType = "1";
	
	OrderPayThread(MyorderActivity act,String id){
		super();
		activity=act;
		orderId=id;
	}
	
	/** 
	   * 客户端主线程方法
	   */
	public void run(){
		
		if("0000".equals(orderId))
		activity.netClient.syncOrderPayment(activity.orderInfo.getDdh(),payType,"",new OrderPayCallback(this));
	}
}
