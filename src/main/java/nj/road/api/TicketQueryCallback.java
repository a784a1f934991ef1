package nj.road.api;

import java.util.ArrayList;

/**
 * Query callback
 */
public interface TicketQueryCallback {
    /**
     * Callback method
     * @param level
     * @param date
     * @param result
     */
    public void onQueryResult(int level,String date, ArrayList result);
}
