/*
 * Edit screen for an existing passenger, filled from a parcelable "passager" extra. Saving runs
 * the same ordered checks as the add form and then hands off to PassagerDetailSubmitThread.
 * Deleting first asks for confirmation, then runs PassagerDetailDeleteListener, and
 * PassagerDetailHandler processes the results. The certificate-type picker uses a name list loaded
 * from local storage, in the same order as certTypes.
 */
package nj.road.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.regex.Pattern;

import nj.road.database.CityDataStore;
import nj.road.entity.CertType;
import nj.road.entity.UserInfo;
import nj.road.api.ApiClient;
import nj.road.ticket.R;
import nj.road.util.CertValidator;
import nj.road.view.CertTypeDialog;
import nj.road.view.MyEditText;

public class PassagerDetailActivity extends Activity implements View.OnClickListener {
	Context context;
	private FontAwesomeText backButton;
	private Button saveButton, deleteButton;
	MyEditText nameEdit, idEdit, phoneEdit, emailEdit;
	SharedPreferences userPrefs;
	ArrayList certTypes;
	private ArrayList certTypeNames;
	TextView certTypeText;
	Handler handler;
	/**
	 * Created once in onCreate, where it is available to the submit and delete paths.
	 */
	ApiClient netClient;
	UserInfo userInfo;
	/**
	 * Replaced in onCreate by the stored passenger's type code, so an existing passenger passes
	 * the "-1" check without reselecting.
	 */
	String certTypeCode = "-1";

	// mobile numbers starting with 13x, 15x or 18x, 11 digits in all
	static boolean isValidPhone(String phone) {
		// Here any digit may follow 15, so "15412345678" is accepted.
		String phoneRegex = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(phoneRegex);
		java.util.regex.Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pas_titlebar_back:
			// Result code 10 signals a plain return to the caller, the same as in the add form.
			setResult(10);
			finish();
			break;
		case R.id.pas_tv2:
			new CertTypeDialog(this, R.style.MyDialog, certTypeNames, "证件选择",
					certTypeText.getText().toString(),
					new PassagerDetailCertListener(this))
					.show();
			break;
		case R.id.addpassager:

			// The checks run in this order, and only the first failure is reported.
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
				phoneEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "手机号格式不正确",
						Toast.LENGTH_SHORT).show();
			} else if (!("".equals(emailEdit.getText().toString()))
					&& !CertValidator.isEmailValid(emailEdit.getText().toString())) {
				emailEdit.markInvalid();
				Toast.makeText(getApplicationContext(), "邮箱格式不正确",
						Toast.LENGTH_SHORT).show();
			} else {
				// Re-reads the stored login at save time; with no user code, this opens login
				// instead of saving.
				userPrefs = getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
				if ("".equals(userPrefs.getString("yhdm", ""))) {
					Toast.makeText(context, "请先登录", 1000).show();
					Intent loginIntent = new Intent(context, LoginActivity.class);
					startActivity(loginIntent);
				} else {
					new PassagerDetailSubmitThread(this)
							.start();
				}
			}
			break;
		case R.id.deletepassager:
			// The delete dialog's positive button goes to PassagerDetailDeleteListener and its
			// negative button to PassagerDetailCancelListener.
			new AlertDialog.Builder(this).setMessage("是否删除乘客信息")
					.setPositiveButton("确定", new PassagerDetailDeleteListener(this))
					.setNegativeButton("取消", new PassagerDetailCancelListener(this))
					.show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		this.setContentView(R.layout.modifypassager_layout);

		backButton = (FontAwesomeText) findViewById(R.id.pas_titlebar_back);
		saveButton = (Button) findViewById(R.id.addpassager);
		deleteButton = (Button) findViewById(R.id.deletepassager);
		nameEdit = (MyEditText) findViewById(R.id.pas_xm);
		idEdit = (MyEditText) findViewById(R.id.pas_zjh);
		phoneEdit = (MyEditText) findViewById(R.id.pas_sjh);
		emailEdit = (MyEditText) findViewById(R.id.pas_yx);

		// The activity needs this extra: a missing one makes userInfo null, and the setText calls
		// below then throw.
		userInfo = getIntent().getParcelableExtra("passager");
		certTypeText = (TextView) findViewById(R.id.pas_tv2);

		nameEdit.setText(userInfo.getXm());
		idEdit.setText(userInfo.getSfzh());
		phoneEdit.setText(userInfo.getSjh());
		emailEdit.setText(userInfo.getDzyx());
		// The label shows the stored type name, so the picker opens with it as the current
		// selection.
		certTypeText.setText(userInfo.getZjlxmc());
		Log.e("ui", userInfo.getZjlxmc() + "23");
		certTypeCode = userInfo.getZjlx();
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		certTypeText.setOnClickListener(this);

		netClient = new ApiClient(context);
		CityDataStore certTypeStore = new CityDataStore(
				context);
		// The type list is loaded after the fields are filled, and only the picker dialog uses it.
		certTypes = certTypeStore.loadCertTypes();
		certTypeNames = new ArrayList();
		for (Object o : certTypes) {
			CertType item = (CertType) o;
			certTypeNames.add(item.getZjmc());
		}

		handler = new PassagerDetailHandler(this);
	}
}
