/*
 * Checks LunarDate's text for Gregorian days around leap months (leap fourth in 2020, leap second
 * in 2023), mid-autumn days, the turn of the lunar year and the eleventh month.
 */
package nj.road.lunar;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class LunarDateTest {

	private static String lunar(int year, int month, int day) {
		// GregorianCalendar months are zero-based, hence month - 1.
		return new LunarDate(new GregorianCalendar(year, month - 1, day)).toString();
	}

	@Test
	public void leapMonthsFestivalsAndTheTurnOfTheYear() {
		assertEquals("四月三十", lunar(2020, 5, 22));
		assertEquals("闰四月初一", lunar(2020, 5, 23));
		assertEquals("闰二月初一", lunar(2023, 3, 22));
		assertEquals("八月十五", lunar(2024, 9, 17));
		assertEquals("八月十五", lunar(2025, 10, 6));
		assertEquals("腊月三十", lunar(2023, 1, 21));
		assertEquals("正月初一", lunar(2023, 1, 22));
		assertEquals("正月初一", lunar(2026, 2, 17));
		assertEquals("冬月初十", lunar(2024, 12, 10));
	}
}
