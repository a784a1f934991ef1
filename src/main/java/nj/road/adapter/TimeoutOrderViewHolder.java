/*
 * Caches the seven text views of one timed-out order row, so TimeoutOrderAdapter can rebind
 * recycled rows without lookups.
 */
package nj.road.adapter;

import android.widget.TextView;

class TimeoutOrderViewHolder {

    TextView startStation;
    TextView arriveStation;
    TextView time;
    TextView busNo;
    TextView orderStatus;
    TextView payStatus;
    TextView amount;

    final TimeoutOrderAdapter adapter;

    TimeoutOrderViewHolder(TimeoutOrderAdapter _adapter){

        this.adapter = _adapter;

    }

}
