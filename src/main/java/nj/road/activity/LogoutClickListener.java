/*
 * Logs out from a dialog button. It empties the saved sfzh, sjh, xm, yhdm and zjlx entries in
 * userPrefs and resets the login button icon to fa-home.
 */
package nj.road.activity;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener{
	final TicketBuyActivity activity;
	
	LogoutClickListener(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each key is written with its own edit and commit, so every entry is stored separately.
		activity.userPrefs.edit().putString("sfzh", "").commit();
		activity.userPrefs.edit().putString("sjh", "").commit();
		activity.userPrefs.edit().putString("xm", "").commit();
		activity.userPrefs.edit().putString("yhdm", "").commit();
		activity.userPrefs.edit().putString("zjlx", "").commit();
		activity.loginButton.setIcon("fa-home");
	}
}
