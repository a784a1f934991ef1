/*
 * Updates PassagerInfoActivity on the main thread after a passenger query. The progress bar is
 * hidden for every message. -2 toasts a timeout, 0 shows allPassagers in the list, and any other
 * code toasts a fixed failure text.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 事件处理句柄方法
 * <P>处理乘客查询消息</P>
 */
class PassagerHandler extends Handler{
	final PassagerInfoActivity activity;
	
	PassagerHandler(PassagerInfoActivity appActivity){
		this.activity=appActivity;
	}
	/** 
	   * 客户端消息处理方法
	   * @param msg 消息内容，-2标识网络连接超时，
	   * 		0标识查询成功，其他标识查询失败
	   */
	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch(msg.what){
		
		case -2:Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT).show();break;
		case 0:
			// Gives the adapter the list that PassagerLoadCallback just filled, attaches it to the
			// view, then asks it to redraw.
			activity.passagerAdapter.setPassengers(activity.allPassagers);
			activity.passagerList.setAdapter(activity.passagerAdapter);
			activity.passagerAdapter.notifyDataSetChanged();
			break;
		default :Toast.makeText(activity.context, "乘客查询失败", Toast.LENGTH_SHORT).show();
		}
	}
}
