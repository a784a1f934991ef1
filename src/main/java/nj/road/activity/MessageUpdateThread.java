package nj.road.activity;

import android.content.SharedPreferences;

import nj.road.api.ApiClient;

class MessageUpdateThread extends Thread {

    final MessageUpdateActivity activity;
    private final String value1;
    private final String value2;
    private final String value3;

    MessageUpdateThread(MessageUpdateActivity activity, String value1, String value2, String value3) {
        this.activity = activity;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public void run() {
        SharedPreferences userPrefs = activity.context.getSharedPreferences("nj_road_userinfo", 0);
        new ApiClient(activity.context).updateUser(userPrefs.getString("yhdm", "")
                , this.value1, this.value2, this.value3, activity.certType, new MessageUpdateCallback(this));
    }
}
