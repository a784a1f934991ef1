/*
 * Handles a dialog button by reloading the user preferences into the activity and then starting a
 * MyorderLoadThread, which asks the server to cancel the order.
 */
package nj.road.activity;

import android.content.Context;
import android.content.DialogInterface;

class MyorderDialogListener implements DialogInterface.OnClickListener {

    final MyorderActivity activity;

    MyorderDialogListener(MyorderActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The preferences must be loaded first, because the thread reads yhdm from userPrefs as
        // soon as it starts.
        activity.userPrefs = activity.context.getSharedPreferences(
                "nj_road_userinfo", Context.MODE_PRIVATE);
        (new Thread(new MyorderLoadThread(this))).start();
    }
}
