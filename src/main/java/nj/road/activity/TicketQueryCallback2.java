package nj.road.activity;

import java.util.ArrayList;
import java.util.Iterator;

import nj.road.api.TicketListCallback;
import nj.road.entity.TicketInfo;

class TicketQueryCallback2 implements TicketListCallback {
    final TicketQueryThread2 owner;

    TicketQueryCallback2(TicketQueryThread2 ticketquerythread2) {
        owner = ticketquerythread2;
    }

    public void onTicketList(int i, ArrayList arraylist) {
        if (i == -2)
            owner.activity.updateHandler.sendEmptyMessage(-2);
        else if (i == -1)
            owner.activity.updateHandler.sendEmptyMessage(-1);
        else if (i == 90) {
            owner.activity.updateHandler.sendEmptyMessage(90);
        }
        else
        {
            if (i != 0)
            {
                owner.activity.updateHandler.sendEmptyMessage(99);
                return;
            }
            if (i == 0)
            {
                owner.activity.choseList = new ArrayList<TicketInfo>();
                for (Iterator iterator = arraylist.iterator(); iterator
                    .hasNext();)
                {
                Object obj = iterator.next();
                owner.activity.choseList.add((TicketInfo)obj);
                }
            }
            owner.activity.updateHandler.sendEmptyMessage(5);
        }
    }
}
