/*
 * Reacts to login results: code 0 confirms success, sets result 20 and closes the login screen; -2
 * reports a timeout; any other code shows msg.obj as a toast.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.appContext, "登陆验证成功",
                        Toast.LENGTH_SHORT).show();
                // Result code 20 is what the caller receives on success; no Intent data is
                // attached.
                activity.setResult(20);
                activity.finish();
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
