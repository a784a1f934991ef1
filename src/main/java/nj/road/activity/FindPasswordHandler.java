/*
 * Shows the outcome of a password lookup: code 0 reveals the returned value in pswText, -2 reports
 * a timeout, and every other code shows msg.obj as a toast.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FindPasswordHandler extends Handler {

    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj is joined by string concatenation, so any payload type prints through
                // its string form.
                activity.pswText.setText("您的密码是:" + msg.obj);
                activity.pswText.setVisibility(View.VISIBLE);
                break;
            // This branch and default both cast msg.obj to String, so failure payloads must be a
            // String or null.
            case -1:
                Toast.makeText(activity.appContext, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(activity.appContext, "网络连接超时",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity.appContext, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
