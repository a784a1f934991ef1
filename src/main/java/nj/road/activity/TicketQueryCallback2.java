/*
 * Maps the ticket query result onto updateHandler messages for TicketBuyActivity. Codes -2, -1 and
 * 90 are passed on unchanged, and any other non-zero code becomes 99.
 */
package nj.road.activity;

import java.util.ArrayList;
import java.util.Iterator;

import nj.road.api.TicketListCallback;
import nj.road.entity.TicketInfo;

class TicketQueryCallback2 implements TicketListCallback {
    final TicketQueryThread2 owner;

    TicketQueryCallback2(TicketQueryThread2 thread) {
        owner = thread;
    }

    public void onTicketList(int code, ArrayList tickets) {
        if (code == -2)
            owner.activity.updateHandler.sendEmptyMessage(-2);
        else if (code == -1)
            owner.activity.updateHandler.sendEmptyMessage(-1);
        else if (code == 90) {
            owner.activity.updateHandler.sendEmptyMessage(90);
        }
        else
        {
            if (code != 0)
            {
                owner.activity.updateHandler.sendEmptyMessage(99);
                return;
            }
            if (code == 0)
            {
                // On code 0 a new choseList replaces the old one, so earlier results are dropped.
                // Each element is cast to TicketInfo.
                owner.activity.choseList = new ArrayList<TicketInfo>();
                for (Iterator iterator = tickets.iterator(); iterator
                    .hasNext();)
                {
                Object ticket = iterator.next();
                owner.activity.choseList.add((TicketInfo)ticket);
                }
            }
            // Only code 0 reaches this line, because every other code has returned or branched off
            // above, so 5 means the new list is ready.
            owner.activity.updateHandler.sendEmptyMessage(5);
        }
    }
}
