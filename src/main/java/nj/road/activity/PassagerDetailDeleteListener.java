package nj.road.activity;

import android.content.DialogInterface;

class PassagerDetailDeleteListener implements DialogInterface.OnClickListener {

    final PassagerDetailActivity activity;

    PassagerDetailDeleteListener(PassagerDetailActivity passagerdetailactivity) {
        activity = passagerdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.userPrefs = activity.getSharedPreferences("nj_road_userinfo",
                0);
        (new PassagerDetailDeleteThread(this)).start();
    }
}
