/*
 * Requests UnionPay order data for TicketBuyActivity's order, using getDdh and getZje, off the
 * main thread and replies through UnionPayCallback.
 */
package nj.road.activity;

class UnionPayThread extends Thread{
	final TicketBuyActivity activity;
	
	UnionPayThread(TicketBuyActivity act){
		activity=act;
	}
	public void run(){
		activity.dataHelper.sendUnionPayOrder(activity.order.getDdh(), activity.order.getZje(), new UnionPayCallback(this));
		super.run();
	}
}
