package nj.road.activity;

class WelcomeVersionThread extends Thread {

    final WelcomeActivity activity;

    WelcomeVersionThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryVersionInfo(new WelcomeVersionCallback(this));
    }
}
