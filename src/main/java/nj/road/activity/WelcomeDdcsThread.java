/*
 * Runs in the background and calls apiClient.queryDstDetails. WelcomeDdcsCallback saves ddcs_ver
 * on success and continues the chain.
 */
package nj.road.activity;

class WelcomeDdcsThread extends Thread {

    final WelcomeActivity activity;

    WelcomeDdcsThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryDstDetails(new WelcomeDdcsCallback(this));
    }
}
