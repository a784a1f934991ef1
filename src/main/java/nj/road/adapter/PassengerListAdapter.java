/*
 * Lists chosen passengers with their ticket type, take-child label and a cancel control on each
 * row. Rows are recycled, with their text views cached in a tag holder. The cancel control is
 * rebound on each bind, so a click reports the row's current position to the listener set through
 * setCancelListener.
 */
package nj.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;

import nj.road.entity.UserInfo;
import nj.road.ticket.R;

public class PassengerListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList passengers;

    /**
     * Must be set before any cancel click reaches a row.
     */
    OnPassengerCancelListener cancelListener;

    public PassengerListAdapter(Context _context, ArrayList _passengers) {

        this.context = _context;
        this.passengers = _passengers;

    }

    public void setPassengers(ArrayList passengers) {
        this.passengers = passengers;
    }

    public void setCancelListener(OnPassengerCancelListener _cancelListener){

        this.cancelListener = _cancelListener;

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

        PassengerListViewHolder viewHolder = new PassengerListViewHolder(this);
        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.passagerlist_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.passageritem_name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.passageritem_phnum);
            viewHolder.idNo = (TextView) convertView.findViewById(R.id.passageritem_num);
            viewHolder.ticketType = (TextView) convertView.findViewById(R.id.pitem_tickettype);
            viewHolder.childFlag = (TextView) convertView.findViewById(R.id.pitem_haschild);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (PassengerListViewHolder) convertView.getTag();

        }

        viewHolder.name.setText(((UserInfo) passengers.get(position)).getXm());
        viewHolder.phone.setText(((UserInfo) passengers.get(position)).getSjh());
        viewHolder.idNo.setText(((UserInfo) passengers.get(position)).getSfzh());

        // Only "1" and "0" set the label; any other value leaves it as the row last showed.
        if (((UserInfo) passengers.get(position)).getTakechild().equals("1")) {

            viewHolder.childFlag.setText("携童票");

        } else if (((UserInfo) passengers.get(position)).getTakechild().equals("0")) {

            viewHolder.childFlag.setText("不携童");

        }

        // Likewise only "2" and "0" set a label; any other value, such as "1", leaves the text
        // unchanged.
        if (((UserInfo) passengers.get(position)).getTickettype().equals("2")) {

            viewHolder.ticketType.setText("儿童票");

        } else if (((UserInfo) passengers.get(position)).getTickettype().equals("0")) {

            viewHolder.ticketType.setText("成人票");

        }

        // Looked up on every bind rather than kept in the holder; the new listener replaces the
        // old one, so the captured position always matches this binding.
        FontAwesomeText cancelBtn = (FontAwesomeText) convertView.findViewById(R.id.passageritem_canncelbtn);
        cancelBtn.setOnClickListener(new PassengerCancelClickListener(this, position));

        return convertView;

    }

}
