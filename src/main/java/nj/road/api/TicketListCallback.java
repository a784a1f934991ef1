/*
 * Interface a caller implements to receive a parsed ticket list with a status.
 */
package nj.road.api;

import java.util.ArrayList;

/**
 * Ticket List callback
 */
public interface TicketListCallback {
    public void onTicketList(int status, ArrayList ticketList);
}
