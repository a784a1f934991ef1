/*
 * Form for adding a passenger: name, certificate type and number, mobile number and optional
 * email. On submit, onClick checks the fields in a fixed order and stops at the first failure,
 * marking that field and showing a toast. When every check passes and a user code is stored,
 * PassagerAddSubmitThread sends the data on a background thread, and PassagerAddHandler handles
 * the result. Certificate types are read from local storage in onCreate and offered through a
 * picker dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nj.road.database.CityDataStore;
import nj.road.entity.CertType;
import nj.road.api.ApiClient;
import nj.road.ticket.R;
import nj.road.util.CertValidator;
import nj.road.view.CertTypeDialog;
import nj.road.view.MyEditText;

public class PassagerAddActivity extends Activity implements View.OnClickListener {
	private Context context;
	private FontAwesomeText backButton;
	private Button addButton;
	MyEditText nameEdit, idEdit, phoneEdit, emailEdit;
	SharedPreferences userPrefs;
	ArrayList certTypes;
	private ArrayList certTypeNames;
	TextView certTypeText;
	Handler handler;
	/**
	 * Holds "-1" until a type is picked in the dialog, and submission is blocked while it does.
	 */
	String certTypeCode = "-1";

	// mobile numbers starting with 13x, 15x (except 154) or 18x, 11 digits in all
	static boolean isValidPhone(String phone) {
		// "15[^4,\\D]" also rejects commas and non-digits, so the third digit may be 0-3 or 5-9.
		// For example, "13812345678" passes and "15412345678" fails.
		String phoneRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(phoneRegex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pas_titlebar_back:
			// Result code 10 tells the caller that the form was left through the back button.
			setResult(10);
			finish();
			break;
		case R.id.pas_tv2:
			new CertTypeDialog(this, R.style.MyDialog, certTypeNames, "证件选择",
					certTypeText.getText().toString(),
					new PassagerAddCertListener(this)).show();
			break;
		case R.id.addpassager:

			if ("".equals(nameEdit.getText().toString())) {
				nameEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "姓名不能为空",
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(idEdit.getText().toString())) {
				idEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "证件号不能为空",
						Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(certTypeCode)) {
				Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
			} else if ("01".equals(certTypeCode)
					&& !new CertValidator().isIdCardValid(idEdit.getText().toString())) {
				idEdit.markInvalid();
				Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(phoneEdit.getText().toString())) {
				phoneEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "手机号不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (!isValidPhone(phoneEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), "手机号格式不正确",
						Toast.LENGTH_SHORT).show();
				phoneEdit.markInvalid();
			} else if (!("".equals(emailEdit.getText().toString()))
					&& !CertValidator.isEmailValid(emailEdit.getText().toString())) {
				emailEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "邮箱格式不正确",
						Toast.LENGTH_SHORT).show();
			} else {
				// Login is checked again at submit time, so a user who logged in after the screen
				// opened can still submit.
				userPrefs = getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
				if ("".equals(userPrefs.getString("yhdm", ""))) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					Intent loginIntent = new Intent(context, LoginActivity.class);
					// Login starts without a result, so after logging in the user must press
					// submit again.
					startActivity(loginIntent);
				} else {
					ApiClient netClient = new ApiClient(getApplicationContext());
					new PassagerAddSubmitThread(this, netClient).start();
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		this.setContentView(R.layout.addpassager_layout);

		backButton = (FontAwesomeText) findViewById(R.id.pas_titlebar_back);
		addButton = (Button) findViewById(R.id.addpassager);
		nameEdit = (MyEditText) findViewById(R.id.pas_xm);
		idEdit = (MyEditText) findViewById(R.id.pas_zjh);
		phoneEdit = (MyEditText) findViewById(R.id.pas_sjh);
		emailEdit = (MyEditText) findViewById(R.id.pas_yx);
		certTypeText = (TextView) findViewById(R.id.pas_tv2);

		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		certTypeText.setOnClickListener(this);

		CityDataStore certTypeStore = new CityDataStore(
				context);
		// Names are appended in the same order as certTypes, so a position in the dialog list
		// names the entry at that same position in certTypes.
		certTypes = certTypeStore.loadCertTypes();
		certTypeNames = new ArrayList();
		for (Object o : certTypes) {
			CertType item = (CertType) o;
			certTypeNames.add(item.getZjmc());
		}

		// The handler is created last; onCreate sets up all views before any callback can use
		// them.
		handler = new PassagerAddHandler(this);
	}
}
