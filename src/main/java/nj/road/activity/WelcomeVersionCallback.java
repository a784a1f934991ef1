package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;
import nj.road.entity.VersionInfo;

class WelcomeVersionCallback implements ResultCallback {
    final WelcomeVersionThread owner;

    WelcomeVersionCallback(WelcomeVersionThread welcomeversionthread) {
        owner = welcomeversionthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            owner.activity.versionInfo = (VersionInfo) obj;
            owner.activity.handler.sendEmptyMessage(0);
        } else {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            owner.activity.handler.sendMessage(message);
        }
    }
}
