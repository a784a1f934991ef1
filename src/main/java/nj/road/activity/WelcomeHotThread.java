/*
 * Runs in the background and calls apiClient.queryHistoryStations. WelcomeHotCallback saves
 * hot_ver on success and continues.
 */
package nj.road.activity;

class WelcomeHotThread extends Thread {

    final WelcomeActivity activity;

    WelcomeHotThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryHistoryStations(new WelcomeHotCallback(this));
    }
}
