/*
 * Handles the app version check. On success it stores the ApkInfo on WelcomeActivity and compares
 * getBbh with the installed version name. It sends what 1 when they differ, otherwise it calls
 * loadVersionInfo.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;
import nj.road.entity.ApkInfo;

class WelcomeApkCallback implements ResultCallback {

    final WelcomeApkCheckThread owner;

    WelcomeApkCallback(WelcomeApkCheckThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0) {
            owner.owner.owner.activity.apkInfo = (ApkInfo) result;
            // This is an exact string comparison, so any difference sends 1, not only a newer
            // server value.
            if (!owner.owner.owner.activity.apkInfo.getBbh().equals(
                    owner.owner.owner.activity
                            .getApkVersionName(owner.owner.owner.activity.context)))
                owner.owner.owner.activity.handler.sendEmptyMessage(1);
            else
                owner.owner.owner.activity.loadVersionInfo();
        } else {
            // A failure is passed on with its status as what and the result as obj.
            Message message = new Message();
            message.what = status;
            message.obj = result;
            owner.owner.owner.activity.handler.sendMessage(message);
        }
    }
}
