/*
 * Loads destination cities from CityDataStore off the UI thread, copies them into cityNames and
 * sends code 1 so the handler binds them to the input.
 */
package nj.road.activity;

import nj.road.database.CityDataStore;

class CityLoadTask implements Runnable {

    final CityChooseActivity activity;

    CityLoadTask(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.destCities = new CityDataStore(activity.appContext)
                .loadDestCities();
        // The array is sized to the list, so toArray fills it in place.
        activity.cityNames = new String[activity.destCities.size()];
        activity.destCities.toArray(activity.cityNames);
        activity.handler.sendEmptyMessage(1);
    }
}
