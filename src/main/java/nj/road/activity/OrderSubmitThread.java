/*
 * Submits a reservation from typed adult and child counts, off the UI thread. It reads the saved
 * user fields and combines them with the selected ticket's date, bus and station codes. It then
 * calls dataHelper.retainBus with an empty passenger string, and OrderSubmitCallback relays the
 * reply.
 */
package nj.road.activity;

import android.content.Context;

class OrderSubmitThread extends Thread {
	final TicketBuyHandler handler;
	private final int adultCount, childCount;

	OrderSubmitThread(TicketBuyHandler handler,
			int adultCount, int childCount) {
		this.handler = handler;
		this.adultCount = adultCount;
		this.childCount = childCount;
	}

	@Override
	public void run() {
		// userPrefs is reloaded so the request carries the user fields as saved at submit time.
		// Any missing entry is sent as an empty string.
		handler.activity.userPrefs = handler.activity.context
				.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
		handler.activity.dataHelper.retainBus(handler.activity.ticket.getFcrq(),
				handler.activity.ticket.getBch(),
				handler.activity.ticket.getSfzdm(),
				handler.activity.ticket.getSczdm(),
				handler.activity.ticket.getDdzdm(),
				adultCount + "", childCount + "",
				handler.activity.userPrefs.getString("sjh", ""),
				handler.activity.userPrefs.getString("sfzh", ""),
				handler.activity.userPrefs.getString("yhdm", ""),
				handler.activity.userPrefs.getString("xm", ""),
				handler.activity.userPrefs.getString("zjlx", ""), "",
				new OrderSubmitCallback(this));
	}
}
