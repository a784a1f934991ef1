/*
 * Runs in the background and queries cert types through apiClient. WelcomeCertCallback then ends
 * the welcome sequence.
 */
package nj.road.activity;

class WelcomeCertThread extends Thread {
    final WelcomeActivity activity;

    WelcomeCertThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryCertTypes(new WelcomeCertCallback(this));
    }
}
