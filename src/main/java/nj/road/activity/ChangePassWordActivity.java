/*
 * Password change screen that shows the saved user code and checks that the old and new passwords
 * are entered and that the repeat matches. It then starts a ChangePwdThread with the old and new
 * values. A ChangePwdHandler holding this activity is built during view setup.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import nj.road.ticket.R;
import nj.road.view.MyEditText;

/**
 * 修改密码界面
 * 
 * 
 */
public class ChangePassWordActivity extends Activity implements View.OnClickListener {

	// 旧密码文本框
	private MyEditText oldPswEdit;
	// 新密码文本框
	private MyEditText newPswEdit;
	// 重新输入文本框
	private MyEditText repeatPswEdit;
	// 自定义titlebar中的返回按钮
	private FontAwesomeText backButton;
	private Button submitButton;
	private TextView accountText;

	Handler handler;
	Context appContext;

	/** 初始化界面视图，设置按钮监听 */
	private void initViews() {
		appContext = getApplicationContext();

		backButton = (FontAwesomeText) this
				.findViewById(R.id.pswupdate_titlebar_back);
		submitButton = (Button) findViewById(R.id.pswbtn);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		oldPswEdit = (MyEditText) findViewById(R.id.pswupdate_oldpsw);
		newPswEdit = (MyEditText) findViewById(R.id.pswupdate_newpsw);
		repeatPswEdit = (MyEditText) findViewById(R.id.pswupdate_repsw);
		accountText = (TextView)findViewById(R.id.pswupdate_dm);
		SharedPreferences pref = appContext.getSharedPreferences(
				"nj_road_userinfo", Context.MODE_PRIVATE);
		// With no saved user code the label shows "".
		String account = pref.getString("yhdm", "");
		accountText.setText(account);
		handler = new ChangePwdHandler(this);
	}

	/** 响应点击事件 */
	public void onClick(View view) {

		// These stay null except in the submit case, which is the only place they are read.
		String oldPswStr = null;
		String newPswStr = null;
		String repeatPswStr = null;
		switch (view.getId()) {
		case R.id.pswupdate_titlebar_back:
			this.finish();
			break;
		case R.id.pswbtn:
			oldPswStr = oldPswEdit.getText().toString();
			newPswStr = newPswEdit.getText().toString();
			repeatPswStr = repeatPswEdit.getText().toString();
			// Checks run in this order: empty old password, empty new password, then repeat
			// mismatch; the first failure marks its field, shows a toast and breaks. The mismatch
			// test also catches a blank repeat, for example new "abc" with repeat "".
			if ("".equals(oldPswStr)) {
				oldPswEdit.markInvalid();
				Toast.makeText(appContext, "请输入旧密码", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if ("".equals(newPswStr)) {
				newPswEdit.markInvalid();
				Toast.makeText(appContext, "请输入新密码", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (!repeatPswStr.equals(newPswStr)) {
				repeatPswEdit.markInvalid();
				Toast.makeText(appContext, "两次输入密码不一致", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			new ChangePwdThread(this, oldPswStr, newPswStr).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.passwordupdate_layout);
		initViews();
	}
}
