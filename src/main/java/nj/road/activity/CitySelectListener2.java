/*
 * When a city is picked, shows its name in the start-city field and reloads the activity's
 * cityStations from CityDataStore by that name.
 */
package nj.road.activity;

import nj.road.database.CityDataStore;
import nj.road.view.CitySelectListener;

class CitySelectListener2 implements CitySelectListener {
	final TicketBuyActivity activity;

	CitySelectListener2(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String city) {
		activity.startCityText.setText(city);
		activity.cityStations = new CityDataStore(activity.activity)
				.findCityStartByName(city);
	}
}
