/*
 * Acts on the pay method picked in MyorderActivity. 银联支付 starts the given thread, 支付宝支付 calls
 * startAliPay, and any other text does nothing.
 */
package nj.road.activity;

class OrderPayMethodListener implements nj.road.view.CitySelectListener{
	final MyorderActivity activity;
	private final Thread unionPayThread;
	
	OrderPayMethodListener(MyorderActivity act,Thread unionPayThread){
		activity=act;
		this.unionPayThread=unionPayThread;
	}
	@Override
	public void onSelect(String payMethod) {
		// A Thread object can be started only once, so choosing 银联支付 again with the same thread
		// throws IllegalThreadStateException.
		if(payMethod.equals("银联支付"))
			unionPayThread.start();
		else if(payMethod.equals("支付宝支付")){
			activity.startAliPay();
		}
	}
}
