/*
 * Maps header columns to Calendar weekday constants, and those constants to the short Chinese day
 * names shown in the weekday header.
 */
package nj.road.calendar;

import java.util.Calendar;

/**
 * 用于处理日历当中星期数据的
 */
public class WeekdayUtil {

	private static final String[] dayNames = createDayNames();

	public static int toCalendarDay(int column, int firstDayOfWeek) {

		// Stays -1 when firstDayOfWeek is neither Monday nor Sunday.
		int calendarDay = -1;

		if (firstDayOfWeek == Calendar.MONDAY) { // 星期一（星期天类推）
			// 日历表头的星期数转换为Calendar对象使用的星期天数
			calendarDay = column + Calendar.MONDAY;//星期一为一周第一天
			// With Monday first, column 6 gives 8, which is past SATURDAY (7), so it becomes
			// SUNDAY (1).
			if (calendarDay > Calendar.SATURDAY)  //如果多了一天，超出一周范围
				calendarDay = Calendar.SUNDAY;
		}
		if (firstDayOfWeek == Calendar.SUNDAY) {
			calendarDay = column + Calendar.SUNDAY;
		}
		return calendarDay;
	}

	/**
	 * 获得表头
	 */
	public static String getDayName(int day) {
		return dayNames[day];
	}

	/**
	 * 创建表头的内容
	 */
	private static String[] createDayNames() {
		// Sized 10 and indexed by the constants 1 to 7; the other slots stay null.
		String[] days = new String[10];
		days[Calendar.SUNDAY] = "周日";
		days[Calendar.MONDAY] = "周一";
		days[Calendar.TUESDAY] = "周二";
		days[Calendar.WEDNESDAY] = "周三";
		days[Calendar.THURSDAY] = "周四";
		days[Calendar.FRIDAY] = "周五";
		days[Calendar.SATURDAY] = "周六";
		return days;
	}

}
