/*
 * Sends the edited phone, name and certificate number to ApiClient.updateUser on a worker thread,
 * adding the user's yhdm from the nj_road_userinfo preferences and the cert type code picked in
 * the activity.
 */
package nj.road.activity;

import android.content.Context;
import android.content.SharedPreferences;

import nj.road.api.ApiClient;

class MessageUpdateThread extends Thread {

    final MessageUpdateActivity activity;
    private final String phone;
    private final String name;
    private final String certNo;

    MessageUpdateThread(MessageUpdateActivity activity, String phone, String name, String certNo) {
        this.activity = activity;
        this.phone = phone;
        this.name = name;
        this.certNo = certNo;
    }

    @Override
    public void run() {
        SharedPreferences userPrefs = activity.context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
        // A missing yhdm entry is sent as an empty string; activity.certType is read when run
        // executes, so a later selection is not sent.
        new ApiClient(activity.context).updateUser(userPrefs.getString("yhdm", "")
                , this.phone, this.name, this.certNo, activity.certType, new MessageUpdateCallback(this));
    }
}
