package nj.road.activity;

class WelcomeInitThread extends Thread {

    final WelcomeActivity activity;

    WelcomeInitThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.updateServiceUrl(new WelcomeInitCallback(this));
    }
}
