package nj.road.activity;

class WelcomeJcsjThread extends Thread {

    final WelcomeActivity activity;

    WelcomeJcsjThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryDataInfo(new WelcomeJcsjCallback(this));
    }
}
