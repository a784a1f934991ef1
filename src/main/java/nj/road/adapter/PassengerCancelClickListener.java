/*
 * Forwards a cancel click to the adapter's cancel listener, with the row position captured when
 * the row was bound.
 */
package nj.road.adapter;

import android.view.View;

class PassengerCancelClickListener implements View.OnClickListener {

    private final int position;

    final PassengerListAdapter adapter;

    PassengerCancelClickListener(PassengerListAdapter _adapter, int _position) {

        this.adapter = _adapter;
        this.position = _position;

    }

    @Override
    public void onClick(View view) {

        adapter.cancelListener.onCancel(position);

    }

}
