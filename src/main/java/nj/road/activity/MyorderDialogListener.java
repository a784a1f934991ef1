package nj.road.activity;

import android.content.DialogInterface;

class MyorderDialogListener implements DialogInterface.OnClickListener {

    final MyorderActivity activity;

    MyorderDialogListener(MyorderActivity myorderactivity) {
        activity = myorderactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.userPrefs = activity.context.getSharedPreferences(
                "nj_road_userinfo", 0);
        (new Thread(new MyorderLoadThread(this))).start();
    }
}
