/*
 * Form for editing the saved user profile: name, phone, certificate type and certificate number.
 * onCreate fills the fields from the "nj_road_userinfo" preferences and loads certificate types
 * from CityDataStore. It keeps a parallel list of their names for the picker dialog. Pressing
 * submit checks the fields in a fixed order and, only if all pass, starts a MessageUpdateThread
 * with the phone, name and certificate number; a MessageUpdateHandler is created on this activity.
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

import java.util.ArrayList;
import java.util.Iterator;

import nj.road.database.CityDataStore;
import nj.road.entity.CertType;
import nj.road.ticket.R;
import nj.road.util.CertValidator;
import nj.road.view.CertTypeDialog;
import nj.road.view.MyEditText;

public class MessageUpdateActivity extends Activity implements View.OnClickListener {

	private Button submitButton;
	private FontAwesomeText backIcon;
	private MyEditText nameEdit;
	private MyEditText phoneEdit;
	private MyEditText idCardEdit;
	private TextView codeView;
	Context context;
	Handler handler;
	TextView certTypeView;
	ArrayList<CertType> certTypes;
	/**
	 * "-1" is the value the submit check treats as no certificate type chosen; it is also the
	 * default when none is saved.
	 */
	String certType = "-1";
	/**
	 * Names are added in the same order as certTypes, so position i in both lists refers to the
	 * same type.
	 */
	private ArrayList certTypeNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.messagerupdata_layout);
		this.context = getApplicationContext();
		backIcon = (FontAwesomeText) findViewById(R.id.msgupdate_titlebar_back);
		submitButton = (Button) findViewById(R.id.msgbtn);
		submitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);

		SharedPreferences userPrefs = context.getSharedPreferences(
				"nj_road_userinfo", Context.MODE_PRIVATE);

		nameEdit = (MyEditText) findViewById(R.id.msgupdate_xm);
		phoneEdit = (MyEditText) findViewById(R.id.msgupdate_sjh);
		idCardEdit = (MyEditText) findViewById(R.id.msgupdate_zjh);
		codeView = (TextView) findViewById(R.id.msgupdate_dm);
		certTypeView = (TextView) findViewById(R.id.msgupdate_tv3);
		nameEdit.setText(userPrefs.getString("xm", ""));
		phoneEdit.setText(userPrefs.getString("sjh", ""));
		idCardEdit.setText(userPrefs.getString("sfzh", ""));
		certType = userPrefs.getString("zjlx", "-1");
		certTypeView.setOnClickListener(this);
		CityDataStore cityStore = new CityDataStore(context);
		certTypes = cityStore.loadCertTypes();
		certTypeNames = new ArrayList();
		// If no loaded type has a zjdm equal to the saved code, certTypeView keeps its layout
		// text.
		for (Iterator iterator = certTypes.iterator(); iterator.hasNext();) {
			CertType type = (CertType) iterator.next();
			certTypeNames.add(type.getZjmc());
			if (type.getZjdm().equals(certType)) {
				certTypeView.setText(type.getZjmc());
			}
		}
		codeView.setText(context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE).getString("yhdm", ""));
		handler = new MessageUpdateHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msgupdate_titlebar_back:
			finish();
			break;
		case R.id.msgupdate_tv3:
			CertTypeDialog certSelectDialog = new CertTypeDialog(this,
					R.style.MyDialog, certTypeNames, "证件选择",
					certTypeView.getText().toString(), new CertTypeSelectListener2(this));
			certSelectDialog.show();
			break;
		// Checks stop at the first failure: empty name, then empty phone, then unchosen type, then
		// for type "01" an ID number rejected by CertValidator.
		case R.id.msgbtn:
			String userName = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String certNo = idCardEdit.getText().toString();
			if ("".equals(userName)) {
				nameEdit.markInvalid();
				Toast.makeText(context, "请输入用户姓名", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(phone)) {
				phoneEdit.markInvalid();
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(certType)) {
				Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
			} else if ("01".equals(certType)) {
				CertValidator certValidator = new CertValidator();
				if (!certValidator.isIdCardValid(certNo)) {
					idCardEdit.markInvalid();
					Toast.makeText(context, "请输入正确的身份证号",
							Toast.LENGTH_SHORT).show();
				} else {
					MessageUpdateThread updateThread = new MessageUpdateThread(
							this, phone, userName, certNo);
					updateThread.start();

				}
			} else {
				MessageUpdateThread updateThread = new MessageUpdateThread(
						this, phone, userName, certNo);
				updateThread.start();
			}
			break;
		}
	}
}
