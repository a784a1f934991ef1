/*
 * Checks the account screens against an in-process ticket server, with user u5 (password p5)
 * registered and logged in before each test, so the "nj_road_userinfo" preferences already hold
 * u5's details. Each test builds activities with Robolectric, types into fields and clicks
 * buttons. It then uses TestServer.waitUntil to wait for a finish or a toast, because the outcome
 * arrives only after the server round trip. Outcomes are checked both in the server's users map
 * and in the stored preferences. fromCentre opens a screen the way the user centre does, and
 * answerLogout answers the log-out confirmation.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

/** Change password, update details, log out and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Started fresh in setUp and stopped in tearDown, so each test gets its own server on the same
	 * port.
	 */
	private TicketServer server;
	/**
	 * The logged-in user's store; tests read its keys (yhdm, xm, sjh, sfzh, zjlx) directly.
	 */
	private SharedPreferences user;

	/**
	 * Order matters: the server must be up before startUp talks to it, and logIn registers u5 on
	 * that fresh server before logging in.
	 */
	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
		TestServer.logIn("u5", "p5");
		user = RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_userinfo", 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the user centre (logged in) and follows the item with the given id. */
	private static Intent fromCentre(int item) {
		// setup runs the centre's create, start and resume with u5 logged in. The intent its click
		// started is returned so the caller builds the target screen with the same extras the app
		// sends. getNextStartedActivity also removes it from the queue.
		UserInfoCenterActivity centre = Robolectric.buildActivity(UserInfoCenterActivity.class).setup().get();
		centre.findViewById(item).performClick();
		return shadowOf(centre).getNextStartedActivity();
	}

	/** Shows the log-out dialog with the given view and answers it. */
	private static void answerLogout(Activity a, int id, int button) {
		a.findViewById(id).performClick();
		// getLatestAlertDialog returns the most recently shown dialog, so the click above must
		// come first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否注销?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs what the button queued on the main looper, so the log-out, or its absence, has
		// taken effect before the caller reads the preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changePasswordLogsOutAndTheNewOneLogsIn() {
		ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class,
				fromCentre(R.id.userinfo_pswupdate)).setup().get();
		// The screen fills the user code from the stored login.
		assertEquals("u5", ((TextView) change.findViewById(R.id.pswupdate_dm)).getText().toString());
		LoginTest.type(change, R.id.pswupdate_oldpsw, "p5");
		LoginTest.type(change, R.id.pswupdate_newpsw, "n5");
		LoginTest.type(change, R.id.pswupdate_repsw, "n5");
		change.findViewById(R.id.pswbtn).performClick();
		// A successful change finishes the screen and clears the stored user, so the user must log
		// in again.
		TestServer.waitUntil(change::isFinishing);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// The three keys are joined so that a single assertion proves all are empty; any leftover
		// value makes the string non-empty.
		assertEquals("", user.getString("yhdm", "") + user.getString("xm", "") + user.getString("sfzh", ""));

		// Logging in with n5 proves the server kept the new password; 20 is the same success
		// result code LoginTest expects.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginTest.type(login, R.id.login_yhdm, "u5");
		LoginTest.type(login, R.id.login_yhkl, "n5");
		login.findViewById(R.id.login_btn).performClick();
		TestServer.waitUntil(login::isFinishing);
		assertEquals(20, shadowOf(login).getResultCode());
		assertEquals("u5", user.getString("yhdm", ""));
	}

	@Test
	public void changePasswordChecksFieldsAndOldPassword() throws Exception {
		// The checks run in order (old, new, repeat), and each failure shows its own toast on that
		// click.
		ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		EditText old = change.findViewById(R.id.pswupdate_oldpsw), repeat = change.findViewById(R.id.pswupdate_repsw);
		change.findViewById(R.id.pswbtn).performClick();
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		assertNotNull(old.getError());
		// "wrong" passes the local checks, so only the server can refuse it.
		old.setText("wrong");
		change.findViewById(R.id.pswbtn).performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		LoginTest.type(change, R.id.pswupdate_newpsw, "n5");
		repeat.setText("n6");
		change.findViewById(R.id.pswbtn).performClick();
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		assertNotNull(repeat.getError());
		repeat.setText("n5");
		change.findViewById(R.id.pswbtn).performClick();
		// The refusal comes back from the server, so the test waits for the toast. Afterwards the
		// server still holds p5 and u5 stays logged in.
		TestServer.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals("p5", server.users.get("u5").getString("reg_psw"));
		assertEquals("u5", user.getString("yhdm", ""));
	}

	@Test
	public void updateDetailsSavesOnServerAndInPrefs() throws Exception {
		MessageUpdateActivity update = Robolectric.buildActivity(MessageUpdateActivity.class,
				fromCentre(R.id.userinfo_msgupdate)).setup().get();
		assertEquals("u5", ((TextView) update.findViewById(R.id.msgupdate_dm)).getText().toString());
		assertEquals("张三", ((TextView) update.findViewById(R.id.msgupdate_xm)).getText().toString());
		// The type code 01 stored at registration shows as the label 居民身份证.
		assertEquals("居民身份证", ((TextView) update.findViewById(R.id.msgupdate_tv3)).getText().toString());
		// The choice is made by label; 护照 reaches both the server and the preferences as code 03.
		RegisterTest.pickCertType(update, R.id.msgupdate_tv3, "护照");
		assertEquals("护照", ((TextView) update.findViewById(R.id.msgupdate_tv3)).getText().toString());
		LoginTest.type(update, R.id.msgupdate_xm, "李四");
		LoginTest.type(update, R.id.msgupdate_sjh, "13911112222");
		LoginTest.type(update, R.id.msgupdate_zjh, "E1234567");
		update.findViewById(R.id.msgbtn).performClick();
		TestServer.waitUntil(update::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject u = server.users.get("u5");
		// The same four values are joined with spaces, once from the server record and once from
		// the preferences below, so both must match.
		assertEquals("李四 13911112222 E1234567 03", u.getString("tname") + " " + u.getString("mobile") + " "
				+ u.getString("cert_no") + " " + u.getString("cert_type"));
		assertEquals("李四 13911112222 E1234567 03", user.getString("xm", "") + " " + user.getString("sjh", "") + " "
				+ user.getString("sfzh", "") + " " + user.getString("zjlx", ""));
	}

	@Test
	public void updateDetailsChecksNamePhoneTypeAndIdNumber() throws Exception {
		user.edit().remove("zjlx").commit(); // no type stored
		// With zjlx removed the screen opens with no type, so the third click reaches the type
		// check.
		MessageUpdateActivity update = Robolectric.buildActivity(MessageUpdateActivity.class).setup().get();
		EditText name = update.findViewById(R.id.msgupdate_xm), idNo = update.findViewById(R.id.msgupdate_zjh);
		// Each step fixes the field refused before it, so that the next click reaches the next
		// check: name, phone, type, then ID number.
		name.setText("");
		update.findViewById(R.id.msgbtn).performClick();
		assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
		assertNotNull(name.getError());
		name.setText("李四");
		LoginTest.type(update, R.id.msgupdate_sjh, "");
		update.findViewById(R.id.msgbtn).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		LoginTest.type(update, R.id.msgupdate_sjh, "13911112222");
		update.findViewById(R.id.msgbtn).performClick();
		assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
		RegisterTest.pickCertType(update, R.id.msgupdate_tv3, "居民身份证");
		// 17 characters, one short of the 18-character number registered in setUp, so the ID check
		// refuses it.
		idNo.setText("11010519491231002");
		update.findViewById(R.id.msgbtn).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		assertNotNull(idNo.getError());
		assertFalse(update.isFinishing());
		// None of the refused clicks changed the server's record.
		assertEquals("张三", server.users.get("u5").getString("tname"));
	}

	@Test
	public void logOutFromTheTicketScreenTurnsTheIconBack() {
		// Built while u5 is logged in, so the title bar item reads 注销.
		TicketBuyActivity buy = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
		TextView icon = buy.findViewById(R.id.ticket_titlebar_login);
		assertEquals("注销", icon.getText().toString());
		// The negative answer keeps both the user and the label; the positive one clears yhdm,
		// sfzh and xm and turns the label to 首页.
		answerLogout(buy, R.id.ticket_titlebar_login, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("u5", user.getString("yhdm", ""));
		assertEquals("注销", icon.getText().toString());
		answerLogout(buy, R.id.ticket_titlebar_login, AlertDialog.BUTTON_POSITIVE);
		assertEquals("", user.getString("yhdm", "") + user.getString("sfzh", "") + user.getString("xm", ""));
		assertEquals("首页", icon.getText().toString());
	}

	@Test
	public void logOutFromTheUserCentreClosesIt() {
		UserInfoCenterActivity centre = Robolectric.buildActivity(UserInfoCenterActivity.class).setup().get();
		answerLogout(centre, R.id.userinfo_logout, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(centre.isFinishing());
		assertEquals("u5", user.getString("yhdm", ""));
		answerLogout(centre, R.id.userinfo_logout, AlertDialog.BUTTON_POSITIVE);
		// Only the positive answer closes the centre.
		assertTrue(centre.isFinishing());
		assertEquals("", user.getString("yhdm", "") + user.getString("sjh", "") + user.getString("zjlx", ""));
	}

	@Test
	public void userCentreNeedsALoginThenShowsTheUserAndOpensItsScreens() {
		// With the preferences empty the app sees no user, so the centre opened from the main
		// screen asks for a login.
		user.edit().clear().commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_user).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoCenterActivity.class.getName(), open.getComponent().getClassName());

		UserInfoCenterActivity refused = Robolectric.buildActivity(UserInfoCenterActivity.class, open).setup().get();
		IntentForResult ask = shadowOf(refused).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), ask.intent.getComponent().getClassName());
		// A cancelled login result makes the first centre finish.
		shadowOf(refused).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertTrue(refused.isFinishing());

		// The controller is kept so the test can drive pause and resume; the displayed user values
		// are checked after each resume.
		ActivityController<UserInfoCenterActivity> controller = Robolectric.buildActivity(UserInfoCenterActivity.class, open).setup();
		UserInfoCenterActivity centre = controller.get();
		ask = shadowOf(centre).getNextStartedActivityForResult();
		// logIn fills the preferences before result 20 is delivered, as a real login screen would
		// before returning.
		TestServer.logIn("u5", "p5");
		shadowOf(centre).receiveResult(ask.intent, 20, null);
		controller.pause().resume();
		assertFalse(centre.isFinishing());
		TextView name = centre.findViewById(R.id.userinfo_xm);
		assertEquals("u5 张三 13800000000", ((TextView) centre.findViewById(R.id.userinfo_yhdm)).getText() + " "
				+ name.getText() + " " + ((TextView) centre.findViewById(R.id.userinfo_sjh)).getText());
		// Editing xm directly and resuming again shows the name is re-read on resume.
		user.edit().putString("xm", "李四").commit();
		controller.pause().resume();
		assertEquals("李四", name.getText().toString());

		// items and screens are parallel arrays: item i must open screens[i].
		int[] items = { R.id.userinfo_msgupdate, R.id.userinfo_pswupdate, R.id.userinfo_passager };
		Class<?>[] screens = { MessageUpdateActivity.class, ChangePassWordActivity.class, PassagerEditActivity.class };
		for (int i = 0; i < items.length; i++) {
			centre.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
