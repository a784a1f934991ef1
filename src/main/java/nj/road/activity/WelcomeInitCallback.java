/*
 * Continues startup after the service URL update. On success it starts WelcomeApkCheckThread, and
 * on failure it sends the handler the status as what and the result as obj.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class WelcomeInitCallback implements ResultCallback {
    final WelcomeInitThread owner;

    WelcomeInitCallback(WelcomeInitThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0) {
            (new WelcomeApkCheckThread(this)).start();
        } else {
            Message message = new Message();
            message.what = status;
            message.obj = result;
            owner.activity.handler.sendMessage(message);
        }
    }
}
