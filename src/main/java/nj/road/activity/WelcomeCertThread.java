package nj.road.activity;

class WelcomeCertThread extends Thread {
    final WelcomeActivity activity;

    WelcomeCertThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void run() {
        activity.apiClient.queryCertTypes(new WelcomeCertCallback(this));
    }
}
