/*
 * Fills the activity's passagers list from the query run by PassagerEditLoadThread, then tells its
 * handler. It sends -2 for a timeout and 20 on success, and passes any other code through as is.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketListCallback;
import nj.road.entity.UserInfo;

class UserListCallback implements TicketListCallback{
	final PassagerEditLoadThread owner;
	UserListCallback(PassagerEditLoadThread thread){
		owner=thread;
	}
	@Override
	public void onTicketList(int code, ArrayList data) {
		owner.activity.passagers=new ArrayList<UserInfo>();
		if(code==-2)
			owner.activity.handler.sendEmptyMessage(-2);
		else{
			// A bad element stops the loop and its exception is only printed. The items added so
			// far are kept, and 20 is still sent.
			if(code==0)
				try{
					for(Object info:data){
						owner.activity.passagers.add((UserInfo)info);
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			if(code==0)
				owner.activity.handler.sendEmptyMessage(20);
			else
				owner.activity.handler.sendEmptyMessage(code);
		}
	}
}
