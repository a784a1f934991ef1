/*
 * Forwards each result, code and payload intact, as a Message to the handler of the activity held
 * by the owning ChangePwdThread.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MessageForwarder2 implements ResultCallback {

    final ChangePwdThread owner;

    MessageForwarder2(ChangePwdThread owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        owner.activity.handler.sendMessage(msg);
    }
}
