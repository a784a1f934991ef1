/*
 * Maps ticket search results to updateHandler messages. -2, -1 and 90 are passed on as they are,
 * and any other non-zero code becomes 99. On 0, choseList is replaced with the returned tickets
 * and then 5 is sent.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.entity.TicketInfo;

class TicketSearchCallback implements nj.road.api.TicketListCallback{
	final TicketQueryThread owner;
	TicketSearchCallback(TicketQueryThread thread){
		owner=thread;
	}
	@Override
	public void onTicketList(int code, ArrayList data) {
		
		if(code == -2){
			owner.activity.updateHandler.sendEmptyMessage(-2);
		}else if(code == -1){
			owner.activity.updateHandler.sendEmptyMessage(-1);
		}else if(code == 90){
			owner.activity.updateHandler.sendEmptyMessage(90);
		}else if(code != 0){
			owner.activity.updateHandler.sendEmptyMessage(99);
		}else{
			if(code == 0)
			{
				// choseList is rebuilt in full before message 5 goes out, so the handler sees the
				// complete list.
				owner.activity.choseList = new ArrayList<TicketInfo>();
				for(Object info:data){
					owner.activity.choseList.add((TicketInfo)info);
				}
			}
			owner.activity.updateHandler.sendEmptyMessage(5);
		}
	}
}
