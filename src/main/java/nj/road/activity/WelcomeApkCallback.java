package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;
import nj.road.entity.ApkInfo;

class WelcomeApkCallback implements ResultCallback {

    final WelcomeApkCheckThread owner;

    WelcomeApkCallback(WelcomeApkCheckThread welcomeapkcheckthread) {
        owner = welcomeapkcheckthread;
    }

    public void onResult(int i, Object obj) {
        if (i == 0) {
            owner.owner.owner.activity.apkInfo = (ApkInfo) obj;
            if (!owner.owner.owner.activity.apkInfo.getBbh().equals(
                    owner.owner.owner.activity
                            .getApkVersionName(owner.owner.owner.activity.context)))
                owner.owner.owner.activity.handler.sendEmptyMessage(1);
            else
                owner.owner.owner.activity.loadVersionInfo();
        } else {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            owner.owner.owner.activity.handler.sendMessage(message);
        }
    }
}
