package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MyorderLoadCallback implements ResultCallback {
    final MyorderLoadThread owner;

    MyorderLoadCallback(MyorderLoadThread myorderloadthread) {
        owner = myorderloadthread;
    }

    public void onResult(int i, Object obj) {
        Message message = new Message();
        if (i == 0)
            message.what = 10;
        else
            message.what = i;
        message.obj = obj;
        owner.owner.activity.handler.sendMessage(message);
    }
}
