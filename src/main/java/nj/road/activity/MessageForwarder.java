/*
 * Packs an API result into a Message, with the code in what and the payload in obj. It posts the
 * message to the advice-submit activity's handler, so the result is handled on that handler's
 * thread.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;

class MessageForwarder implements ResultCallback {
	final AdviceSubmitThread thread;

	MessageForwarder(AdviceSubmitThread thread) {
		this.thread = thread;
	}

	@Override
	public void onResult(int result, Object messageObj) {
		Message msg = new Message();
		msg.what = result;
		msg.obj = messageObj;
		thread.activity.handler.sendMessage(msg);
	}
}
