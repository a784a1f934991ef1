package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class PassagerDetailDeleteCallback implements ResultCallback {
    final PassagerDetailDeleteThread owner;

    PassagerDetailDeleteCallback(
            PassagerDetailDeleteThread passagerdetaildeletethread) {
        owner = passagerdetaildeletethread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            owner.owner.activity.handler.sendEmptyMessage(0);
            owner.owner.activity.finish();
        } else {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            owner.owner.activity.handler.sendMessage(message);
        }
    }
}
