/*
 * Feedback screen that checks a title and body typed into two edit fields, then passes them to an
 * AdviceSubmitThread so the work runs off the UI thread. An AdviceHandler is created in onCreate
 * for that work to use. On each resume the stored user code is read, and if it is empty
 * LoginActivity is opened for a result. Returning from that request with any code other than 20
 * closes this screen.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import nj.road.ticket.R;
import nj.road.view.MyEditText;

/**
 * 意见反馈界面
 * 
 */
public class AdviceActivity extends Activity implements View.OnClickListener {

	// 提交按钮
	private Button submitButton;
	private FontAwesomeText backButton;
	MyEditText contentEdit;
	MyEditText titleEdit;

	Context appContext;
	Handler handler;
	SharedPreferences userPrefs;

	/** 点击事件回调方法 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.advice_titlebar_backbtn:
			this.finish();
			break;
		case R.id.advicebtn:
			String content = contentEdit.getText().toString();
			String title = titleEdit.getText().toString();
			// Checks run in this order: empty title, title over 200 characters, empty content,
			// content over 1000 characters. The first failure marks its field, shows a toast and
			// breaks, so no submit thread is started.
			if ("".equals(title)) {
				titleEdit.markInvalid();
				Toast.makeText(appContext, "请输入标题", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (title.length() > 200) {
				titleEdit.markInvalid();
				Toast.makeText(appContext, "标题过长！请输入200字以内",
						Toast.LENGTH_SHORT).show();
				break;
			} else if ("".equals(content)) {
				contentEdit.markInvalid();
				Toast.makeText(appContext, "请输入您的意见", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (content.length() > 1000) {
				contentEdit.markInvalid();
				Toast.makeText(appContext, "内容过长！请输出1000字以内",
						Toast.LENGTH_SHORT).show();
				break;
			}
			new AdviceSubmitThread(AdviceActivity.this, title, content)
					.start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Result code 20 from the login request keeps this screen open; any other code
			// finishes it.
			if (resultCode == 20) {
				break;
			} else {
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();

		setContentView(R.layout.advice_layout);

		backButton = (FontAwesomeText) this
				.findViewById(R.id.advice_titlebar_backbtn);
		submitButton = (Button) findViewById(R.id.advicebtn);
		contentEdit = (MyEditText) findViewById(R.id.content);
		titleEdit = (MyEditText) findViewById(R.id.title);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		handler = new AdviceHandler(this);
	}

	@Override
	protected void onResume() {
		userPrefs = appContext.getSharedPreferences("nj_road_userinfo",
				Context.MODE_PRIVATE);
		// A missing user code falls back to "", which is taken as not logged in.
		String account = userPrefs.getString("yhdm", "");

		if ("".equals(account)) {
			Intent intent = new Intent(appContext, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
		// Because the check runs on every resume, coming back to this screen with no saved user
		// code opens login again.
		super.onResume();
	}
}
