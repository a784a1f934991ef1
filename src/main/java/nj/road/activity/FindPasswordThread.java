/*
 * Worker thread that sends the account and phone to ApiClient.findPassword; the result returns
 * through FindPasswordCallback to the activity's handler, so run itself touches no views.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class FindPasswordThread extends Thread {

    final FindPasswordActivity activity;
    private final String account;
    private final String phone;

    FindPasswordThread(FindPasswordActivity activity, String account, String phone) {
        this.activity = activity;
        this.account = account;
        this.phone = phone;
    }

    @Override
    public void run() {
        new ApiClient(activity.appContext).findPassword(account, phone, new FindPasswordCallback(this));
    }
}
