/*
 * Runs in the background and calls apiClient.queryVersionInfo. WelcomeVersionCallback stores the
 * result and signals the handler.
 */
package nj.road.activity;

class WelcomeVersionThread extends Thread {

    final WelcomeActivity activity;

    WelcomeVersionThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryVersionInfo(new WelcomeVersionCallback(this));
    }
}
