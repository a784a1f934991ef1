/*
 * Copies each user update result's code and payload into a Message and sends it to
 * MessageUpdateActivity's handler, moving it onto that handler's thread.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MessageUpdateCallback implements ResultCallback {

    final MessageUpdateThread thread;

    MessageUpdateCallback(MessageUpdateThread thread) {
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
