package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MessageForwardCallback implements ResultCallback {
	final RequestThread owner;
	MessageForwardCallback(RequestThread thread){
		owner=thread;
	}
	@Override
	public void onResult(int position, Object obj) {
		Message msg1 = new Message();
		msg1.what = position;
		msg1.obj = obj;
		owner.activity.handler.sendMessage(msg1);
	}
}
