/*
 * Handles the result of the cert type query. On success it saves getZjlx_ver under cert_ver and
 * sends what 10.
 */
package nj.road.activity;

import android.content.Intent;

import nj.road.api.ResultCallback;

class WelcomeCertCallback implements ResultCallback {

    final WelcomeCertThread owner;

    WelcomeCertCallback(WelcomeCertThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0) {
            owner.activity.prefs.edit()
                    .putString("cert_ver", owner.activity.versionInfo.getZjlx_ver())
                    .commit();
            owner.activity.handler.sendEmptyMessage(10);
        }
        // Whether or not the query succeeded, MainActivity is started and the welcome activity
        // finishes.
        Intent intent = new Intent(owner.activity.context, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
