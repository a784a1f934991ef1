/*
 * Caches the six text views of one trip row, so TicketAdapter can rebind recycled rows without
 * lookups.
 */
package nj.road.adapter;

import android.widget.TextView;

public class TicketViewHolder {

    TextView startStation;
    TextView arriveStation;
    TextView time;
    TextView busNo;
    TextView price;
    TextView seat;

    final TicketAdapter adapter;

    public TicketViewHolder(TicketAdapter _adapter) {

        this.adapter = _adapter;

    }


}
