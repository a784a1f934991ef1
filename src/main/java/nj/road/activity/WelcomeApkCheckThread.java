/*
 * Runs in the background after the service URL update succeeds. It queries the APK info and hands
 * it to WelcomeApkCallback.
 */
package nj.road.activity;

class WelcomeApkCheckThread extends Thread {

    final WelcomeInitCallback owner;

    WelcomeApkCheckThread(WelcomeInitCallback callback) {
        owner = callback;
    }

    public void run() {
        owner.owner.activity.apiClient
                .queryApkInfo(new WelcomeApkCallback(this));
    }
}
