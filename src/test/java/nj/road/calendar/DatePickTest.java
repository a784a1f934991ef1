/*
 * Tests the travel-date picker through Robolectric. A day chosen from TicketBuyActivity's date row
 * comes back as an activity result and shows as Chinese date, weekday and lunar text. Only days
 * from today through today plus nine can be picked. The month grid has 42 cells starting on a
 * Monday and pages by month. daysBetween gives one for consecutive days across a clock change. The
 * helpers find DayView cells by walking the window's view tree, and tap a cell with a down and an
 * up touch event.
 */
package nj.road.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nj.road.activity.TicketBuyActivity;
import nj.road.lunar.LunarDate;
import nj.road.ticket.R;

/** The travel-date picker and what the buy screen shows of the picked day. */
@RunWith(RobolectricTestRunner.class)
public class DatePickTest {

	/**
	 * Runs before each test, so the stored value is in place before any activity below is built;
	 * with it, offsets 0 through 9 are expected to be pickable.
	 */
	@Before
	public void setUp() {
		// as the start-up stores the server's max_days 10
		RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_data", 0).edit().putString("maxday", "9").commit();
	}

	@Test
	public void pickedDayIsShownWithItsWeekdayAndLunarDate() {
		// Clicking the date row is expected to start the picker for a result. Its intent is
		// replayed into a real DatePickActivity, so the picker's result can be handed back through
		// receiveResult.
		TicketBuyActivity buy = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
		buy.findViewById(R.id.datelayout).performClick();
		Intent started = shadowOf(buy).getNextStartedActivityForResult().intent;
		DatePickActivity picker = Robolectric.buildActivity(DatePickActivity.class, started).setup().get();
		// Three days ahead lies inside the 0 to 9 window, so the tap should finish the picker.
		Calendar day = day(3);
		tap(cell(picker, day));
		assertTrue(picker.isFinishing());
		shadowOf(buy).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DATE) + "日",
				text(buy, R.id.querydate));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes the string.
		// Wednesday (4) gives index 3, which is 三.
		assertEquals("星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1), text(buy, R.id.querydateweek));
		assertEquals(new LunarDate(day).toString(), text(buy, R.id.querydatemoon));
	}

	@Test
	public void onlyTodayUntilTheLastSaleDayCanBePicked() {
		// Yesterday and day ten must be refused while today and day nine are accepted, which
		// brackets both ends of the window.
		assertFalse(picks(-1));
		assertTrue(picks(0));
		assertTrue(picks(9));
		assertFalse(picks(10));
	}

	@Test
	public void monthGridStartsOnMondayAndMovesByMonth() {
		DatePickActivity picker = Robolectric.buildActivity(DatePickActivity.class).setup().get();
		Calendar month = Calendar.getInstance();
		assertGrid(picker, month);
		// One page forward and then two back should land on the month before the current one,
		// checked against a Calendar moved the same way.
		picker.findViewById(R.id.btn_next_month).performClick();
		month.add(Calendar.MONTH, 1);
		assertGrid(picker, month);
		picker.findViewById(R.id.btn_pre_month).performClick();
		picker.findViewById(R.id.btn_pre_month).performClick();
		month.add(Calendar.MONTH, -2);
		assertGrid(picker, month);
	}

	@Test
	public void aDayCountsWholeAcrossADaylightSavingChange() {
		DatePickActivity picker = Robolectric.buildActivity(DatePickActivity.class).setup().get();
		Calendar before = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
		before.set(2026, Calendar.MARCH, 29, 12, 0); // clocks go forward at 2:00 that day: it has 23 hours
		Calendar after = (Calendar) before.clone();
		after.add(Calendar.DATE, 1);
		// The later calendar goes first and the expected count is a positive 1, so daysBetween is
		// called here as (later, earlier).
		assertEquals(1, picker.daysBetween(after, before));
	}

	/**
	 * Checks the header and the grid for one month: 42 DayView cells (six rows of seven), the
	 * first a Monday, and the month's first day in the first row. For example, in a month that
	 * starts on a Sunday, six cells of the previous month lead and firstOfMonth ends at 6.
	 */
	private static void assertGrid(DatePickActivity picker, Calendar month) {
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(picker, R.id.Top_Date));
		List<DayView> cells = cells(picker.getWindow().getDecorView(), new ArrayList<DayView>());
		assertEquals(42, cells.size());
		Calendar first = cells.get(0).getDate();
		assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
		int firstOfMonth = 0;
		// Skips the leading cells of the previous month; only the MONTH field is compared, because
		// no earlier cell can belong to the target month.
		while (cells.get(firstOfMonth).getDate().get(Calendar.MONTH) != month.get(Calendar.MONTH))
			firstOfMonth++;
		assertTrue(firstOfMonth < 7);
		assertEquals(1, cells.get(firstOfMonth).getDate().get(Calendar.DATE));
	}

	/** Opens the picker and taps the day; true when it returned that day. */
	private static boolean picks(int offset) {
		DatePickActivity picker = Robolectric.buildActivity(DatePickActivity.class).setup().get();
		Calendar day = day(offset);
		DayView cell = cell(picker, day);
		// When the shown grid has no cell for the day, pages once toward it, which is enough for
		// offsets this small; a day still missing after that would make tap throw.
		if (cell == null) {
			picker.findViewById(offset < 0 ? R.id.btn_pre_month : R.id.btn_next_month).performClick();
			cell = cell(picker, day);
		}
		tap(cell);
		// A refused day leaves the picker open, and that is how a refusal is detected.
		if (!picker.isFinishing())
			return false;
		// An accepted day must come back with result code 20 and the day's local midnight as the
		// TimeInMillis extra.
		assertEquals(20, shadowOf(picker).getResultCode());
		assertEquals(day.getTimeInMillis(), shadowOf(picker).getResultIntent().getLongExtra("TimeInMillis", 0));
		return true;
	}

	/**
	 * Today plus offset days at local midnight, the form that cell() and picks() compare to the
	 * millisecond.
	 */
	private static Calendar day(int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		// This set overload leaves MILLISECOND untouched, hence the separate line that clears it.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first walk that appends every DayView in view order and does not look inside a
	 * DayView.
	 */
	private static List<DayView> cells(View view, List<DayView> found) {
		if (view instanceof DayView)
			found.add((DayView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				cells(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	/**
	 * Returns null when no cell's date equals the day to the millisecond.
	 */
	private static DayView cell(DatePickActivity picker, Calendar day) {
		for (DayView cell : cells(picker.getWindow().getDecorView(), new ArrayList<DayView>()))
			if (cell.getDate().getTimeInMillis() == day.getTimeInMillis())
				return cell;
		return null;
	}

	private static void tap(View cell) {
		// Raw touch events are dispatched rather than performClick, so the tap goes through the
		// cell's touch handling: a down and then an up 50 ms later at point (1,1).
		long now = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
