package nj.road.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.unionpay.upomp.bypay.activity.SplashActivity;

/**
 * Drives the order screen from the messages of its loader, cancel and pay threads.
 */
class MyorderHandler extends Handler {
	final MyorderActivity activity;

	MyorderHandler(MyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message ends the loading state, an error result too.
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		// The callbacks replace the lists, so the adapters are handed the new ones.
		case 20:
			activity.pendingAdapter.setOrders(activity.pendingOrders);
			activity.pendingAdapter.notifyDataSetChanged();
			activity.completedAdapter.setOrders(activity.historyOrders);
			activity.completedAdapter.notifyDataSetChanged();
			activity.refreshPayingView();
			break;
		// The UnionPay order xml is in unionPayXml; the result comes back as request 3.
		case 3:
			Intent intent = new Intent(activity, SplashActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("xml", activity.unionPayXml);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 3);
			break;
		// Alipay result: only "9000" at characters 14 to 17 reports the payment, as pay type "5".
		case 4:
			String info = msg.obj.toString();
			String resultcode = info.substring(14, 18);
			if (resultcode.equals("9000")) {
				OrderPayThread payThread = new OrderPayThread(activity, "0000");
				payThread.payType = "5";
				payThread.start();
			}
			break;
		// The order was cancelled; the reload moves it to the history page.
		case 10:
			Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			activity.loadOrderInfo();
			break;
		case 100:
			Toast.makeText(activity.context, "支付成功", Toast.LENGTH_SHORT).show();
			activity.loadOrderInfo();
			break;
		case 99:
			Toast.makeText(activity.context, "订单支付失败", Toast.LENGTH_SHORT).show();
			activity.loadOrderInfo();
			break;
		case 55:
			Toast.makeText(activity.context, "请先更新应用版本", Toast.LENGTH_SHORT)
					.show();
			break;
		case 90:
			Toast.makeText(activity.context, "版本不支持，请先升级!",
					Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT)
					.show();
			break;
		case -1:
			Toast.makeText(activity.context, "获取数据失败，清稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		// Other server codes; a cancel failure carries the server's message.
		default:
			if (msg.obj == null || "".equals(msg.obj)) {
				Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity.context, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
