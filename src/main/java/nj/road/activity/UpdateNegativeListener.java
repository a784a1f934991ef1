/*
 * Declining the update offer continues startup through loadVersionInfo, the same path that
 * cancelling the dialog takes.
 */
package nj.road.activity;

import android.content.DialogInterface;

class UpdateNegativeListener implements DialogInterface.OnClickListener {
	final WelcomeHandler handler;

	UpdateNegativeListener(WelcomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.loadVersionInfo();
	}
}
