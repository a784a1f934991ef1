/*
 * Handles the cert type result. On success it saves getZjlx_ver under zjlx_ver, and either way it
 * moves on to checkHotVersion, so a failure does not stop startup.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeZjlxCallback implements ResultCallback {
    final WelcomeZjlxThread owner;

    WelcomeZjlxCallback(WelcomeZjlxThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0)
            owner.activity.prefs
                    .edit()
                    .putString("zjlx_ver",
                            owner.activity.versionInfo.getZjlx_ver()).commit();
        owner.activity.checkHotVersion();
    }
}
