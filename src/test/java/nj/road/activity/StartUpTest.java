/*
 * Runs WelcomeActivity's start-up sequence against a per-test TicketServer, whose settings and
 * data maps each test edits before starting the activity. A newer app_version on the server brings
 * up an update dialog. Accepting it downloads the package with a progress dialog and starts the
 * installer, while declining or cancelling it moves on to the data sync. The sync checks the
 * start-station, destination and base-data versions in that order, stores what it fetches in
 * CityDataStore and two SharedPreferences files, and then starts MainActivity. Failed updates keep
 * the tables already stored, and a failing or stopped server ends in a timeout toast but still
 * opens main.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.database.CityDataStore;
import server.TicketServer;

/** Start-up: the update check and download, the data sync, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	/**
	 * Replaced in every setUp. Tests shape its answers by writing server.settings and server.data
	 * directly.
	 */
	TicketServer server;
	/**
	 * Application context used to read back the stores the activity wrote.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts WelcomeActivity and records every text its hint shows (the server waits until the recorder is on). */
	private WelcomeActivity start(final List<String> hints) {
		// setup() already sets the activity's start-up work going, so the watcher has to be
		// attached inside the same synchronized block and not after it.
		synchronized (server) {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			welcome.hintView.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int a, int b, int c) {
				}

				public void onTextChanged(CharSequence s, int a, int b, int c) {
				}

				// Records once per text change, so the list holds the hints in the order they were
				// shown.
				public void afterTextChanged(Editable s) {
					hints.add(s.toString());
				}
			});
			return welcome;
		}
	}

	private void waitForMain(final WelcomeActivity welcome) {
		// The sync runs off the test thread, so finishing is polled for; the activity it starts
		// next must be MainActivity.
		TestServer.waitUntil(() -> welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		server.settings.put("app_version", "1.0.1");
		final WelcomeActivity welcome = start(new ArrayList<String>());
		// The dialog appears only after the version check answers, so the test polls for it.
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本:1.0.1\n更新内容：1.优化购票流程\n2.修复已知问题\n是否更新?",
				shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work posted by the click, so the hint view is hidden before the
		// download state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, welcome.hintView.getVisibility());
		TestServer.waitUntil(() -> welcome.isFinishing());
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "Ticket.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(16384, apk.length()); // the replacement download's size
		// The progress dialog ends at 100 and is dismissed by the time the installer intent is
		// checked.
		assertEquals(100, welcome.progressDialog.getProgress());
		assertFalse(welcome.progressDialog.isShowing());
	}

	@Test
	public void declinedUpdateGoesOnWithTheDataSync() throws Exception {
		server.settings.put("app_version", "1.0.1");
		WelcomeActivity welcome = start(new ArrayList<String>());
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForMain(welcome);

		// back on the dialog does the same
		ShadowAlertDialog.reset();
		// The reset above means this wait sees the new start's dialog and not the one already
		// declined.
		welcome = start(new ArrayList<String>());
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		waitForMain(welcome);
	}

	@Test
	public void dataSyncFillsTheStoreStepByStepThenOpensMain() throws Exception {
		List<String> hints = new ArrayList<String>();
		waitForMain(start(hints));
		// With the server's default app version, no update dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Nothing is stored yet, so each of the three checks is followed by its update, giving six
		// hints.
		assertEquals(Arrays.asList("出发站版本检查...", "出发站数据更新...", "目的站版本检查...", "目的城市数据更新...",
				"基础数据版本检测...", "基础数据更新中..."), hints);
		assertEquals(3, new CityDataStore(app).loadStartCities().size()); // tables as served by data.json
		assertEquals(6, new CityDataStore(app).loadDestCities().size());
		assertEquals(4, new CityDataStore(app).loadHotCities().size());
		assertEquals(4, new CityDataStore(app).loadCertTypes().size());
		SharedPreferences data = app.getSharedPreferences("nj_road_data", 0);
		assertEquals("025-00000001", data.getString("lxdh", ""));
		assertEquals("9", data.getString("maxday", ""));
		SharedPreferences versions = app.getSharedPreferences("nj_road_versioninfo", 0);
		// All six version keys end up holding the single version the server served.
		for (String key : new String[] { "cfcs_ver", "ddcs_ver", "jcsj_ver", "zjlx_ver", "hot_ver", "cert_ver" })
			assertEquals(key, "20240101", versions.getString(key, ""));

		// the next start finds every version stored and updates nothing
		hints.clear();
		waitForMain(start(hints));
		// Every stored version matches what the server serves, so only the three check hints
		// appear.
		assertEquals(Arrays.asList("出发站版本检查...", "目的站版本检查...", "基础数据版本检测..."), hints);
	}

	@Test
	public void failedDataUpdatesKeepTheStoredTables() throws Exception {
		// A first start stores all tables and versions.
		waitForMain(start(new ArrayList<String>()));
		// Raising the served versions makes the next start attempt updates.
		for (String key : new String[] { "rstver", "dstver", "certtypever", "hotver" })
			server.data.getJSONObject("versions").put(key, "20250101");
		for (String key : new String[] { "stations", "destinations", "cert_types" })
			server.data.remove(key); // their updates now answer a failure code
		waitForMain(start(new ArrayList<String>()));
		// The counts match the first run and the start-city version is unchanged, so the failed
		// updates neither cleared tables nor advanced versions.
		assertEquals(3, new CityDataStore(app).loadStartCities().size());
		assertEquals(6, new CityDataStore(app).loadDestCities().size());
		assertEquals(4, new CityDataStore(app).loadHotCities().size());
		assertEquals(4, new CityDataStore(app).loadCertTypes().size());
		assertEquals("20240101", app.getSharedPreferences("nj_road_versioninfo", 0).getString("cfcs_ver", ""));
	}

	@Test
	public void serverFailureOrNoServerEndsInTimeoutToastAndMain() throws Exception {
		server.data.remove("versions"); // dataVer now answers a failure code
		// A failed version check still leads to main after a timeout toast, and no version is
		// stored.
		waitForMain(start(new ArrayList<String>()));
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.getSharedPreferences("nj_road_versioninfo", 0).getString("cfcs_ver", ""));

		// Cleared so the next assertion reads a toast from the second start only.
		ShadowToast.reset();
		server.stop();
		// With no server at all, the toast and the path to main are the same as with a failing
		// server.
		waitForMain(start(new ArrayList<String>()));
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
	}
}
