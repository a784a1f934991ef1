/*
 * Lists passengers to choose from. Each row has a select box, a full-ticket box, a child-ticket
 * box and a take-child box, whose listeners write the ticket type and take-child flag into the
 * passenger objects and report selection changes. Rows are built once per position and cached, so
 * box states persist while scrolling, and setPassengers drops that cache. The listeners reach into
 * passengers and checkedListener, so both must be in place before a box is touched.
 */
package nj.road.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import nj.road.entity.UserInfo;
import nj.road.ticket.R;

public class PassengerSelectAdapter extends BaseAdapter {

    private Context context;

    /**
     * Read directly by the row listeners by position, so entries must stay at the same positions
     * while rows are cached.
     */
    ArrayList passengers;

    /**
     * Called by the select-box and take-child listeners; a null value throws on the first such
     * change.
     */
    OnPassengerCheckedListener checkedListener;

    /** The row made for each position, shown again when it scrolls back, with its boxes as left. */
    private SparseArray<View> rows = new SparseArray<View>();

    public PassengerSelectAdapter(Context _context, ArrayList _passengers) {

        this.context = _context;
        this.passengers = _passengers;

    }

    /**
     * Clearing the cache makes the next getView build fresh rows bound to the new list, instead of
     * returning rows whose listeners point at old positions.
     */
    public void setPassengers(ArrayList passengers) {
        this.passengers = passengers;
        rows.clear();
    }

    public void setCheckedListener(OnPassengerCheckedListener _checkedListener) {

        this.checkedListener = _checkedListener;

    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first call for a position inflates its row and ignores convertView, so no listener
        // stays bound to another position. Later calls return that row with its boxes unchanged.
        if (rows.get(position) != null) {
            return rows.get(position);
        }
        final PassengerViewHolder viewHolder = new PassengerViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.passager_item, null);
        viewHolder.name = (TextView) convertView.findViewById(R.id.passageritem_name);
        viewHolder.phone = (TextView) convertView.findViewById(R.id.passageritem_phnum);
        viewHolder.idNo = (TextView) convertView.findViewById(R.id.passageritem_num);
        viewHolder.email = (TextView) convertView.findViewById(R.id.mail);
        viewHolder.selectCheck = (CheckBox) convertView.findViewById(R.id.passageritem_selectcb);
        viewHolder.takeChildCheck = (CheckBox) convertView.findViewById(R.id.xiedaiertong);
        viewHolder.fullTicketCheck = (CheckBox) convertView.findViewById(R.id.qpradio);
        viewHolder.childTicketCheck = (CheckBox) convertView.findViewById(R.id.tqradio);

        viewHolder.name.setText(((UserInfo) passengers.get(position)).getXm());
        viewHolder.phone.setText(((UserInfo) passengers.get(position)).getSjh());
        viewHolder.idNo.setText(((UserInfo) passengers.get(position)).getSfzh());
        viewHolder.email.setText(((UserInfo) passengers.get(position)).getDzyx());
        viewHolder.selectCheck.setOnCheckedChangeListener(new PassengerCheckedListener(this, position));

        // ChildTicketListener drives the full-ticket box and also enables or disables the
        // take-child box. FullTicketListener drives the child-ticket box.
        viewHolder.fullTicketCheck.setOnCheckedChangeListener(new ChildTicketListener(this, viewHolder, position));
        viewHolder.childTicketCheck.setOnCheckedChangeListener(new FullTicketListener(this, viewHolder, position));

        // A take-child change also re-reports the passenger with the select box's current state,
        // so the receiver sees the new flag.
        viewHolder.takeChildCheck.setOnCheckedChangeListener(new TakeChildListener(this, position, viewHolder));

        // Each position's row is built at most once until setPassengers clears the cache.
        rows.put(position, convertView);
        return convertView;

    }

}
