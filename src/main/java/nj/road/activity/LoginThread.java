/*
 * Runs the login call on a worker thread using the activity's shared apiClient, with LoginCallback
 * routing the result back to the activity's handler.
 */
package nj.road.activity;

class LoginThread extends Thread {

    final LoginActivity activity;
    private final String username;
    private final String password;

    LoginThread(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        this.activity.apiClient.login(this.username, this.password, new LoginCallback(this));
    }
}
