/*
 * Moves the grid forward one month. It clears the info text and the selection, and bumps
 * displayMonth, with December rolling into January of the next year. It then recomputes
 * displayCalendar, gridStart and gridEnd and redraws the cells.
 */
package nj.road.calendar;

import android.view.View;

import java.util.Calendar;

class NextMonthListener implements android.view.View.OnClickListener {
	final DatePickActivity activity;

	NextMonthListener(DatePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.infoText.setText("");
		activity.selectedCal.setTimeInMillis(0);
		activity.displayMonth = activity.displayMonth + 1;
		if (activity.displayMonth == 12) {
			activity.displayMonth = Calendar.JANUARY;
			activity.displayYear = activity.displayYear + 1;
		}
		// Day 1 is set before the month so a day such as 31 cannot overflow into the month after.
		DatePickActivity.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		DatePickActivity.displayCalendar.set(Calendar.MONTH, activity.displayMonth);
		DatePickActivity.displayCalendar.set(Calendar.YEAR, activity.displayYear);
		activity.computeGridStart();
		activity.gridStart = (Calendar) DatePickActivity.displayCalendar.clone();
		activity.gridEnd = activity.getGridEnd(activity.gridStart);
		new NextMonthThread(this).start();
		activity.updateDayViews();
	}
}
