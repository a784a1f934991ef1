/*
 * List item click listener for the ticket-buy screen that takes no action when an item is tapped.
 */
package nj.road.activity;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {
	final TicketBuyActivity activity;

	NoopItemClickListener(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
