/*
 * Shows the user update result: -2 reports a timeout, 0 reports success and closes the screen, and
 * every other code shows msg.obj as a toast.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageUpdateHandler extends Handler {

    final MessageUpdateActivity activity;

    MessageUpdateHandler(MessageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                Toast.makeText(activity.context, "网络连接超时",
                        Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
                break;
            // -1 shares the default branch, so its payload, like any other code's, must be a
            // String or null.
            case -1:
            default:
                Toast.makeText(activity.context, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
