package nj.road.activity;

import android.content.DialogInterface;

class PassagerDetailCancelListener implements DialogInterface.OnClickListener {

    final PassagerDetailActivity activity;

    PassagerDetailCancelListener(PassagerDetailActivity passagerdetailactivity) {
        activity = passagerdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
