/*
 * Runs the password change off the UI thread. It reads the saved user code yhdm, sending an empty
 * string if none is stored, and passes it with the old and new passwords to
 * ApiClient.changePassword. The reply comes back through a MessageForwarder2 built around this
 * thread.
 */
package nj.road.activity;

import android.content.Context;

import nj.road.api.ApiClient;

class ChangePwdThread extends Thread {
	final ChangePassWordActivity activity;
	private final String oldPassword, newPassword;

	ChangePwdThread(ChangePassWordActivity activity, String oldPassword, String newPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {
		new ApiClient(activity.appContext).changePassword(activity.appContext
				.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE)
				.getString("yhdm", ""), oldPassword, newPassword,
				new MessageForwarder2(this));
	}
}
