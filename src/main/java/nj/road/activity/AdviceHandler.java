/*
 * Runs on the main thread and shows the result of an advice submission. When what is 0, it toasts
 * success and clears the content and title fields. Any other what toasts the text carried in
 * msg.obj.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 事件处理句柄方法
 * <P>处理意见提交消息</P>
 */
class AdviceHandler extends Handler{
	final AdviceActivity activity;
	
	AdviceHandler(AdviceActivity appActivity){
		this.activity=appActivity;
	}
	/** 
	   * 客户端消息处理方法
	   * @param msg 消息内容，0标识提交成功，其他显示消息中的提示文字
	   */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			Toast.makeText(activity.appContext, "提交成功", Toast.LENGTH_SHORT).show();
			activity.contentEdit.setText("");
			activity.titleEdit.setText("");
			break;
		default:
			// Non-zero codes need a non-null obj, because toString is called on it directly.
			Toast.makeText(activity.appContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
