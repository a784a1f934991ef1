/*
 * Ticks the payment countdown once a second while counting is set: it takes one second off, shows
 * minutes and seconds, and reposts itself. Once the count goes below zero, it reloads the order
 * and clears both flags.
 */
package nj.road.activity;

class OrderCountdownTask implements Runnable{
	final MyorderActivity activity;
	OrderCountdownTask(MyorderActivity activity){
		this.activity=activity;
	}
	public void run() {
		if (activity.counting) {
			activity.remainingSeconds--;
			activity.paused = true;
			int min = activity.remainingSeconds / 60;
			// For example, 125 becomes 124 and shows 2 min 4 s; at -1, the minutes are 0 and the
			// seconds clamp to 0.
			int second = Math.max(activity.remainingSeconds, 0) % 60;
			activity.countdownText.setText("订单剩余支付时间：" + min + "分钟" + second + "秒");
			if (activity.remainingSeconds < 0) {
				activity.loadOrderInfo();
				activity.paused = false;
				activity.counting = false;
			} else {
				activity.countdownHandler.postDelayed(this, 1000);
			}
		}
	}
}
