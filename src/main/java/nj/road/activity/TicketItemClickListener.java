/*
 * Handles a tap on a search result. It selects that ticket, makes sure the passenger page exists,
 * then either opens login or shows the ticket on the passenger page.
 */
package nj.road.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import nj.road.entity.TicketInfo;

class TicketItemClickListener implements AdapterView.OnItemClickListener {
	final TicketBuyActivity activity;

	TicketItemClickListener(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes choseList, which lines up with the list shown because code 5 hands
		// choseList to the adapter.
		activity.ticket = (TicketInfo) activity.choseList.get(position);
		if (!activity.pageViews.contains(activity.passagerView))
			activity.pageViews.add(activity.passagerView);
		activity.pageAdapter.notifyDataSetChanged();
		// An empty saved yhdm means no user is logged in. The login screen opens, and the ticket
		// stays selected.
		if ("".equals(activity.userPrefs.getString("yhdm", ""))) {
			Intent intent = new Intent(activity.activity,
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			activity.showTicketInfo(activity.ticket);
			activity.viewPager.setCurrentItem(2);
		}
	}
}
