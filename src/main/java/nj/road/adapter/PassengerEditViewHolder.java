/*
 * Holds the four text views of one passenger edit row, found once when the row is inflated.
 */
package nj.road.adapter;

import android.widget.TextView;

class PassengerEditViewHolder {

    TextView name;
    TextView phone;
    TextView idNo;
    TextView email;

    final PassengerEditAdapter adapter;

    PassengerEditViewHolder(PassengerEditAdapter _adapter) {

        this.adapter = _adapter;

    }


}
