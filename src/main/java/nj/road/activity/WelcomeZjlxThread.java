package nj.road.activity;

class WelcomeZjlxThread extends Thread {

    final WelcomeActivity activity;

    WelcomeZjlxThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryCertTypes(new WelcomeZjlxCallback(this));
    }
}
