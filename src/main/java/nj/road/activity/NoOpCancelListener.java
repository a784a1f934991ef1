/*
 * Dialog cancel listener that holds its MoreAboutHandler owner; cancelling runs no code here.
 */
package nj.road.activity;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener{
	final MoreAboutHandler owner;
	NoOpCancelListener(MoreAboutHandler owner){
		this.owner=owner;
	}
	public void onCancel(DialogInterface dialogInterface) {
		
	}
}
