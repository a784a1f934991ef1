/*
 * Runs in the background and calls apiClient.queryCertTypes, the same request WelcomeCertThread
 * makes. WelcomeZjlxCallback saves zjlx_ver on success.
 */
package nj.road.activity;

class WelcomeZjlxThread extends Thread {

    final WelcomeActivity activity;

    WelcomeZjlxThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryCertTypes(new WelcomeZjlxCallback(this));
    }
}
