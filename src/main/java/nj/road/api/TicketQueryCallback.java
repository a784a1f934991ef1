package nj.road.api;

import java.util.ArrayList;

/**
 * Query callback
 */
public interface TicketQueryCallback {
    /**
     * Callback method
     * @param code
     * @param message
     * @param result
     */
    public void onQueryResult(int code,String message, ArrayList result);
}
