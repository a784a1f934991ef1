/*
 * Handles the confirm button by reloading the nj_road_userinfo preferences into the activity and
 * then starting a PassagerDetailDeleteThread.
 */
package nj.road.activity;

import android.content.Context;
import android.content.DialogInterface;

class PassagerDetailDeleteListener implements DialogInterface.OnClickListener {

    final PassagerDetailActivity activity;

    PassagerDetailDeleteListener(PassagerDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This is loaded first because the delete thread reads yhdm from userPrefs.
        activity.userPrefs = activity.getSharedPreferences("nj_road_userinfo",
                Context.MODE_PRIVATE);
        (new PassagerDetailDeleteThread(this)).start();
    }
}
