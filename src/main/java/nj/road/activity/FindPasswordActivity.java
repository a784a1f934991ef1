/*
 * Password recovery screen that requires a user id and a phone number, then starts a
 * FindPasswordThread with them. A FindPasswordHandler holding this activity is created in
 * onCreate. The package-visible pswText field can be reached by other classes in this package.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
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
 * 找回密码界面
 * 
 */
public class FindPasswordActivity extends Activity implements View.OnClickListener {

	// 用户名输入框
	private MyEditText accountEdit;
	// 电话号码输入框
	private MyEditText phoneEdit;
	// 找回密码按钮
	private Button findButton;
	Context appContext;
	Handler handler;
	TextView pswText;
	// 自定义标题栏中的返回按钮
	private FontAwesomeText backButton;

	/** 响应点击事件 */
	public void onClick(View view) {

		String account = null;
		String phone = null;
		switch (view.getId()) {
		case R.id.find_titlebar_back:
			this.finish();
			break;
		case R.id.findbtn:
			account = accountEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			// Only emptiness is checked, account first and then phone. The first empty field is
			// marked, a toast is shown, and the click ends without starting a thread.
			if ("".equals(account)) {
				accountEdit.markInvalid();
				Toast.makeText(appContext, "请输入用户id", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if ("".equals(phone)) {
				phoneEdit.markInvalid();
				Toast.makeText(appContext, "请输入手机号", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			new FindPasswordThread(this, account, phone).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the lookups below so that findViewById finds its views.
		this.setContentView(R.layout.findpassword_layout);
		appContext = getApplicationContext();
		backButton = (FontAwesomeText) this
				.findViewById(R.id.find_titlebar_back);
		findButton = (Button) findViewById(R.id.findbtn);
		findButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		accountEdit = (MyEditText) findViewById(R.id.find_yhdm);
		phoneEdit = (MyEditText) findViewById(R.id.find_sjh);
		pswText = (TextView) findViewById(R.id.find_psw);
		handler = new FindPasswordHandler(this);
	}
}
