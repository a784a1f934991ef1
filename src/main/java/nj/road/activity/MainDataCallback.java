/*
 * Receives the notice query result; on code 0 it stores the payload as noticeText before
 * signalling the handler, because the handler reads the text from the activity.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

class MainDataCallback implements ResultCallback {

    final MainDataThread thread;

    MainDataCallback(MainDataThread thread) {
        this.thread = thread;
    }

    @Override
    public void onResult(int what, Object data) {
        if (what == 0) {
            thread.activity.noticeText = (String) data;
            thread.activity.handler.sendEmptyMessage(0);
        } else {
            thread.activity.handler.sendEmptyMessage(what);
        }
    }
}
