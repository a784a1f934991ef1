/*
 * Counts the activity's cutoffTime down once per second by reposting itself on the handler. When
 * it drops below zero, both labels are marked expired and the buy button is hidden.
 */
package nj.road.activity;

import android.view.View;

class CountdownTask implements Runnable{
	final TicketBuyActivity activity;
	CountdownTask(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void run() {
		activity.cutoffTime--;
		if(activity.cutoffTime < 0){
			activity.buyTimeLeft.setText("已过期");
			activity.payTimeLeft.setText("已过期");
			activity.isTicketMode2=false;
			activity.buyButton.setVisibility(View.GONE);
		}else{
			// Splits the remaining seconds into minutes and seconds. For example, 125 shows as
			// 2分钟5秒.
			int minute = activity.cutoffTime/60;
			int second = activity.cutoffTime%60;
			activity.buyTimeLeft.setText(minute+"分钟"+second+"秒");
			activity.payTimeLeft.setText(minute+"分钟"+second+"秒");
			activity.handler.postDelayed(this, 1000);
		}
	}
}
