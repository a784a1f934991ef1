/*
 * Tests the destination-city screen opened from the ticket purchase screen, against a fresh server
 * after the app's start-up. openFrom clicks the buy screen's destination row and builds
 * CityChooseActivity from the intent that click started for a result. returnTo hands the chooser's
 * result code and intent back, after which the buy screen shows and stores the city. The grid is
 * read cell by cell through its adapter, and the drop-down is tested by running its adapter's
 * filter directly.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nj.road.TestServer;
import nj.road.ticket.R;
import server.TicketServer;

/** The destination screen: hot-city grid, typed city with its pinyin drop-down, and back. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void gridTapReturnsTheCityWhichTheBuyScreenShowsAndStores() {
		TicketBuyActivity buy = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
		CityChooseActivity choose = openFrom(buy);
		GridView grid = (GridView) choose.findViewById(R.id.citychoose_gridview);
		// Four hot cities in this order; position 1 is 苏州.
		assertEquals(Arrays.asList("上海", "苏州", "扬州", "杭州"), cells(grid));
		// A null view at position 1 acts as a tap on the second cell.
		grid.performItemClick(null, 1, 0);
		assertTrue(choose.isFinishing());
		returnTo(buy, choose);
		assertEquals("苏州", ((TextView) buy.queryView.findViewById(R.id.destcitytextview)).getText().toString());
		// Besides showing it, the buy screen stores the city under ddcs in the station
		// preferences.
		assertEquals("苏州", RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_stationinfo", 0).getString("ddcs", ""));
		// opened again, the current city is marked
		grid = (GridView) openFrom(buy).findViewById(R.id.citychoose_gridview);
		// On the second opening the chosen city's cell text is blue and another cell's is not.
		int blue = buy.getResources().getColor(R.color.blue);
		assertEquals(blue, cell(grid, 1).getCurrentTextColor());
		assertTrue(blue != cell(grid, 0).getCurrentTextColor());
	}

	@Test
	public void confirmCutsTheTextAtShiAndBackReturnsNothing() {
		TicketBuyActivity buy = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
		CityChooseActivity choose = openFrom(buy);
		((TextView) choose.findViewById(R.id.citychoose_input_et)).setText("无锡市");
		choose.findViewById(R.id.citychoose_input_btn).performClick();
		assertEquals("无锡", shadowOf(choose).getResultIntent().getStringExtra("City"));
		returnTo(buy, choose);
		choose = openFrom(buy);
		// Back finishes with result code 10. After returnTo the buy screen still shows 无锡, so that
		// result leaves the earlier choice in place.
		choose.findViewById(R.id.citychoose_titlebar_back).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(10, shadowOf(choose).getResultCode());
		returnTo(buy, choose);
		assertEquals("无锡", ((TextView) buy.queryView.findViewById(R.id.destcitytextview)).getText().toString());
	}

	@Test
	public void dropDownFiltersByTextFullPinyinAndInitials() {
		// Built directly with an empty cityname extra; the adapter is set later, hence the wait.
		CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, new Intent().putExtra("cityname", ""))
				.setup().get();
		AutoCompleteTextView input = (AutoCompleteTextView) choose.findViewById(R.id.citychoose_input_et);
		TestServer.waitUntil(() -> input.getAdapter() != null);
		// Matches come from Chinese text, full pinyin ("zhou" hits all three …州 cities), initials
		// in any case ("WX") and a pinyin prefix ("hef"). 无锡 and 合肥 are not in the grid, so the
		// drop-down draws on more cities than the hot list.
		assertEquals(set("苏州"), filter(input, "苏"));
		assertEquals(set("苏州", "扬州", "杭州"), filter(input, "zhou"));
		assertEquals(set("无锡"), filter(input, "WX"));
		assertEquals(set("合肥"), filter(input, "hef"));
		assertEquals(set(), filter(input, "beijing"));
	}

	private static CityChooseActivity openFrom(TicketBuyActivity buy) {
		buy.queryView.findViewById(R.id.destcitytitlelayout).performClick();
		// peek leaves the request queued so returnTo can consume it later.
		Intent started = shadowOf(buy).peekNextStartedActivityForResult().intent;
		assertEquals(CityChooseActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CityChooseActivity.class, started).setup().get();
	}

	private static void returnTo(TicketBuyActivity buy, CityChooseActivity choose) {
		shadowOf(buy).receiveResult(shadowOf(buy).getNextStartedActivityForResult().intent, shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
	}

	private static TextView cell(GridView grid, int i) {
		// A null convertView makes the adapter build a fresh cell, so both its text and its colour
		// are as the adapter sets them.
		return (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.cityitemtv);
	}

	private static List<String> cells(GridView grid) {
		List<String> cities = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			cities.add(cell(grid, i).getText().toString());
		return cities;
	}

	private static Set<String> set(String... items) {
		return new HashSet<String>(Arrays.asList(items));
	}

	/** Runs the drop-down's filter as typing does and returns what it then lists. */
	private static Set<String> filter(AutoCompleteTextView input, String typed) {
		// A one-element array lets the listener lambda set the flag. The filter publishes its
		// results later, and the listener runs only after they reach the adapter, so the adapter
		// is read only after the wait.
		final boolean[] done = { false };
		((Filterable) input.getAdapter()).getFilter().filter(typed, count -> done[0] = true);
		TestServer.waitUntil(() -> done[0]);
		ListAdapter adapter = input.getAdapter();
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			shown.add(adapter.getItem(i).toString());
		return shown;
	}
}
