package nj.road.activity;

import android.content.DialogInterface;

class AddressConfirmListener implements DialogInterface.OnClickListener{
	final MoreHandler owner;
	AddressConfirmListener(MoreHandler owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.activity.downloadApk(owner.activity.apkInfo.getXzdz());
	}
}
