/*
 * Copies the passengers returned to PassagerLoadThread into a fresh allPassagers list. It then
 * forwards the code to PassagerInfoActivity's handler, which shows the list on 0 and toasts
 * otherwise.
 */
package nj.road.activity;

import android.os.Message;

import java.util.ArrayList;

import nj.road.api.TicketListCallback;
import nj.road.entity.UserInfo;

class PassagerLoadCallback implements TicketListCallback{
	final PassagerLoadThread owner;
	PassagerLoadCallback(PassagerLoadThread thread){
		owner=thread;
	}
	@Override
	public void onTicketList(int code, ArrayList data) {
		// allPassagers is replaced for every result, so any failure leaves it empty.
		owner.activity.allPassagers=new ArrayList<UserInfo>();
		Message msg=new Message();
		msg.what= code;
		// -2 goes out as an empty message. Other non-zero codes are sent with a text in obj.
		if(code==-2)
			owner.activity.handler.sendEmptyMessage(-2);
		else{
			if(code==0){
				for(Object info:data){
					owner.activity.allPassagers.add((UserInfo)info);
				}
				owner.activity.handler.sendMessage(msg);
			}else{
				msg.what=code;
				msg.obj="添加乘客失败";
				owner.activity.handler.sendMessage(msg);
			}
		}
		
		
	}
}
