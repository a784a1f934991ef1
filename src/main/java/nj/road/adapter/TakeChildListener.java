/*
 * Writes a row's take-child flag as "1" or "0" into its passenger, then reports that passenger
 * again with the row's current select state.
 */
package nj.road.adapter;

import android.widget.CompoundButton;

import nj.road.entity.UserInfo;

class TakeChildListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;

    private final PassengerViewHolder holder;

    final PassengerSelectAdapter adapter;

    TakeChildListener(PassengerSelectAdapter _adapter, int _position, PassengerViewHolder _holder) {

        this.adapter = _adapter;
        this.position = _position;
        this.holder = _holder;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            ((UserInfo) adapter.passengers.get(position)).setTakechild("1");

        } else {

            ((UserInfo) adapter.passengers.get(position)).setTakechild("0");

        }

        // Sent even when the select box is unchecked, so the receiver gets false plus the updated
        // passenger; checkedListener must be set.
        adapter.checkedListener.onPassengerChecked(holder.selectCheck.isChecked(), (UserInfo)adapter.passengers.get(position));

    }

}
