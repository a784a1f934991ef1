/*
 * Fetches notifications on a worker thread, with the activity itself as ApiClient's context and
 * MainDataCallback receiving the result.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class MainDataThread extends Thread {

    final MainActivity activity;

    MainDataThread(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new ApiClient(activity).queryNotifications(new MainDataCallback(this));
    }
}
