/*
 * Tests the main screen against a fresh server whose settings or station list are changed before
 * the app's start-up. setUp only starts the server; each test edits server.settings or calls
 * stations, then runs startUp itself so the app picks up the altered values. Values read at once
 * are asserted directly. The notice and the weather appear later, so those are awaited.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

/** The main screen: notice, service phone, start city and weather, navigation and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Keeps only the stations of data.json at the given indexes, in that order (0 NJ01, 1 ZJ01, 2 NJ02). */
	private void stations(int... order) throws Exception {
		// Builds a new array in the given order and replaces the server's stations with it; an
		// index may be repeated or left out.
		JSONArray all = server.data.getJSONArray("stations"), kept = new JSONArray();
		for (int i : order)
			kept.put(all.get(i));
		server.data.put("stations", kept);
	}

	private String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheServersNoticeAndTheStoredServicePhone() throws Exception {
		// The phone is set before startUp and shows right after setup; the notice is set after
		// startUp and shows only later, so it is awaited.
		server.settings.put("wz_remark", "025-12345678");
		TestServer.startUp();
		server.settings.put("notice", "今日发车正常");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("咨询服务电话:025-12345678", text(main, R.id.Contactus));
		TestServer.waitUntil(() -> text(main, R.id.tz).equals("今日发车正常"));
	}

	@Test
	public void chosenStartCityIsStoredAndShowsItsWeather() throws Exception {
		// Gives NJ01, NJ02, ZJ01: two 南京 stations, then 镇江. The city dialog lists two entries, one
		// per city.
		stations(0, 2, 1); // a city with two stations comes before the last city
		TestServer.startUp();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("点击选择城市", text(main, R.id.city));

		main.findViewById(R.id.weather_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The list is the second child of the first view in the dialog's content.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("南京", list.getAdapter().getItem(0));
		// Position 1 is 镇江; picking it stores the city name, city code, station code, station name
		// and weather code, joined below with spaces.
		list.performItemClick(null, 1, 1);
		assertEquals("镇江", text(main, R.id.city));
		SharedPreferences st = main.getSharedPreferences("nj_road_stationinfo", 0);
		assertEquals("镇江 321100 ZJ01 镇江汽车客运站 101190301", st.getString("csmc", "") + " " + st.getString("csdm", "")
				+ " " + st.getString("czdm", "") + " " + st.getString("czmc", "") + " " + st.getString("tqdm", ""));
		TestServer.waitUntil(() -> text(main, R.id.weatherdetail).equals("晴  11℃~21℃"));
		// Checked after the wait, once the weather has arrived.
		assertEquals("天气 0", text(main, R.id.weathercoin));
	}

	@Test
	public void theOnlyStartCityIsChosenByItself() throws Exception {
		// With only 南京 stations there is one city, so it is chosen without a dialog and its first
		// station, NJ01, is stored.
		stations(0, 2);
		TestServer.startUp();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("南京", text(main, R.id.city));
		assertEquals("NJ01", main.getSharedPreferences("nj_road_stationinfo", 0).getString("czdm", ""));
		TestServer.waitUntil(() -> text(main, R.id.weatherdetail).equals("多云  12℃~20℃"));
	}

	@Test
	public void menuOpensEachScreenAndBackTwiceExits() throws Exception {
		TestServer.startUp();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for the notice lets the screen's server request finish before the menu is
		// tested.
		TestServer.waitUntil(() -> text(main, R.id.tz).length() > 0);
		int[] ids = { R.id.main_ticket, R.id.main_order, R.id.main_user, R.id.main_more };
		Class<?>[] screens = { TicketBuyActivity.class, MyorderActivity.class, UserInfoCenterActivity.class,
				MoreAboutActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// The first back press only shows a toast. The second follows at once, so the main screen
		// finishes.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed(); // within 2 s
		assertTrue(main.isFinishing());
	}
}
