/*
 * Handles the queryDataInfo result. On success it saves getJcsj_ver under jcsj_ver, and either way
 * it moves on to checkZjlxVersion, so a failure does not stop startup.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeJcsjCallback implements ResultCallback {
    final WelcomeJcsjThread owner;

    WelcomeJcsjCallback(WelcomeJcsjThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0)
            owner.activity.prefs
                    .edit()
                    .putString("jcsj_ver",
                            owner.activity.versionInfo.getJcsj_ver()).commit();
        owner.activity.checkZjlxVersion();
    }
}
