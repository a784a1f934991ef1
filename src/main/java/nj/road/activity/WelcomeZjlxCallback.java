package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeZjlxCallback implements ResultCallback {
    final WelcomeZjlxThread owner;

    WelcomeZjlxCallback(WelcomeZjlxThread welcomezjlxthread) {
        owner = welcomezjlxthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0)
            owner.activity.prefs
                    .edit()
                    .putString("zjlx_ver",
                            owner.activity.versionInfo.getZjlx_ver()).commit();
        owner.activity.checkHotVersion();
    }
}
