/*
 * Handles the queryRstDetails result. On success it saves getCfcs_ver under cfcs_ver, and either
 * way it moves on to checkDdcsVersion, so a failure does not stop startup.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeCfcsCallback implements ResultCallback {
    final WelcomeCfcsThread owner;

    WelcomeCfcsCallback(WelcomeCfcsThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0)
            owner.activity.prefs
                    .edit()
                    .putString("cfcs_ver",
                            owner.activity.versionInfo.getCfcs_ver()).commit();
        owner.activity.checkDdcsVersion();
    }
}
