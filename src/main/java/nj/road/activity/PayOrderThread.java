/*
 * Runs cancelOrder for the stored yhdm and the activity's order. It then sends the Message that
 * PayOrderCallback filled in to updateHandler.
 */
package nj.road.activity;

import android.os.Message;

class PayOrderThread extends Thread{
	final PayConfirmListener owner;
	PayOrderThread(PayConfirmListener listener){
		owner=listener;
	}
	public void run(){
		Message msg = new Message();
		owner.activity.dataHelper.cancelOrder(owner.activity.userPrefs.getString("yhdm", ""),
				owner.activity.order.getDdh(), new PayOrderCallback(this,msg));
		// The message is sent only after cancelOrder returns, so it carries whatever the callback
		// wrote up to that point.
		owner.activity.updateHandler.sendMessage(msg);
		super.run();
	}
}
