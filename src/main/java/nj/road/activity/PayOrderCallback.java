/*
 * Fills in the Message supplied by PayOrderThread from the cancelOrder result. -1 and -2 become
 * what directly. Any other code becomes what 7, with the code in arg1 and the data in obj.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PayOrderCallback implements ResultCallback{
	final PayOrderThread owner;
	/**
	 * Shared with PayOrderThread, which sends this same object once cancelOrder returns.
	 */
	private final Message msg;
	PayOrderCallback(PayOrderThread thread,Message msg){
		owner=thread;
		this.msg=msg;
	}
	@Override
	public void onResult(int code, Object data) {
		if(code==-1)
			msg.what=-1;
		else if(code == -2)
			msg.what=-2;
		else{
			msg.what=7;
			msg.arg1=code;
			msg.obj=data;
		}
	}
}
