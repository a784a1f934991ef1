/*
 * Drives the about screen's version check and download dialogs from background messages: progress
 * updates, an up-to-date notice, download failure, a new-version prompt and a timeout toast.
 */
package nj.road.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MoreAboutHandler extends Handler {

    final MoreAboutActivity activity;

    MoreAboutHandler(MoreAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Code 2 carries the progress boxed as an Integer in msg.obj; any other type there
                // throws ClassCastException.
                activity.progressDialog.setProgress((Integer) msg.obj);
                break;
            case 10:
                new AlertDialog.Builder(activity)
                        .setMessage("已经是最新版本了")
                        .setPositiveButton("确定", new NoOpDialogListener(this))
                        .show();
                break;
            case 11:
                // Failure only retitles the progress dialog; it is not dismissed here.
                activity.progressDialog.setTitle("下载失败！");
                break;
            case 1:
                // Code 1 needs activity.apkInfo filled first, since the prompt reads getBbh and
                // getGxsm; confirming goes to AddressConfirmListener, while cancel and back use
                // NoOpClickListener and NoOpCancelListener.
                new AlertDialog.Builder(activity)
                        .setMessage(
                                "发现新版本:" + activity.apkInfo.getBbh() + "\n更新内容:"
                                        + activity.apkInfo.getGxsm() + "\n是否更新?")
                        .setPositiveButton("确定", new AddressConfirmListener(this))
                        .setNegativeButton("取消", new NoOpClickListener(this))
                        .setOnCancelListener(new NoOpCancelListener(this)).show();
                break;
            // Any code not listed in this switch is ignored.
            case -2:
                Toast.makeText(activity.context, "网络连接超时",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
