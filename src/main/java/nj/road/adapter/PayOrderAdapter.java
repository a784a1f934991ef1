/*
 * Lists paid orders, one recycled row per OrderInfo, showing route, departure, bus, ticket status,
 * gate, amount, ticket-collection fields and seat. Text views are found once at inflation and
 * cached in the row's tag, and each bind rewrites every field from the order.
 */
package nj.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nj.road.entity.OrderInfo;
import nj.road.ticket.R;

public class PayOrderAdapter extends BaseAdapter {

    private Context context;

    private ArrayList orders;

    public PayOrderAdapter(Context _context, ArrayList _orders) {

        this.context = _context;
        this.orders = _orders;

    }

    /**
     * Replaces the list without refreshing; the caller must call notifyDataSetChanged.
     */
    public void setOrders(ArrayList orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same ID, so IDs can't tell orders apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Used only when a new row is inflated; recycled rows swap it for their tag.
        PayOrderViewHolder viewHolder = new PayOrderViewHolder(this);
        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.payeditem, null);
            viewHolder.startStation = (TextView) convertView.findViewById(R.id.b_startstation);
            viewHolder.arriveStation = (TextView) convertView.findViewById(R.id.b_arrstation);
            viewHolder.date = (TextView) convertView.findViewById(R.id.b_date);
            viewHolder.busNo = (TextView) convertView.findViewById(R.id.busnum);
            // Holder names follow the displayed data, not the view IDs: ticketStatus fills b_seat,
            // gate fills ticketnum and amount fills ticketcount.
            viewHolder.ticketStatus = (TextView) convertView.findViewById(R.id.b_seat);
            viewHolder.gate = (TextView) convertView.findViewById(R.id.ticketnum);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.ticketcount);
            viewHolder.qph = (TextView) convertView.findViewById(R.id.qph);
            viewHolder.qpmm = (TextView) convertView.findViewById(R.id.qpmm);
            viewHolder.qpsm = (TextView) convertView.findViewById(R.id.qpsm);
            viewHolder.seatNo = (TextView) convertView.findViewById(R.id.seat);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (PayOrderViewHolder) convertView.getTag();

        }

        viewHolder.startStation.setText(((OrderInfo) orders.get(position)).getSczmc());
        viewHolder.arriveStation.setText(((OrderInfo) orders.get(position)).getDdzmc());
        // Date and time are joined with no separator, so a getFcrq of "A" and a getFcsj of "B"
        // show as "AB".
        viewHolder.date.setText(((OrderInfo) orders.get(position)).getFcrq() + ((OrderInfo) orders.get(position)).getFcsj());
        viewHolder.busNo.setText(((OrderInfo) orders.get(position)).getBch());
        viewHolder.ticketStatus.setText(((OrderInfo) orders.get(position)).getPjzt());
        // Gate, amount and seat get fixed text around the raw value, and a null value prints as
        // "null" inside that text.
        viewHolder.gate.setText(((OrderInfo) orders.get(position)).getMh() + "号门");
        viewHolder.amount.setText("￥" + ((OrderInfo) orders.get(position)).getZje() + "元");
        viewHolder.qph.setText(((OrderInfo) orders.get(position)).getQph());
        viewHolder.qpmm.setText(((OrderInfo) orders.get(position)).getQpmm());
        viewHolder.qpsm.setText(((OrderInfo) orders.get(position)).getQpsm());
        viewHolder.seatNo.setText(((OrderInfo) orders.get(position)).getZwh() + "号座");

        return convertView;

    }

}
