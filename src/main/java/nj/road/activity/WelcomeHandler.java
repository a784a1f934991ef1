/*
 * Drives the startup screen from progress codes. Code 0 starts checkCfcsVersion, 1 offers an app
 * update, and 2 to 7 set the status text for each check and update step. Codes 8, 10 and 11 drive
 * the download progress dialog. Any other code shows a timeout toast and moves on to MainActivity.
 */
package nj.road.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.checkCfcsVersion();
			break;
		case 1:
			// The null check builds the update dialog at most once, even if code 1 arrives again.
			// Its buttons lead either to downloadApk or to loadVersionInfo.
			if (activity.dialog == null) {
				activity.dialog = new AlertDialog.Builder(activity.activity)
						.setMessage(
								"发现新版本:" + activity.apkInfo.getBbh()
										+ "\n更新内容："
										+ activity.apkInfo.getGxsm()
										+ "\n是否更新?")
						.setPositiveButton("确定", new UpdatePositiveListener(this))
						.setNegativeButton("取消", new UpdateNegativeListener(this))
						.setOnCancelListener(new UpdateCancelListener(this)).show();
			}
			break;
		case 2:
			activity.hintView.setText("出发站版本检查...");
			break;
		case 3:
			activity.hintView.setText("出发站数据更新...");
			break;
		case 4:
			activity.hintView.setText("目的站版本检查...");
			break;
		case 5:
			activity.hintView.setText("目的城市数据更新...");
			break;
		case 6:
			activity.hintView.setText("基础数据版本检测...");
			break;
		case 7:
			activity.hintView.setText("基础数据更新中...");
			break;
		case 8:
			// msg.obj must be an Integer, and progressDialog must already exist, because this case
			// does not check for null the way code 10 does.
			activity.progressDialog.setProgress((Integer) msg.obj);
			break;
		case 11:
			activity.progressDialog.setTitle("下载失败！");
			break;
		case 10:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			break;
		// Every code without a case, such as 9 or any negative code, counts as a timeout. It
		// closes this screen and opens MainActivity.
		default:
			Toast.makeText(activity.context, "连接超时", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.context, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
