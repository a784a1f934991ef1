/*
 * Accepting the update offer starts the APK download from the address returned by the activity's
 * apkInfo.getXzdz().
 */
package nj.road.activity;

import android.content.DialogInterface;

class UpdatePositiveListener implements DialogInterface.OnClickListener {
	final WelcomeHandler handler;

	UpdatePositiveListener(WelcomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.downloadApk(handler.activity.apkInfo.getXzdz());
	}
}
