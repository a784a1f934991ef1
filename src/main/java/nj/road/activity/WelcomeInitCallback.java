package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class WelcomeInitCallback implements ResultCallback {
    final WelcomeInitThread owner;

    WelcomeInitCallback(WelcomeInitThread welcomeinitthread) {
        owner = welcomeinitthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            (new WelcomeApkCheckThread(this)).start();
        } else {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            owner.activity.handler.sendMessage(message);
        }
    }
}
