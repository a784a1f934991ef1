package nj.road.activity;

import nj.road.api.ApiClient;

class FindPasswordThread extends Thread {

    final FindPasswordActivity activity;
    private final String username;
    private final String password;

    FindPasswordThread(FindPasswordActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        new ApiClient(activity.appContext).findPassword(username, password, new FindPasswordCallback(this));
    }
}
