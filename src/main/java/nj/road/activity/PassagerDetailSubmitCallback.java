/*
 * Handles the update-passenger result. Code 0 sends what 0 to the handler, which shows a success
 * toast, and then finishes the activity. Other codes are passed on with their data for the handler
 * to show.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerDetailSubmitCallback implements ResultCallback {
    final PassagerDetailSubmitThread owner;

    PassagerDetailSubmitCallback(
            PassagerDetailSubmitThread thread) {
        owner = thread;
    }

    public void onResult(int code, Object data) {
        if (code == 0) {
            owner.activity.handler.sendEmptyMessage(0);
            owner.activity.finish();
        } else {
            Message message = new Message();
            message.what = code;
            message.obj = data;
            owner.activity.handler.sendMessage(message);
        }
    }
}
