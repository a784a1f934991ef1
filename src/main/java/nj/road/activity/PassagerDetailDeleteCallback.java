/*
 * Handles the delete-passenger result. Code 0 sends what 0 to the handler, which shows a success
 * toast, and then closes the activity. Any other code is passed on as what, with its data as obj.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerDetailDeleteCallback implements ResultCallback {
    final PassagerDetailDeleteThread owner;

    PassagerDetailDeleteCallback(
            PassagerDetailDeleteThread thread) {
        owner = thread;
    }

    public void onResult(int code, Object data) {
        if (code == 0) {
            owner.owner.activity.handler.sendEmptyMessage(0);
            owner.owner.activity.finish();
        } else {
            Message message = new Message();
            message.what = code;
            message.obj = data;
            owner.owner.activity.handler.sendMessage(message);
        }
    }
}
