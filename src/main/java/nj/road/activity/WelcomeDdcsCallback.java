package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeDdcsCallback implements ResultCallback {
    final WelcomeDdcsThread owner;

    WelcomeDdcsCallback(WelcomeDdcsThread welcomeddcsthread) {
        owner = welcomeddcsthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0)
            owner.activity.prefs
                    .edit()
                    .putString("ddcs_ver",
                            owner.activity.versionInfo.getDdcs_ver()).commit();
        owner.activity.checkJcsjVersion();
    }
}
