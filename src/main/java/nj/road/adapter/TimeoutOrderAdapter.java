/*
 * Lists timed-out orders, one recycled row per OrderInfo, showing route, departure, bus number,
 * order and payment status, and total amount. Text views are found once at inflation and cached in
 * the row's tag, and each bind rewrites all seven fields.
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

public class TimeoutOrderAdapter extends BaseAdapter {

    private Context context;

    private ArrayList orders;

    public TimeoutOrderAdapter(Context _context, ArrayList _orders) {

        this.context = _context;
        this.orders = _orders;

    }

    /**
     * Replaces the list without refreshing; call notifyDataSetChanged afterwards.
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
        // Every row gets the same ID.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Used only for new rows; recycled rows use the holder stored in their tag.
        TimeoutOrderViewHolder viewHolder = new TimeoutOrderViewHolder(this);
        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.timeoutitem, null);
            viewHolder.startStation = (TextView) convertView.findViewById(R.id.b_startstation);
            viewHolder.arriveStation = (TextView) convertView.findViewById(R.id.b_arrstation);
            viewHolder.time = (TextView) convertView.findViewById(R.id.b_date);
            viewHolder.busNo = (TextView) convertView.findViewById(R.id.busnum);
            // Field names follow the data, not the view IDs: orderStatus fills b_seat, payStatus
            // fills ticketnum and amount fills ticketcount.
            viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.b_seat);
            viewHolder.payStatus = (TextView) convertView.findViewById(R.id.ticketnum);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.ticketcount);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (TimeoutOrderViewHolder) convertView.getTag();

        }

        viewHolder.startStation.setText(((OrderInfo) orders.get(position)).getSczmc());
        viewHolder.arriveStation.setText(((OrderInfo) orders.get(position)).getDdzmc());
        // Date and time are joined with no separator, so "A" and "B" give "AB".
        viewHolder.time.setText(((OrderInfo) orders.get(position)).getFcrq() + ((OrderInfo) orders.get(position)).getFcsj());
        viewHolder.busNo.setText(((OrderInfo) orders.get(position)).getBch());
        viewHolder.orderStatus.setText(((OrderInfo) orders.get(position)).getZt());
        viewHolder.payStatus.setText(((OrderInfo) orders.get(position)).getZfzt());
        // The yuan sign and unit surround the raw total, which is not formatted.
        viewHolder.amount.setText("￥" + ((OrderInfo) orders.get(position)).getZje() + "元");

        return convertView;

    }

}
