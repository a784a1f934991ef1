package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeJcsjCallback implements ResultCallback {
    final WelcomeJcsjThread owner;

    WelcomeJcsjCallback(WelcomeJcsjThread welcomejcsjthread) {
        owner = welcomejcsjthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0)
            owner.activity.prefs
                    .edit()
                    .putString("jcsj_ver",
                            owner.activity.versionInfo.getJcsj_ver()).commit();
        owner.activity.checkZjlxVersion();
    }
}
