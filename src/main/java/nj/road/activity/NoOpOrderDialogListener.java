/*
 * Dialog button listener that holds the order activity; pressing the button runs no further code
 * here.
 */
package nj.road.activity;

import android.content.DialogInterface;

class NoOpOrderDialogListener implements DialogInterface.OnClickListener{
	final MyorderActivity activity;
	NoOpOrderDialogListener(MyorderActivity activity){
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
