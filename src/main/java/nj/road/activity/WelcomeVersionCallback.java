/*
 * Handles the version query. On success versionInfo is set before what 0 is posted. The cfcs,
 * ddcs, jcsj, zjlx, hot and cert callbacks read their version strings from versionInfo.
 */
package nj.road.activity;

import android.os.Message;

import nj.road.api.ResultCallback;
import nj.road.entity.VersionInfo;

class WelcomeVersionCallback implements ResultCallback {
    final WelcomeVersionThread owner;

    WelcomeVersionCallback(WelcomeVersionThread thread) {
        owner = thread;
    }

    public void onResult(int status, Object result) {
        if (status == 0) {
            owner.activity.versionInfo = (VersionInfo) result;
            owner.activity.handler.sendEmptyMessage(0);
        } else {
            // A failure is passed on with its status as what and the result as obj.
            Message message = new Message();
            message.what = status;
            message.obj = result;
            owner.activity.handler.sendMessage(message);
        }
    }
}
