package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerDetailSubmitCallback implements ResultCallback {
    final PassagerDetailSubmitThread owner;

    PassagerDetailSubmitCallback(
            PassagerDetailSubmitThread passagerdetailsubmitthread) {
        owner = passagerdetailsubmitthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            owner.activity.handler.sendEmptyMessage(0);
            owner.activity.finish();
        } else {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            owner.activity.handler.sendMessage(message);
        }
    }
}
