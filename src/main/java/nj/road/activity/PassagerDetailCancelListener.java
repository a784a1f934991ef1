/*
 * Handles a dialog button by doing nothing when it is clicked. The activity reference it keeps is
 * not used.
 */
package nj.road.activity;

import android.content.DialogInterface;

class PassagerDetailCancelListener implements DialogInterface.OnClickListener {

    final PassagerDetailActivity activity;

    PassagerDetailCancelListener(PassagerDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
