/*
 * Orders UserInfo objects by the natural ordering of getTickettype().
 */
package nj.road.activity;

import java.util.Comparator;

import nj.road.entity.UserInfo;

class TicketTypeComparator implements Comparator {

    final TicketBuyActivity activity;

    TicketTypeComparator(TicketBuyActivity activity) {
        this.activity = activity;
    }

    public int compareByTicketType(UserInfo first, UserInfo second) {
        int i = 0;
        // If both return the same reference, the result is 0 without calling compareTo. Otherwise
        // compareTo decides.
        if (first.getTickettype() != second.getTickettype())
            i = first.getTickettype().compareTo(second.getTickettype());
        return i;
    }

    public int compare(Object first, Object second) {
        // Both arguments must be UserInfo, or the cast throws.
        return compareByTicketType((UserInfo) first, (UserInfo) second);
    }
}
