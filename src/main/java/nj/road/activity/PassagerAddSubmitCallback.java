package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerAddSubmitCallback implements ResultCallback {
    final PassagerAddSubmitThread owner;

    PassagerAddSubmitCallback(PassagerAddSubmitThread passageraddsubmitthread) {
        owner = passageraddsubmitthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            owner.activity.setResult(20);
            owner.activity.finish();
        } else {
            Message message = new Message();
            message.obj = obj;
            owner.activity.handler.sendMessage(message);
        }
    }
}
