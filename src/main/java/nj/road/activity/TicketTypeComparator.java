package nj.road.activity;

import java.util.Comparator;

import nj.road.entity.UserInfo;

class TicketTypeComparator implements Comparator {

    final TicketBuyActivity activity;

    TicketTypeComparator(TicketBuyActivity ticketbuyactivity) {
        activity = ticketbuyactivity;
    }

    public int compareByTicketType(UserInfo userinfo, UserInfo userinfo1) {
        int i = 0;
        if (userinfo.getTickettype() != userinfo1.getTickettype())
            i = userinfo.getTickettype().compareTo(userinfo1.getTickettype());
        return i;
    }

    public int compare(Object obj, Object obj1) {
        return compareByTicketType((UserInfo) obj, (UserInfo) obj1);
    }
}
