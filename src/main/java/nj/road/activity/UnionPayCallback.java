/*
 * Handles the UnionPay order reply for TicketBuyActivity. -1 and -2 go to updateHandler and any
 * other non-zero code becomes -3. On 0, the data is stored as unionPayXml and passed under the key
 * xml to SplashActivity.
 */
package nj.road.activity;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.activity.SplashActivity;

import nj.road.api.ResultCallback;

class UnionPayCallback implements ResultCallback{
	final UnionPayThread owner;
	UnionPayCallback(UnionPayThread thread){
		owner=thread;
	}
	@Override
	public void onResult(int code, Object data) {
		if(code==-1)
			owner.activity.updateHandler.sendEmptyMessage(-1);
		else if(code == -2)
			owner.activity.updateHandler.sendEmptyMessage(-2);
		else if(code == 0){
			owner.activity.unionPayXml = ""+data;
			Intent intent = new Intent(owner.activity, SplashActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("xml", owner.activity.unionPayXml);
			intent.putExtras(bundle);
			// Request code 9 marks this launch when the payment screen returns its result to the
			// activity.
			owner.activity.startActivityForResult(intent, 9);
		}
		else
			owner.activity.updateHandler.sendEmptyMessage(-3);
	}
}
