/*
 * Wraps a RequestThread result in a Message, with the result code as what and the result object as
 * obj, and posts it to the activity's handler.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MessageForwardCallback implements ResultCallback {
	final RequestThread owner;
	MessageForwardCallback(RequestThread thread){
		owner=thread;
	}
	@Override
	public void onResult(int code, Object obj) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		owner.activity.handler.sendMessage(msg);
	}
}
