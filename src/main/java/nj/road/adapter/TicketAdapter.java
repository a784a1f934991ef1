/*
 * Lists available bus trips, one recycled row per TicketInfo, showing stations, departure time,
 * bus number, price and a seat pair. Unlike the other adapters, it creates a holder only when
 * inflating a row and otherwise takes it from the row's tag.
 */
package nj.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nj.road.entity.TicketInfo;
import nj.road.ticket.R;

public class TicketAdapter extends BaseAdapter {

    private Context context;

    private ArrayList tickets;

    public TicketAdapter(Context _context, ArrayList _tickets) {

        this.context = _context;
        this.tickets = _tickets;

    }

    /**
     * Replaces the list without refreshing the view.
     */
    public void setTickets(ArrayList tickets) {
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same ID.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TicketViewHolder ticketViewHolder = null;
        if (convertView == null) {

            // Only new rows get a holder, and its text views are cached in the tag for reuse.
            ticketViewHolder = new TicketViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ticket_item, null);
            ticketViewHolder.startStation = (TextView) convertView.findViewById(R.id.startstation);
            ticketViewHolder.arriveStation = (TextView) convertView.findViewById(R.id.arrivestation);
            ticketViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            ticketViewHolder.busNo = (TextView) convertView.findViewById(R.id.banci);
            ticketViewHolder.price = (TextView) convertView.findViewById(R.id.price);
            ticketViewHolder.seat = (TextView) convertView.findViewById(R.id.seat);
            convertView.setTag(ticketViewHolder);

        } else {

            ticketViewHolder = (TicketViewHolder) convertView.getTag();

        }

        // Every field is rewritten, so a recycled row keeps nothing from its earlier trip.
        ticketViewHolder.startStation.setText(((TicketInfo) tickets.get(position)).getSczmc());
        ticketViewHolder.arriveStation.setText(((TicketInfo) tickets.get(position)).getDdzmc());
        ticketViewHolder.time.setText(((TicketInfo) tickets.get(position)).getFcsj());
        ticketViewHolder.busNo.setText(((TicketInfo) tickets.get(position)).getBch());
        // Prefixed with the yuan sign; the raw value is shown as returned, with no number
        // formatting.
        ticketViewHolder.price.setText("￥" + ((TicketInfo) tickets.get(position)).getQpj());
        // Two values joined by a slash: a getZws of "40" and a getYps of "12" show as "40/12".
        ticketViewHolder.seat.setText(((TicketInfo) tickets.get(position)).getZws() + "/" + ((TicketInfo) tickets.get(position)).getYps());

        return convertView;

    }

}
