/*
 * Dialog button listener that, when pressed, starts the activity's APK download using the download
 * address held in the loaded APK info.
 */
package nj.road.activity;

import android.content.DialogInterface;

class AddressConfirmListener implements DialogInterface.OnClickListener{
	final MoreAboutHandler owner;
	AddressConfirmListener(MoreAboutHandler owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.downloadApk(owner.activity.apkInfo.getXzdz());
	}
}
