/*
 * Handles the add-passenger result. Code 0 sets result code 20 and closes the activity. Any other
 * code sends the returned data to the handler, which shows it as a toast.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerAddSubmitCallback implements ResultCallback {
    final PassagerAddSubmitThread owner;

    PassagerAddSubmitCallback(PassagerAddSubmitThread thread) {
        owner = thread;
    }

    public void onResult(int code, Object data) {
        if (code == 0) {
            owner.activity.setResult(20);
            owner.activity.finish();
        } else {
            Message message = new Message();
            message.obj = data;
            owner.activity.handler.sendMessage(message);
        }
    }
}
