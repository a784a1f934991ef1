/*
 * Reports a row's select-box changes to the adapter's checked listener, passing the passenger at
 * the position fixed when the row was built.
 */
package nj.road.adapter;

import android.widget.CompoundButton;

import nj.road.entity.UserInfo;

class PassengerCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;

    final PassengerSelectAdapter adapter;

    PassengerCheckedListener(PassengerSelectAdapter _adapter, int _position) {

        this.adapter = _adapter;
        this.position = _position;

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        adapter.checkedListener.onPassengerChecked(isChecked, (UserInfo)adapter.passengers.get(position));

    }

}
