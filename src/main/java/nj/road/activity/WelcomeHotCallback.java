/*
 * Handles the queryHistoryStations result. On success it saves getHot_ver under hot_ver, and
 * either way it moves on to checkCertVersion.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeHotCallback implements ResultCallback {
    final WelcomeHotThread owner;

    WelcomeHotCallback(WelcomeHotThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0)
            owner.activity.prefs.edit()
                    .putString("hot_ver", owner.activity.versionInfo.getHot_ver())
                    .commit();
        owner.activity.checkCertVersion();
    }
}
