/*
 * Drives MoreAboutActivity and the screens it opens against a TicketServer started fresh for each
 * test, checking through Robolectric shadows which activity each menu entry starts and with which
 * extras. The version check answers from the "app_version" entry of the server's settings map, so
 * a test edits that entry before clicking to choose between the "latest" message and the update
 * offer. Feedback goes through AdviceActivity, first without a login and then after
 * TestServer.logIn, and the test reads what arrived from the server's ideas array. Dialogs and
 * toasts are read from Robolectric's static shadow records, which is why helpers reset them before
 * acting.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

/** The "more" menu: information pages, the version check and download, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreAboutTest {
	/**
	 * Each test edits this server's settings or reads its stored ideas; tearDown stops it.
	 */
	TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
	}

	@After
	public void tearDown() {
		// Stopping the server here lets each test's setUp start its own.
		server.stop();
	}

	/** Clicks "检查更新" and waits for the answer's dialog. */
	private AlertDialog checkVersion(MoreAboutActivity more) {
		// Clearing the recorded dialog makes the wait below end only on the dialog this click
		// produces, not on one left by an earlier check on the same activity.
		ShadowAlertDialog.reset();
		more.findViewById(R.id.version).performClick();
		// The answer depends on a server round trip, so the test polls for the dialog rather than
		// running the looper once.
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void informationPagesOpenInTheWebView() {
		MoreAboutActivity more = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		// The three arrays are parallel: index i pairs a menu view id with the title and the URL
		// string resource its started intent must carry.
		int[] ids = { R.id.stationinfo, R.id.aboutus, R.id.notice, R.id.guide };
		String[] titles = { "车站介绍", "关于我们", "购票须知", "服务指南" };
		int[] urls = { R.string.czjsurl, R.string.gywmurl, R.string.gpxzurl, R.string.fwznurl };
		Intent page = null;
		for (int i = 0; i < ids.length; i++) {
			more.findViewById(ids[i]).performClick();
			// Taking the next started activity removes it from Robolectric's record, so each pass
			// sees only what its own click started; after the loop, page holds the last one, the
			// guide page.
			page = shadowOf(more).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(titles[i], page.getStringExtra("title"));
			assertEquals(more.getString(urls[i]), page.getStringExtra("url"));
		}

		// Building WebViewActivity from the guide intent checks that the screen takes its title
		// and URL from the "title" and "url" extras.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("服务指南", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(more.getString(R.string.fwznurl), shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The test calls the WebViewClient callbacks itself to move the progress bar from VISIBLE
		// to GONE.
		client.onPageStarted(view, page.getStringExtra("url"), null);
		assertEquals(View.VISIBLE, web.progressBar.getVisibility());
		client.onPageFinished(view, page.getStringExtra("url"));
		assertEquals(View.GONE, web.progressBar.getVisibility());
		// The title bar's back view finishes the web screen.
		web.findViewById(R.id.webview_titlebar_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		// One step above the app's own 1.0.0 makes the server report a newer version.
		server.settings.put("app_version", "1.0.1");
		final MoreAboutActivity more = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		assertEquals("当前版本：1.0.0", ((TextView) more.findViewById(R.id.versiontv)).getText().toString());
		AlertDialog dialog = checkVersion(more);
		assertEquals("发现新版本:1.0.1\n更新内容:1.优化购票流程\n2.修复已知问题\n是否更新?",
				shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen finishing is the signal that the download is over; only then is the install
		// intent read.
		TestServer.waitUntil(() -> more.isFinishing());
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at a Ticket.apk file with the package archive MIME type so the
		// system installer handles it.
		assertTrue(install.getData().getPath().endsWith("/Ticket.apk"));
		// A progress of 100 shows the dialog was driven all the way before the screen finished.
		assertEquals(100, more.progressDialog.getProgress());
	}

	@Test
	public void versionCheckSaysLatestOnSameVersionAndCancelKeepsTheApp() throws Exception {
		MoreAboutActivity more = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		// With app_version untouched, the server's version matches the app's and the check reports
		// the latest version.
		assertEquals("已经是最新版本了", shadowOf(checkVersion(more)).getMessage().toString());

		server.settings.put("app_version", "1.0.1");
		// This second check on the same activity relies on checkVersion's reset; otherwise the
		// earlier "latest" dialog would end the wait at once.
		checkVersion(more).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the main looper lets anything the negative button posted take effect before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// No progress dialog means no download was started.
		assertNull(more.progressDialog);
		assertFalse(more.isFinishing());
	}

	@Test
	public void feedbackNeedsLoginAndReachesTheServer() throws Exception {
		MoreAboutActivity more = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		more.findViewById(R.id.advice).performClick();
		Intent adviceIntent = shadowOf(more).getNextStartedActivity();
		// Built without a logged-in user, AdviceActivity starts LoginActivity during setup.
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, adviceIntent).setup().get();
		Intent login = shadowOf(advice).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(advice).receiveResult(login, 0, null); // login left without logging in
		assertTrue(advice.isFinishing());

		TestServer.logIn("lisi", "123456");
		// Robolectric keeps one started-activity record for all activities, so clearing it here
		// lets the null check below prove the logged-in form opened no login screen.
		shadowOf(advice).clearNextStartedActivities();
		final AdviceActivity form = Robolectric.buildActivity(AdviceActivity.class, adviceIntent).setup().get();
		assertNull(shadowOf(form).getNextStartedActivity());
		form.titleEdit.setText("取票");
		form.contentEdit.setText("希望增加自助取票机");
		form.findViewById(R.id.advicebtn).performClick();
		TestServer.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject idea = server.ideas.getJSONObject(0);
		// The name and mobile are never typed into the form; they reach the server from the
		// logged-in user's details, joined here with the typed title and content.
		assertEquals("lisi 张三 13800000000 取票 希望增加自助取票机", idea.getString("reg_id") + " " + idea.getString("tname")
				+ " " + idea.getString("mobile") + " " + idea.getString("ttle") + " " + idea.getString("cntext"));
		// A successful submit empties both fields.
		assertEquals("", form.titleEdit.getText().toString());
		assertEquals("", form.contentEdit.getText().toString());
	}

	@Test
	public void feedbackChecksMarkTheFieldAndSendNothing() throws Exception {
		TestServer.logIn("lisi", "123456");
		AdviceActivity form = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		// Each case is title, content and the expected toast; 201 and 1001 characters are one past
		// the 200 and 1000 limits the messages name.
		String[][] cases = { { "", "内容", "请输入标题" }, { "x".repeat(201), "内容", "标题过长！请输入200字以内" },
				{ "标题", "", "请输入您的意见" }, { "标题", "x".repeat(1001), "内容过长！请输出1000字以内" } };
		for (int i = 0; i < cases.length; i++) {
			String[] c = cases[i];
			form.titleEdit.setText(c[0]);
			form.contentEdit.setText(c[1]);
			// Errors are cleared each pass so the getError check sees only the error this click
			// set.
			form.titleEdit.setError(null);
			form.contentEdit.setError(null);
			form.findViewById(R.id.advicebtn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNotNull((i < 2 ? form.titleEdit : form.contentEdit).getError()); // the first two check the title
		}
		// The pause gives any stray request time to reach the server before asserting that no idea
		// was stored.
		Thread.sleep(300);
		assertEquals(0, server.ideas.length());
	}
}
