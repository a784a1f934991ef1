package nj.road.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
	final MoreHandler owner;
	NoOpClickListener(MoreHandler owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
