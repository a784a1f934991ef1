/*
 * Fetches the buses for one date and pair of stations and passes them as TicketInfo objects to a
 * TicketListCallback. run sends the query through ApiClient, parses the JSON reply, converts each
 * entry of its data array, and reports rtn_code with the list. On failure it instead reports a
 * negative status and a null list. The fields are set once in the constructor and only read
 * afterwards.
 */
package nj.road.api;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import nj.road.entity.TicketInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ticket query task
 * Queries the buses for a date and route and hands the tickets to a TicketListCallback.
 */
class TicketQueryTask implements Runnable {
    private final ApiClient apiClient;
    private final String driveDate;
    private final String startName;
    private final String endName;
    private final TicketListCallback callback;

    TicketQueryTask(ApiClient apiClient,String date, String start, String end, TicketListCallback callback) {
        this.apiClient=apiClient;
        this.driveDate =date;
        this.startName =start;
        this.endName =end;
        this.callback =callback;
    }

    @Override
    public void run () {
        try {
            // Parameter names alternate with their values in the array.
            String responseString = apiClient.getRequest("queryBus", new String[]{"drive_date", driveDate, "rst_name", startName, "dst_name", endName});
            JSONObject resultJson = new JSONObject(responseString);
            // The data field is a string that holds JSON array text, so it is parsed a second
            // time.
            JSONArray dataJson = new JSONArray(resultJson.getString("data"));
            ArrayList<TicketInfo> dataList = new ArrayList<TicketInfo>();
            for (int i = 0; i < dataJson.length(); i++) {
                JSONObject listItem = (JSONObject)dataJson.get(i);

                TicketInfo ticket=new TicketInfo();
                ticket.setFcrq(listItem.getString("drive_date"));
                ticket.setBch(listItem.getString("bus_code"));
                String fcsj = listItem.getString("plan_time");
                // A four-digit time such as "0830" becomes "08:30". Shorter input throws, and the
                // general catch below reports it as -1.
                fcsj = fcsj.substring(0,2)+":"+fcsj.substring(2,4);
                ticket.setFcsj(fcsj);
                ticket.setSczmc(listItem.getString("rst_name"));
                ticket.setDdzmc(listItem.getString("dst_name"));
                ticket.setZdzmc(listItem.getString("tst_name"));
                ticket.setTzsj(listItem.getString("driving_time"));
                ticket.setZws(listItem.getString("valid_seat"));
                ticket.setCx(listItem.getString("carr_name"));
                ticket.setYps(listItem.getString("available_tickets"));
                // A price such as ".5" gets a leading zero and becomes "0.5". Other values are
                // kept as they are.
                ticket.setQpj(listItem.getString("full_price").startsWith(".")?"0"+listItem.getString("full_price"):listItem.getString("full_price"));
                ticket.setTpj(listItem.getString("half_price").startsWith(".")?"0"+listItem.getString("half_price"):listItem.getString("half_price"));
                ticket.setSfzdm(listItem.getString("sstcode"));
                ticket.setSczdm(listItem.getString("rstcode"));
                ticket.setDdzdm(listItem.getString("dstcode"));
                dataList.add(ticket);
            }
            // The status comes from the server's rtn_code. An empty data array yields an empty
            // list, not null.
            callback.onTicketList(resultJson.getInt("rtn_code"),dataList);
        } catch (SocketTimeoutException e) {
            // This catch must stay above the general one, because SocketTimeoutException is a
            // subclass of Exception.
            callback.onTicketList(-2, null);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onTicketList(-1, null);
        }
    }
}
