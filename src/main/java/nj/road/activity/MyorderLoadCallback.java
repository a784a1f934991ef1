/*
 * Passes the order-cancellation result to the activity's handler as a Message whose obj holds the
 * returned data.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MyorderLoadCallback implements ResultCallback {
    final MyorderLoadThread owner;

    MyorderLoadCallback(MyorderLoadThread thread) {
        owner = thread;
    }

    public void onResult(int code, Object data) {
        Message message = new Message();
        // A success code of 0 is sent as what 10. Any other code, for example -2, is passed on
        // unchanged.
        if (code == 0)
            message.what = 10;
        else
            message.what = code;
        message.obj = data;
        owner.owner.activity.handler.sendMessage(message);
    }
}
