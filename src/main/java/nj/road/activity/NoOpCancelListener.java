package nj.road.activity;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener{
	final MoreHandler owner;
	NoOpCancelListener(MoreHandler owner){
		this.owner=owner;
	}
	public void onCancel(DialogInterface dialogInterface) {
		
	}
}
