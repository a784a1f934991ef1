/*
 * Turns the ticket search reply into a what-code message for the ticket-buy screen's
 * updateHandler, and stores the tickets on success.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.api.TicketListCallback;
import nj.road.entity.TicketInfo;

class LoadTicketsCallback implements TicketListCallback {
	final LoadTicketsThread thread;

	LoadTicketsCallback(LoadTicketsThread thread) {
		this.thread = thread;
	}

	@Override
	public void onTicketList(int result, ArrayList ticketList) {
		// Codes -2, -1, 90 and 55 pass through unchanged. Any other nonzero code becomes 99, which
		// the handler shows as its generic failure text.
		if (result == -2)
			thread.activity.updateHandler.sendEmptyMessage(-2);
		else if (result == -1)
			thread.activity.updateHandler.sendEmptyMessage(-1);
		else if (result == 90)
			thread.activity.updateHandler.sendEmptyMessage(90);
		else if (result == 55)
			thread.activity.updateHandler.sendEmptyMessage(55);
		else if (result != 0)
			thread.activity.updateHandler.sendEmptyMessage(99);
		else {
			if (result == 0) {
				// A new list replaces choseList before message 5 is posted, so the handler shows
				// only this search's tickets. Each element must be a TicketInfo.
				thread.activity.choseList = new ArrayList<TicketInfo>();
				for (Object info : ticketList)
					thread.activity.choseList.add((TicketInfo) info);
			}
			thread.activity.updateHandler.sendEmptyMessage(5);
		}
	}
}
