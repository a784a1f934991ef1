/*
 * When a city is chosen on the main screen, shows its name, finds the CityInfo whose getCsmc
 * equals it, saves that entry's station fields to the nj_road_stationinfo preferences, then
 * requests weather for its tqdm code.
 */
package nj.road.activity;

import android.content.Context;

import nj.road.entity.CityInfo;
import nj.road.view.CitySelectListener;

class CitySelectListener3 implements CitySelectListener {

    final MainActivity activity;

    CitySelectListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String selected) {
        activity.cityNameView.setText(selected);
        // The preferences handle is stored on the activity, so it is set even when no city
        // matches.
        activity.stationPrefs = activity.context.getSharedPreferences(
                "nj_road_stationinfo", Context.MODE_PRIVATE);
        for (CityInfo info : activity.cityList) {
            if (selected.equals(info.getCsmc())) {
                // Each field gets its own editor and a blocking commit, all finished before the
                // weather request starts.
                activity.stationPrefs.edit().putString("csmc", info.getCsmc())
                        .commit();
                activity.stationPrefs.edit().putString("csdm", info.getCsdm())
                        .commit();
                activity.stationPrefs.edit().putString("czdm", info.getCzdm())
                        .commit();
                activity.stationPrefs.edit().putString("czmc", info.getCzmc())
                        .commit();
                activity.stationPrefs.edit().putString("tqdm", info.getTqdm())
                        .commit();
                // Only the first matching city triggers a fetch; an unmatched name updates the
                // text view alone.
                activity.fetchWeather(info.getTqdm());
                break;
            }
        }
    }
}
