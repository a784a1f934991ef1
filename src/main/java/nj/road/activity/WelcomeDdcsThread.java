package nj.road.activity;

class WelcomeDdcsThread extends Thread {

    final WelcomeActivity activity;

    WelcomeDdcsThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryDstDetails(new WelcomeDdcsCallback(this));
    }
}
