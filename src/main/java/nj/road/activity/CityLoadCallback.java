/*
 * Turns the order query started by CityLoadThread into updateHandler messages. Codes -1 and -2
 * pass straight through. Any other code sets isTicketMode2 and then sends 11.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketQueryCallback;

class CityLoadCallback implements TicketQueryCallback{
	final CityLoadThread owner;
	CityLoadCallback(CityLoadThread thread){
		owner=thread;
	}
	@Override
	public void onQueryResult(int code, String message, ArrayList orders) {
		if(code==-1)
			owner.activity.updateHandler.sendEmptyMessage(-1);
		else if(code == -2)
			owner.activity.updateHandler.sendEmptyMessage(-2);
		else{
			// isTicketMode2 is true only when at least one order came back. It is written before
			// message 11 is sent.
			if(orders.size()<1){
				owner.activity.isTicketMode2=false;
			}else{
				owner.activity.isTicketMode2=true;
			}
			owner.activity.updateHandler.sendEmptyMessage(11);
		}
	}
}
