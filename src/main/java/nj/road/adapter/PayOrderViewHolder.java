package nj.road.adapter;

import android.widget.TextView;

/**
 * Caches a paid order row's eleven text views in the row's tag.
 */
class PayOrderViewHolder {

    TextView startStation;
    TextView arriveStation;
    TextView date;
    TextView busNo;
    TextView ticketStatus;
    TextView gate;
    TextView amount;
    TextView qph;
    TextView qpmm;
    TextView qpsm;
    TextView seatNo;

    final PayOrderAdapter adapter;

    PayOrderViewHolder(PayOrderAdapter _adapter){

        this.adapter = _adapter;

    }

}
