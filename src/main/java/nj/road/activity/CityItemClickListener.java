/*
 * Handles a tap on a city row: it fills the input, marks the row as selected, then returns the
 * chosen city under the extra "City" with result code 20 and closes the activity.
 */
package nj.road.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityChooseActivity activity;

    CityItemClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        activity.cityInput.setText(activity.cities.get(position));
        activity.cityAdapter.setSelectedCity(activity.cities.get(position));
        activity.cityAdapter.notifyDataSetChanged();
        // Position indexes cities, the same list handler code 0 gives the adapter, so the row and
        // the name stay in step.
        Intent data = new Intent();
        data.putExtra("City", activity.cities.get(position));
        activity.setResult(20, data);
        activity.finish();
    }
}
