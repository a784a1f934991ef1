/*
 * Dialog button listener for TicketBuyActivity. It keeps the activity reference but takes no
 * action when clicked.
 */
package nj.road.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{
	final TicketBuyActivity activity;
	
	DismissClickListener(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
