/*
 * Runs on the main thread and shows the toString of each message's obj as a short toast, whatever
 * its what is, so obj must not be null.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PassagerAddHandler extends Handler {
    final PassagerAddActivity activity;

    PassagerAddHandler(PassagerAddActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        Toast.makeText(activity.getApplicationContext(),
                message.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
