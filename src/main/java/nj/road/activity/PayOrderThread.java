package nj.road.activity;

import android.os.Message;

class PayOrderThread extends Thread{
	final PayConfirmListener owner;
	PayOrderThread(PayConfirmListener pcl){
		super();
		owner=pcl;
	}
	public void run(){
		Message msg1 = new Message();
		owner.activity.dataHelper.cancelOrder(owner.activity.userPrefs.getString("yhdm", ""),
				owner.activity.order.getDdh(), new PayOrderCallback(this,msg1));
		owner.activity.updateHandler.sendMessage(msg1);
		super.run();
	}
}
