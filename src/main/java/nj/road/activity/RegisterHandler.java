/*
 * Acts on registration results for RegisterActivity on the main thread. -2 and -3 show fixed
 * toasts, and other non-zero codes toast the String in msg.obj. On 0 it returns the account and
 * password to the caller with result code 20, starts RegisterThread to add the user as a
 * passenger, and finishes the activity.
 */
package nj.road.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 事件处理句柄方法
 * <P>统一处理用户注册消息</P>
 */
class RegisterHandler extends Handler{
	final RegisterActivity activity;
	
	RegisterHandler(RegisterActivity appActivity){
		this.activity=appActivity;
	}
	/** 
	   * 客户端消息处理方法
	   * @param msg 消息内容，-3标识注册失败，-2标识网络连接超时，
	   * 		0标识注册成功，其他显示消息中的提示文字
	   */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case -2:Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT).show();break;
		case -3:Toast.makeText(activity.context, "用户注册失败", Toast.LENGTH_SHORT).show();break;
		case 0:
			Toast.makeText(activity.context, "注册成功", Toast.LENGTH_SHORT).show();
			// The form text is copied into strings before finish, so RegisterThread gets plain
			// values. It still reads certCode from the activity itself.
			String accountStr=activity.accountEdit.getText().toString();
			String phoneStr=activity.phoneEdit.getText().toString();
			String certNoStr=activity.idNumberEdit.getText().toString();
			String userNameStr=activity.nameEdit.getText().toString();
			String password=activity.passwordEdit.getText().toString();
			Intent intent=new Intent();  
			intent.putExtra("id", accountStr);
			intent.putExtra("psw", password);
			activity.setResult(20, intent);
			new RegisterThread(this,accountStr,certNoStr,phoneStr,userNameStr).start();
			activity.finish();break;
		// msg.obj is cast to String, so any sender using another code must put a String or null
		// there.
		default :Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
