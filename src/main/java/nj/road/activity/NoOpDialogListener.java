/*
 * Dialog button listener that holds its MoreAboutHandler owner; pressing the button runs no
 * further code.
 */
package nj.road.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
	final MoreAboutHandler owner;
	NoOpDialogListener(MoreAboutHandler owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
