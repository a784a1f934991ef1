package nj.road.activity;

class WelcomeApkCheckThread extends Thread {

    final WelcomeInitCallback owner;

    WelcomeApkCheckThread(WelcomeInitCallback welcomeinitcallback) {
        owner = welcomeinitcallback;
    }

    public void run() {
        owner.owner.activity.apiClient
                .queryApkInfo(new WelcomeApkCallback(this));
    }
}
