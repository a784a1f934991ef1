package nj.road.activity;

class WelcomeHotThread extends Thread {

    final WelcomeActivity activity;

    WelcomeHotThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryHistoryStations(new WelcomeHotCallback(this));
    }
}
