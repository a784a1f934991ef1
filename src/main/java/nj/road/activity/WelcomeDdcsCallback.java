/*
 * Handles the queryDstDetails result. On success it saves getDdcs_ver under ddcs_ver, and either
 * way it moves on to checkJcsjVersion, so a failure does not stop startup.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeDdcsCallback implements ResultCallback {
    final WelcomeDdcsThread owner;

    WelcomeDdcsCallback(WelcomeDdcsThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0)
            owner.activity.prefs
                    .edit()
                    .putString("ddcs_ver",
                            owner.activity.versionInfo.getDdcs_ver()).commit();
        owner.activity.checkJcsjVersion();
    }
}
