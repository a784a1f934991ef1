/*
 * Applies city data loaded elsewhere to the choose activity's views, on the handler's thread, with
 * the action chosen by message code.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;

import nj.road.adapter.FilterableArrayAdapter;

class CityChooseHandler extends Handler {

    final CityChooseActivity activity;

    CityChooseHandler(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 pushes the current cities list into the list adapter and redraws it.
            case 0:
                activity.cityAdapter.setCities(activity.cities);
                activity.cityAdapter.notifyDataSetChanged();
                break;
            // Code 1 is sent by CityLoadTask once cityNames is filled; a new adapter is built over
            // that array so the input offers the loaded names, and any other code is ignored.
            case 1:
                activity.cityNameAdapter = new FilterableArrayAdapter(
                        activity,
                        android.R.layout.simple_dropdown_item_1line,
                        activity.cityNames, -1);
                activity.cityInput.setAdapter(activity.cityNameAdapter);
                break;
        }
    }
}
