package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeCfcsCallback implements ResultCallback {
    final WelcomeCfcsThread owner;

    WelcomeCfcsCallback(WelcomeCfcsThread welcomecfcsthread) {
        owner = welcomecfcsthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0)
            owner.activity.prefs
                    .edit()
                    .putString("cfcs_ver",
                            owner.activity.versionInfo.getCfcs_ver()).commit();
        owner.activity.checkDdcsVersion();
    }
}
