/*
 * Runs on the main thread and turns the result codes from the passenger update and delete calls
 * into short toasts.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PassagerDetailHandler extends Handler {
    final PassagerDetailActivity activity;

    PassagerDetailHandler(PassagerDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {

        // Code 0 is sent after a successful update or delete and shows a fixed success text.
        case 0:
            Toast.makeText(activity.context, "操作成功", Toast.LENGTH_SHORT).show();
            break;

        // Code -1, like any code not listed here, casts obj to String, so obj must be a String.
        case -1:
            Toast.makeText(activity.context, (String) message.obj,
                    Toast.LENGTH_SHORT).show();
            break;

        // Code -2 shows a fixed timeout text and does not use obj.
        case -2:
            Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT).show();
            break;

        default:
            Toast.makeText(activity.context, (String) message.obj,
                    Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
