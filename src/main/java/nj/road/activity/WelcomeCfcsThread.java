/*
 * Runs in the background and calls apiClient.queryRstDetails. WelcomeCfcsCallback saves cfcs_ver
 * on success and continues the chain.
 */
package nj.road.activity;

class WelcomeCfcsThread extends Thread {

    final WelcomeActivity activity;

    WelcomeCfcsThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryRstDetails(new WelcomeCfcsCallback(this));
    }
}
