/*
 * Handles the server's payment data. A nonzero code is forwarded to the order activity's handler.
 * On success the Alipay SDK pay call runs with that data, and its result string is posted as
 * message 4.
 */
package nj.road.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import nj.road.api.ResultCallback;

class AliPayCallback implements ResultCallback{
	final AliPayThread payThread;
	AliPayCallback(AliPayThread payThread){
		this.payThread=payThread;
	}
	@Override
	public void onResult(int code, Object obj) {
		if (code != 0) {
			payThread.activity.handler.sendEmptyMessage(code);
			return;
		}
		AliPay pay = new AliPay(payThread.activity,payThread.activity.handler);
		String result = pay.pay(obj.toString());
		Message msg = new Message();
		msg.what=4;
		msg.obj=result;
		payThread.activity.handler.sendMessage(msg);
	}
}
