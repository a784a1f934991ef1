/*
 * Login screen that checks the user name and password are filled in, then starts a LoginThread; an
 * ApiClient and a LoginHandler are created in onCreate. Register opens RegisterActivity under
 * request code 1, and when it returns result 20 its "id" and "psw" extras fill the two fields.
 * Find-password opens FindPasswordActivity without a result, and back just finishes.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import nj.road.api.ApiClient;
import nj.road.ticket.R;
import nj.road.view.MyEditText;

/**
 * 登录操作界面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	// 用户名输入框
	private MyEditText accountEdit;
	// 密码输入框
	private MyEditText passwordEdit;
	// 登录按钮
	private Button loginButton;
	// 注册按钮
	private Button registerButton;
	Context appContext;
	ApiClient apiClient;
	Handler handler;
	// 返回按钮
	private FontAwesomeText backButton;
	// 找回密码带按钮
	private TextView findPswText;

	/**
	 * 登录操作
	 * 
	 * @param account
	 * @param password
	 */
	private void login(String account, String password) {
		// Each call starts a new thread, so the login request does not run on the UI thread.
		new LoginThread(this, account, password).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 20) {
				// Only result 20 carries the id and password extras; other result codes leave the
				// fields as they were.
				accountEdit.setText(data.getStringExtra("id"));
				passwordEdit.setText(data.getStringExtra("psw"));
				return;
			}
			break;
		}
	}

	/** 响应点击事件 */
	public void onClick(View v) {
		String account = null;
		String password = null;
		switch (v.getId()) {
		case R.id.register:
			Intent intent = new Intent(appContext, RegisterActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.login_btn:
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// An empty account returns and an empty password breaks; either way onClick ends
			// without calling login.
			if ("".equals(account)) {
				accountEdit.markInvalid();
				Toast.makeText(appContext, "请输入用户名", Toast.LENGTH_SHORT).show();
				return;
			} else if ("".equals(password)) {
				passwordEdit.markInvalid();
				Toast.makeText(appContext, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}
			login(account, password);
			break;
		case R.id.findpassword:
			Intent findPasswordIntent = new Intent(appContext,
					FindPasswordActivity.class);
			startActivity(findPasswordIntent);
			break;
		case R.id.login_titlebar_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		appContext = getApplicationContext();
		accountEdit = (MyEditText) this.findViewById(R.id.login_yhdm);
		passwordEdit = (MyEditText) this.findViewById(R.id.login_yhkl);
		loginButton = (Button) this.findViewById(R.id.login_btn);
		registerButton = (Button) this.findViewById(R.id.register);
		backButton = (FontAwesomeText) this
				.findViewById(R.id.login_titlebar_back);
		findPswText = (TextView) this.findViewById(R.id.findpassword);
		findPswText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Built from the application context, so the client does not hold this activity.
		apiClient = new ApiClient(appContext);
		handler = new LoginHandler(this);
	}
}
