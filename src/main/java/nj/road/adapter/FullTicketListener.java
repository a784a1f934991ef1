package nj.road.adapter;

import android.widget.CompoundButton;

import nj.road.entity.UserInfo;

/**
 * Runs on the child-ticket box and sets the ticket type from this box and the full-ticket box.
 */
class FullTicketListener implements CompoundButton.OnCheckedChangeListener {

    private final PassengerViewHolder holder;

    private final int position;

    final PassengerSelectAdapter adapter;

    FullTicketListener(PassengerSelectAdapter _adapter, PassengerViewHolder _holder, int _position) {

        this.adapter = _adapter;
        this.holder = _holder;
        this.position = _position;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {


            // Both boxes checked gives "1"; child-ticket alone gives "2".
            if (holder.fullTicketCheck.isChecked()) {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("1");

            } else {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("2");

            }


        } else {

            // Unchecking the child-ticket box always sets "0", whatever the full-ticket box shows.
            if (holder.fullTicketCheck.isChecked()) {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("0");

            } else {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("0");

            }

        }
    }

}
