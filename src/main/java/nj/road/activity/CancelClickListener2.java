/*
 * Dialog button listener for the user info screen whose click takes no action beyond the dialog's
 * default handling.
 */
package nj.road.activity;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final UserInfoCenterActivity activity;

	CancelClickListener2(UserInfoCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
