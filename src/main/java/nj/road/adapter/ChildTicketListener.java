/*
 * Bound to a row's full-ticket box, it keeps the take-child box usable only while that box is
 * checked, and writes the row's ticket type from both ticket boxes into the passenger at the fixed
 * position.
 */
package nj.road.adapter;

import android.widget.CompoundButton;

import nj.road.entity.UserInfo;

class ChildTicketListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Row views shared with the row's other listeners and read live at each change.
     */
    private final PassengerViewHolder holder;

    private final int position;

    final PassengerSelectAdapter adapter;

    ChildTicketListener(PassengerSelectAdapter _adapter, PassengerViewHolder _holder, int _position) {

        this.adapter = _adapter;
        this.holder = _holder;
        this.position = _position;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        if (isChecked) {

            //设置儿童携带Label可用
            holder.takeChildCheck.setClickable(true);
            holder.takeChildCheck.setFocusable(true);
            holder.takeChildCheck.setFocusableInTouchMode(true);

            // With the full box on, child-ticket box checked gives "1", otherwise "0".
            if (holder.childTicketCheck.isChecked()) {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("1");

            } else {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("0");

            }

        } else {

            //设置儿童携带Label不可用
            holder.takeChildCheck.setClickable(false);
            holder.takeChildCheck.setFocusable(false);
            holder.takeChildCheck.setFocusableInTouchMode(false);

            // Clearing the take-child box fires TakeChildListener if that box was checked, which
            // writes takechild "0" and reports the passenger before the ticket type below is
            // updated, so that report still carries the old type.
            holder.takeChildCheck.setChecked(false);


            // With the full box off, child-ticket box checked gives "2", otherwise "0".
            if (holder.childTicketCheck.isChecked()) {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("2");

            } else {

                ((UserInfo) adapter.passengers.get(position)).setTickettype("0");

            }

        }


    }

}
