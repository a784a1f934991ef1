/*
 * Shows each passenger's name, phone, ID number and email in a recycled row. The row's text views
 * are cached in a tag holder, so only new rows pay for the lookups.
 */
package nj.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nj.road.entity.UserInfo;
import nj.road.ticket.R;

public class PassengerEditAdapter extends BaseAdapter {


    private Context context;

    private ArrayList passengers;

    public PassengerEditAdapter(Context _context, ArrayList _passengers) {

        this.context = _context;
        this.passengers = _passengers;

    }

    /**
     * Replaces the list without refreshing; the caller must call notifyDataSetChanged for the rows
     * to change.
     */
    public void setPassengers(ArrayList passengers) {
        this.passengers = passengers;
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
        // Every row gets the same ID, so IDs can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Built on every call but dropped for recycled rows, which reuse the holder stored as
        // their tag.
        PassengerEditViewHolder viewHolder = new PassengerEditViewHolder(this);
        if (convertView == null) {

            // Inflated with no parent, so the list's layout parameters are not applied to the row
            // root here.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.passageredit_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.passageritem_name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.passageritem_phnum);
            viewHolder.idNo = (TextView) convertView.findViewById(R.id.passageritem_num);
            viewHolder.email = (TextView) convertView.findViewById(R.id.mail);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (PassengerEditViewHolder) convertView.getTag();

        }

        // Every field is rewritten, so a recycled row shows nothing of its earlier passenger.
        viewHolder.name.setText(((UserInfo) passengers.get(position)).getXm());
        viewHolder.phone.setText(((UserInfo) passengers.get(position)).getSjh());
        viewHolder.idNo.setText(((UserInfo) passengers.get(position)).getSfzh());
        viewHolder.email.setText(((UserInfo) passengers.get(position)).getDzyx());

        return convertView;

    }

}
