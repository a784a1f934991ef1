/*
 * Wraps each login result code and payload in a Message and sends it to LoginActivity's handler
 * for handling on that handler's thread.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class LoginCallback implements ResultCallback {

    final LoginThread thread;

    LoginCallback(LoginThread thread) {
        this.thread = thread;
    }

    @Override
    public void onResult(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        thread.activity.handler.sendMessage(msg);
    }
}
