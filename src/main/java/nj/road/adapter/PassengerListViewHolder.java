/*
 * Caches the five text views of one selected-passenger row, so recycled rows skip the lookups.
 */
package nj.road.adapter;

import android.widget.TextView;

class PassengerListViewHolder {

    TextView name;
    TextView phone;
    TextView idNo;
    TextView ticketType;
    TextView childFlag;

    final PassengerListAdapter adapter;

    PassengerListViewHolder(PassengerListAdapter _adapter){

        this.adapter = _adapter;

    }

}
