/*
 * Runs in the background and calls apiClient.queryDataInfo. WelcomeJcsjCallback saves jcsj_ver on
 * success and continues the chain.
 */
package nj.road.activity;

class WelcomeJcsjThread extends Thread {

    final WelcomeActivity activity;

    WelcomeJcsjThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiClient.queryDataInfo(new WelcomeJcsjCallback(this));
    }
}
