/*
 * Dialog confirm listener on TicketBuyActivity. Every click starts a new PayOrderThread, which
 * runs cancelOrder on the activity's order.
 */
package nj.road.activity;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener{
	final TicketBuyActivity activity;

	PayConfirmListener(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new PayOrderThread(this).start();
	}
}
