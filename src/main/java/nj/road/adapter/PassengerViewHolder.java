/*
 * Gives a select row's listeners access to its views, so one box's listener can read or change the
 * other boxes of the same row.
 */
package nj.road.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PassengerViewHolder {

    TextView name;
    TextView phone;
    TextView idNo;
    TextView email;
    CheckBox selectCheck;
    CheckBox takeChildCheck;
    CheckBox fullTicketCheck;
    CheckBox childTicketCheck;

    final PassengerSelectAdapter adapter;

    PassengerViewHolder(PassengerSelectAdapter _adapter){

        this.adapter = _adapter;

    }

}
