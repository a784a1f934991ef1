/*
 * Runs in the background and asks apiClient.updateServiceUrl to run. WelcomeInitCallback starts
 * the APK check if that succeeds.
 */
package nj.road.activity;

class WelcomeInitThread extends Thread {

    final WelcomeActivity activity;

    WelcomeInitThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.updateServiceUrl(new WelcomeInitCallback(this));
    }
}
