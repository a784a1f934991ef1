/*
 * When the update dialog is cancelled rather than answered, startup continues with
 * loadVersionInfo, as it does on declining.
 */
package nj.road.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
	final WelcomeHandler handler;

	UpdateCancelListener(WelcomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handler.activity.loadVersionInfo();
	}
}
