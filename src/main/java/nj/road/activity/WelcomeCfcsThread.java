package nj.road.activity;

class WelcomeCfcsThread extends Thread {

    final WelcomeActivity activity;

    WelcomeCfcsThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryRstDetails(new WelcomeCfcsCallback(this));
    }
}
