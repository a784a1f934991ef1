/*
 * Dialog button listener that holds its MoreAboutHandler owner; a press runs no code here.
 */
package nj.road.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
	final MoreAboutHandler owner;
	NoOpClickListener(MoreAboutHandler owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
