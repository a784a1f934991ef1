/*
 * Shows the result of a password change on the UI thread, chosen by msg.what. Code 0 blanks the
 * saved login fields and closes the screen. Code -2 shows a fixed timeout toast, and every other
 * code shows the text carried in msg.obj.
 */
package nj.road.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePwdHandler extends Handler {
	final ChangePassWordActivity activity;

	ChangePwdHandler(ChangePassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Success blanks all five saved user fields, so the stored session no longer holds a user
		// code. The toast then tells the user to log in again with the new password.
		case 0:
			SharedPreferences preferences = activity.getSharedPreferences(
					"nj_road_userinfo", Context.MODE_PRIVATE);
			preferences.edit().putString("sfzh", "").commit();
			preferences.edit().putString("sjh", "").commit();
			preferences.edit().putString("xm", "").commit();
			preferences.edit().putString("yhdm", "").commit();
			preferences.edit().putString("zjlx", "").commit();
			Toast.makeText(activity.appContext, "密码修改成功，请重新登录",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case -1:
			// msg.obj must be a String or null here, because the cast throws on any other type.
			Toast.makeText(activity.appContext, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(activity.appContext, "网络连接超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity.appContext, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
