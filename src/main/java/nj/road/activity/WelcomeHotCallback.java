package nj.road.activity;

import nj.road.api.ResultCallback;

class WelcomeHotCallback implements ResultCallback {
    final WelcomeHotThread owner;

    WelcomeHotCallback(WelcomeHotThread welcomehotthread) {
        owner = welcomehotthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0)
            owner.activity.prefs.edit()
                    .putString("hot_ver", owner.activity.versionInfo.getHot_ver())
                    .commit();
        owner.activity.checkCertVersion();
    }
}
