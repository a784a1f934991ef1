/*
 * Collects the account, password, name, phone, certificate type and certificate number, and checks
 * them in a fixed order. It then sends them through RequestThread, whose answer reaches
 * RegisterHandler through handler. The type names come from CityDataStore in onCreate and are
 * offered in a CertTypeDialog, whose pick goes to CertTypeSelectListener. RequestThread reads
 * certCode from this activity when it runs; certCode is not copied at tap time.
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

import java.util.ArrayList;

import nj.road.api.ApiClient;
import nj.road.database.CityDataStore;
import nj.road.entity.CertType;
import nj.road.ticket.R;
import nj.road.util.CertValidator;
import nj.road.view.CertTypeDialog;
import nj.road.view.MyEditText;

/**
 * 用户注册界面
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	// 用户名输入框
	MyEditText accountEdit;
	// 密码输入框
	MyEditText passwordEdit;
	// 姓名输入框
	MyEditText nameEdit;
	// 手机号输入框
	MyEditText phoneEdit;
	// 证件号输入框
	MyEditText idNumberEdit;
	// 证件类型
	TextView certTypeText;
	// 注册按钮
	private Button registerButton;
	// 返回按钮
	private FontAwesomeText backButton;
	Context context;
	ApiClient apiClient;
	Handler handler;
	/**
	 * Both lists are built in the same loop, so name i in certTypeNames belongs to entry i in
	 * certTypes.
	 */
	ArrayList<CertType> certTypes;
	private ArrayList<String> certTypeNames;
	// "-1"表示未选择证件类型
	String certCode = "-1";

	/** 响应点击事件 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_titlebar_back:
			this.finish();
			break;
		case R.id.register_zjlx:
			// The type name shown now is passed as the current item. The dialog looks it up among
			// certTypeNames to mark its row.
			new CertTypeDialog(this, R.style.MyDialog, certTypeNames, "证件选择",
					certTypeText.getText().toString(),
					new CertTypeSelectListener(this)).show();
			break;
		case R.id.registerbtn:
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String name = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String certNo = idNumberEdit.getText().toString();
			// Checks run top to bottom and stop at the first failure. That field is marked and a
			// toast is shown, and nothing is sent. Values are compared untrimmed, so only a truly
			// empty field fails here.
			if ("".equals(account)) {
				accountEdit.markInvalid();
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
				break;
			} else if ("".equals(password)) {
				passwordEdit.markInvalid();
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			} else if ("".equals(name)) {
				nameEdit.markInvalid();
				Toast.makeText(context, "请输入用户姓名", Toast.LENGTH_SHORT).show();
				break;
			} else if ("".equals(phone)) {
				phoneEdit.markInvalid();
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			} else if ("-1".equals(certCode)) {
				Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
				break;
			} else if ("".equals(certNo)) {
				idNumberEdit.markInvalid();
				Toast.makeText(context, "请输入证件号", Toast.LENGTH_SHORT).show();
				break;
			} else if ("01".equals(certCode)
					&& !new CertValidator().isIdCardValid(certNo)) {
				idNumberEdit.markInvalid();
				Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// The five field values are taken now. certCode is read later, inside the thread.
			new RequestThread(this, account, password, phone, certNo, name)
					.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		context = getApplicationContext();
		backButton = (FontAwesomeText) findViewById(R.id.register_titlebar_back);
		registerButton = (Button) findViewById(R.id.registerbtn);
		accountEdit = (MyEditText) findViewById(R.id.register_yhdm);
		passwordEdit = (MyEditText) findViewById(R.id.register_yhkl);
		nameEdit = (MyEditText) findViewById(R.id.register_xm);
		phoneEdit = (MyEditText) findViewById(R.id.register_sjh);
		idNumberEdit = (MyEditText) findViewById(R.id.register_zjh);
		certTypeText = (TextView) findViewById(R.id.register_zjlx);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		certTypeText.setOnClickListener(this);
		// The names are built once here, in the store's order, which is the order the dialog lists
		// them.
		certTypes = new CityDataStore(context).loadCertTypes();
		certTypeNames = new ArrayList<String>();
		for (CertType type : certTypes) {
			certTypeNames.add(type.getZjmc());
		}
		apiClient = new ApiClient(context);
		handler = new RegisterHandler(this);
	}
}
