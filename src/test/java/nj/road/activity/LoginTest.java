/*
 * Tests the login screen and the find-password screen against a fresh server. setUp registers u5
 * with p5 through logIn and then clears the stored user, so the server knows u5 but the app starts
 * logged out. In each test, clicks first hit the local field checks, then wait for the server's
 * answer through a toast, a finish or a view becoming visible.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private TicketServer server;
	private SharedPreferences user;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
		TestServer.logIn("u5", "p5"); // registers u5 on the server
		user = RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_userinfo", 0);
		// Clearing happens after logIn, so only the app's copy goes; the server record stays.
		user.edit().clear().commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Shared with AccountTest for filling fields by id.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void logInStoresTheUserAndReturns20() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_yhdm, "u5");
		type(login, R.id.login_yhkl, "p5");
		login.findViewById(R.id.login_btn).performClick();
		TestServer.waitUntil(login::isFinishing);
		assertEquals("登陆验证成功", ShadowToast.getTextOfLatestToast());
		assertEquals(20, shadowOf(login).getResultCode());
		assertEquals("u5 张三 13800000000 11010519491231002X 01", user.getString("yhdm", "") + " "
				+ user.getString("xm", "") + " " + user.getString("sjh", "") + " "
				+ user.getString("sfzh", "") + " " + user.getString("zjlx", ""));
		// A null default makes this fail if dzyx is absent, so the login must store it as an empty
		// string.
		assertEquals("", user.getString("dzyx", null));
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = login.findViewById(R.id.login_yhdm), psw = login.findViewById(R.id.login_yhkl);
		// The username is checked first, then the password, each with a toast and an error on its
		// field.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNotNull(account.getError());
		account.setText("u5");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNotNull(psw.getError());
		psw.setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		// Only the server refuses this password; the test waits for that toast and checks nothing
		// was stored.
		TestServer.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", user.getString("yhdm", ""));
	}

	@Test
	public void findPasswordShowsThePasswordForAMatchingPhone() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.findpassword).performClick();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		TextView psw = find.findViewById(R.id.find_psw);
		find.findViewById(R.id.findbtn).performClick();
		assertEquals("请输入用户id", ShadowToast.getTextOfLatestToast());
		type(find, R.id.find_yhdm, "u5");
		find.findViewById(R.id.findbtn).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(find, R.id.find_sjh, "13900000000");
		find.findViewById(R.id.findbtn).performClick();
		// A phone other than the registered 13800000000 is refused and the password view stays
		// GONE; the matching phone makes it visible showing p5.
		TestServer.waitUntil(() -> "用户名与手机号码不匹配".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, psw.getVisibility());
		type(find, R.id.find_sjh, "13800000000");
		find.findViewById(R.id.findbtn).performClick();
		TestServer.waitUntil(() -> psw.getVisibility() == View.VISIBLE);
		assertEquals("您的密码是:p5", psw.getText().toString());
	}
}
