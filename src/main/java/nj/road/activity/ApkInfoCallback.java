/*
 * Handles the update-check result. On success it stores the ApkInfo on the activity and compares
 * its version with the installed version name, posting message 1 when they differ and 10 when they
 * match. On failure it forwards the code and payload as a message.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.entity.ApkInfo;
import nj.road.api.ResultCallback;

class ApkInfoCallback implements ResultCallback{
	final ApkInfoLoadThread thread;
	ApkInfoCallback(ApkInfoLoadThread thread){
		this.thread=thread;
	}
	@Override
	public void onResult(int code, Object obj) {
		if (code == 0) {
			thread.activity.apkInfo = (ApkInfo) obj;
			if (!thread.activity.apkInfo.getBbh().equals(thread.activity.getVersionName(thread.activity.context))) {
				thread.activity.handler.sendEmptyMessage(1);
			} else {
				thread.activity.handler.sendEmptyMessage(10);
			}
		} else {
			Message msg = new Message();
			msg.what = code;
			msg.obj = obj;
			thread.activity.handler.sendMessage(msg);
		}
	};
}
