/*
 * Dialog button listener for TicketBuyActivity. It keeps the activity reference but does nothing
 * when clicked.
 */
package nj.road.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final TicketBuyActivity activity;
	
	CancelClickListener(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
