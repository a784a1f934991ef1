/*
 * Drives the registration screen under Robolectric against a TicketServer that is started before
 * each test and stopped after it. The first test opens registration from the login screen as a
 * for-result activity, fills and submits the form, checks the user and passenger records the
 * server stored, then passes the result back so login fills its account and password. The second
 * test walks the submit button's validation order, fixing one field per step, and ends on an
 * account the server already holds. Both tests share fill, which sets the text fields, and
 * pickCertType, which handles the one field that is chosen from a dialog.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Replaced in every setUp, and its users and passengers maps are read directly to check what
	 * registration stored.
	 */
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Runs after start, so it works against the server that was just brought up.
		TestServer.startUp();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the certificate-type dialog and picks the named type. */
	static void pickCertType(Activity a, int id, String name) {
		a.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's content holds one box: child 0 is the title text and child 1 is the list.
		// Asserting the title first makes a wrong dialog fail here and not at the ListView cast.
		ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("证件选择", ((TextView) box.getChildAt(0)).getText().toString());
		ListView list = (ListView) box.getChildAt(1);
		// Clicks every row whose item equals name. If no row matches, nothing is clicked and the
		// assertFalse below fails because the dialog is still showing.
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(list.getItemAtPosition(i)))
				list.performItemClick(null, i, i);
		assertFalse(dialog.isShowing());
	}

	/**
	 * Sets the five text fields only; the certificate type is not typed in and goes through
	 * pickCertType.
	 */
	private static void fill(Activity a, String account, String psw, String name, String phone, String certNo) {
		((EditText) a.findViewById(R.id.register_yhdm)).setText(account);
		((EditText) a.findViewById(R.id.register_yhkl)).setText(psw);
		((EditText) a.findViewById(R.id.register_xm)).setText(name);
		((EditText) a.findViewById(R.id.register_sjh)).setText(phone);
		((EditText) a.findViewById(R.id.register_zjh)).setText(certNo);
	}

	@Test
	public void registerSavesUserAndPassengerAndFillsTheLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// The recorded intent does two jobs: it builds RegisterActivity and it later delivers that
		// activity's result back to login.
		IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
		fill(reg, "new5", "pw5", "李四", "13911112222", "11010519491231002X");
		pickCertType(reg, R.id.register_zjlx, "居民身份证");
		assertEquals("居民身份证", ((TextView) reg.findViewById(R.id.register_zjlx)).getText().toString());
		reg.findViewById(R.id.registerbtn).performClick();
		// Submission completes asynchronously, so the test polls until the activity finishes
		// before reading the toast.
		TestServer.waitUntil(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JSONObject user = server.users.get("new5");
		// The five fields are joined by spaces so one assertion checks them all; the chosen type
		// name is stored as code 01.
		assertEquals("pw5 李四 13911112222 01 11010519491231002X", user.getString("reg_psw") + " "
				+ user.getString("tname") + " " + user.getString("mobile") + " "
				+ user.getString("cert_type") + " " + user.getString("cert_no"));
		// The passenger record can appear after the user record, so it is awaited on its own.
		TestServer.waitUntil(() -> server.passengers.containsKey("new5"));
		assertEquals("01", server.passengers.get("new5").get("李四").getString("cert_type"));

		// Hands RegisterActivity's result code and intent to login the way the framework would,
		// and login fills its fields from them.
		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("new5", ((TextView) login.findViewById(R.id.login_yhdm)).getText().toString());
		assertEquals("pw5", ((TextView) login.findViewById(R.id.login_yhkl)).getText().toString());
	}

	@Test
	public void registerChecksFieldsTypeIdNumberAndTakenAccount() {
		TestServer.logIn("taken5", "p");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText account = reg.findViewById(R.id.register_yhdm), name = reg.findViewById(R.id.register_xm);
		EditText certNo = reg.findViewById(R.id.register_zjh);
		// With an empty form, the account check comes first and reports both a toast and a field
		// error.
		reg.findViewById(R.id.registerbtn).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNotNull(account.getError());
		// The password and phone now have values but the name is empty, so the name check is the
		// next to fire.
		fill(reg, "taken5", "p", "", "13911112222", "");
		reg.findViewById(R.id.registerbtn).performClick();
		assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
		assertNotNull(name.getError());
		name.setText("李四");
		reg.findViewById(R.id.registerbtn).performClick();
		// With a name present, the missing type is reported before the empty certificate number is
		// checked.
		assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
		pickCertType(reg, R.id.register_zjlx, "居民身份证");
		certNo.setText("110105194912310021"); // wrong check digit
		reg.findViewById(R.id.registerbtn).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		assertNotNull(certNo.getError());
		// A valid number lets the form reach the server, which refuses taken5 because logIn
		// registered it at the start of this test.
		certNo.setText("11010519491231002X");
		reg.findViewById(R.id.registerbtn).performClick();
		TestServer.waitUntil(() -> "用户名taken5已被注册".equals(ShadowToast.getTextOfLatestToast()));
		// A refused registration leaves the screen open.
		assertFalse(reg.isFinishing());
	}
}
