/*
 * Requests weather for the given city code on a worker thread; WeatherCallback stores the result
 * and signals MainActivity's handler.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class WeatherThread extends Thread {

    final MainActivity activity;
    private final String cityCode;

    WeatherThread(MainActivity activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    public void run() {
        new ApiClient(activity.context).getWeather(this.cityCode,
                new WeatherCallback(this));
    }
}
