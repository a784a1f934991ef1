/*
 * Logs the user out when the dialog's confirm button is clicked. It blanks the sfzh, sjh, xm, yhdm
 * and zjlx entries in nj_road_userinfo and closes the user info screen.
 */
package nj.road.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class LogoutClickListener2 implements DialogInterface.OnClickListener {
	final UserInfoCenterActivity activity;

	LogoutClickListener2(UserInfoCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = activity.getSharedPreferences(
				"nj_road_userinfo", Context.MODE_PRIVATE);
		// Values are set to empty strings rather than removed. This matters because
		// TicketItemClickListener treats an empty yhdm as "not logged in".
		preferences.edit().putString("sfzh", "").commit();
		preferences.edit().putString("sjh", "").commit();
		preferences.edit().putString("xm", "").commit();
		preferences.edit().putString("yhdm", "").commit();
		preferences.edit().putString("zjlx", "").commit();
		activity.finish();
	}
}
