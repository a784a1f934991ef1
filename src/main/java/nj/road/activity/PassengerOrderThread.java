/*
 * Builds and submits a reservation from the passenger list, off the UI thread. It counts adults
 * and children by ticket type, checks them against the stored limits and reports any failure as a
 * handler code. Otherwise it calls retainBus with the passengers joined by "*".
 */
package nj.road.activity;

import android.content.Context;

import nj.road.entity.UserInfo;

class PassengerOrderThread extends Thread {
	final TicketBuyHandler handler;

	PassengerOrderThread(TicketBuyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		StringBuffer buffer = new StringBuffer();
		handler.activity.userPrefs = handler.activity.context
				.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
		int childNum = 0;
		int adultNum = 0;
		// Type "0" counts as adult and "2" as child. Any other type counts toward neither total
		// but is still appended to the passenger string.
		for (UserInfo user : handler.activity.passagerItems) {
			if (user.getTickettype().equals("0"))// 成人票
				adultNum++;
			else if (user.getTickettype().equals("2"))
				childNum++;
			buffer.append(user.toString() + "*");
		}

		// Checks stop at the first failure: no adult posts 12, a total above maxticket posts 13,
		// and children above maxchild post 14. A missing limit defaults to "0", so any order then
		// fails the total check. For example, with maxticket 5, 3 adults and 2 children total 5
		// and pass.
		if (adultNum <= 0) {
			handler.activity.updateHandler
					.sendEmptyMessage(12);
		} else if (adultNum + childNum > Integer
				.valueOf(handler.activity.dataPrefs.getString("maxticket", "0"))) {
			handler.activity.updateHandler
					.sendEmptyMessage(13);
		} else if (childNum > Integer.valueOf(handler.activity.dataPrefs
				.getString("maxchild", "0"))) {
			handler.activity.updateHandler
					.sendEmptyMessage(14);
		} else {
			// Removes only the trailing separator, so "A*B*" becomes "A*B". The buffer cannot be
			// empty here, because at least one adult was counted.
			buffer.deleteCharAt(buffer.lastIndexOf("*"));
			handler.activity.dataHelper.retainBus(handler.activity.ticket.getFcrq(),
					handler.activity.ticket.getBch(),
					handler.activity.ticket.getSfzdm(),
					handler.activity.ticket.getSczdm(),
					handler.activity.ticket.getDdzdm(), adultNum + "",
					childNum + "",
					handler.activity.userPrefs.getString("sjh", ""),
					handler.activity.userPrefs.getString("sfzh", ""),
					handler.activity.userPrefs.getString("yhdm", ""),
					handler.activity.userPrefs.getString("xm", ""),
					handler.activity.userPrefs.getString("zjlx", ""),
					buffer.toString(), new PassengerOrderCallback(this));
		}
	}
}
