/*
 * Stores the weather payload on the activity and maps the API code to MainHandler codes: 0 becomes
 * 1 to show weather, anything else becomes 99.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;
import nj.road.entity.WeatherInfo;

class WeatherCallback implements ResultCallback {

    final WeatherThread thread;

    WeatherCallback(WeatherThread thread) {
        this.thread = thread;
    }

    @Override
    public void onResult(int what, Object data) {
        // It is assigned before the check, so a failed call still replaces weatherInfo.
        thread.activity.weatherInfo = (WeatherInfo) data;
        if (what == 0) {
            thread.activity.handler.sendEmptyMessage(1);
        } else {
            thread.activity.handler.sendEmptyMessage(99);
        }
    }
}
