/*
 * Runs on the main thread and handles the result of loading the passenger list. It hides the
 * progress bar for every message, then either binds passagers to the list view or reports a
 * failure.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PassagerEditHandler extends Handler {
    final PassagerEditActivity activity;

    PassagerEditHandler(PassagerEditActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.GONE);
        switch (message.what) {
        // Any code other than 20 or -2 shows a fixed query-failure text and leaves the list
        // unbound.
        default:
            Toast.makeText(activity.context, "乘客查询失败", Toast.LENGTH_SHORT).show();
            break;

        case 20:
            activity.passagerAdapter.setPassengers(activity.passagers);
            activity.passagerList.setAdapter(activity.passagerAdapter);
            activity.passagerAdapter.notifyDataSetChanged();
            break;

        // A timeout still binds whatever passagers currently holds, then also shows a timeout
        // toast.
        case -2:
            activity.passagerAdapter.setPassengers(activity.passagers);
            activity.passagerList.setAdapter(activity.passagerAdapter);
            activity.passagerAdapter.notifyDataSetChanged();
            Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
