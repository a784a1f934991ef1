/*
 * Shows the account, name and phone stored in the "nj_road_userinfo" preferences. It opens the
 * screens for editing details, changing the password and managing passengers, and it asks before
 * logging out. Each onResume sets the three texts again. When no account is stored, it opens
 * LoginActivity as request 1, and onActivityResult keeps this screen open only on result 20.
 */
package nj.road.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import nj.road.ticket.R;

/**
 * 用户中心界面
 * <P>未登录时先打开登录界面</P>
 */
public class UserInfoCenterActivity extends Activity implements View.OnClickListener {

	private FontAwesomeText backButton;
	private TextView accountText;
	private TextView nameText;
	private TextView phoneText;
	private LinearLayout msgUpdateLayout;
	private LinearLayout pswUpdateLayout;
	private LinearLayout passagerLayout;
	private LinearLayout logoutLayout;
	Context context;
	SharedPreferences userPrefs;

	/** 响应点击事件 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.userinfo_titlebar_back:
			this.finish();
			break;
		case R.id.userinfo_msgupdate:
			startActivity(new Intent(context, MessageUpdateActivity.class));
			break;
		case R.id.userinfo_pswupdate:
			startActivity(new Intent(context, ChangePassWordActivity.class));
			break;
		case R.id.userinfo_passager:
			startActivity(new Intent(context, PassagerEditActivity.class));
			break;
		case R.id.userinfo_logout:
			// The logout needs a confirmation first. Both button listeners get this activity for
			// what follows the choice.
			new AlertDialog.Builder(this)
					.setMessage("是否注销?")
					.setPositiveButton("确定", new LogoutClickListener2(this))
					.setNegativeButton("取消", new CancelClickListener2(this)).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1, the login, is handled. Android calls this before onResume, so after
		// result 20 onResume fills the texts again from the preferences.
		switch (requestCode) {
		case 1:
			if (resultCode == 20) {
				break;
			} else {
				// Any other result closes this screen, Back from the login included.
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfocenter_layout);
		context = getApplicationContext();
		backButton = (FontAwesomeText) findViewById(R.id.userinfo_titlebar_back);
		accountText = (TextView) findViewById(R.id.userinfo_yhdm);
		nameText = (TextView) findViewById(R.id.userinfo_xm);
		phoneText = (TextView) findViewById(R.id.userinfo_sjh);
		msgUpdateLayout = (LinearLayout) findViewById(R.id.userinfo_msgupdate);
		pswUpdateLayout = (LinearLayout) findViewById(R.id.userinfo_pswupdate);
		passagerLayout = (LinearLayout) findViewById(R.id.userinfo_passager);
		logoutLayout = (LinearLayout) findViewById(R.id.userinfo_logout);
		backButton.setOnClickListener(this);
		msgUpdateLayout.setOnClickListener(this);
		pswUpdateLayout.setOnClickListener(this);
		passagerLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The preferences are read on every resume rather than once in onCreate. Details changed
		// on another screen, or a login just made, then show when the user returns here.
		userPrefs = context.getSharedPreferences("nj_road_userinfo",
				Context.MODE_PRIVATE);
		String account = userPrefs.getString("yhdm", "");
		accountText.setText(account);
		nameText.setText(userPrefs.getString("xm", ""));
		phoneText.setText(userPrefs.getString("sjh", ""));
		// The texts are set first, empty ones too, and then the login is opened. With no stored
		// account this happens on every resume.
		if ("".equals(account)) {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
		super.onResume();
	}
}
