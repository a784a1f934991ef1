/*
 * Handles a passenger's cancel action by removing that passenger by index, handing the list back
 * to the adapter, redrawing it and showing the new passenger count.
 */
package nj.road.activity;

import nj.road.adapter.OnPassengerCancelListener;

class PassengerRemoveListener implements OnPassengerCancelListener {
	final TicketBuyActivity activity;

	PassengerRemoveListener(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int index) {
		activity.passagerItems.remove(index);
		activity.passagerAdapter.setPassengers(activity.passagerItems);
		activity.passagerAdapter.notifyDataSetChanged();
		activity.passagerNumText.setText(activity.passagerItems.size()
				+ "");
	}
}
