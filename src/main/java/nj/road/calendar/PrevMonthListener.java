/*
 * Moves the grid back one month in the same way as the next-month handler. January rolls into
 * December of the previous year, the selection and info text are cleared, and gridStart, gridEnd
 * and the cells are recomputed.
 */
package nj.road.calendar;

import android.view.View;

import java.util.Calendar;

class PrevMonthListener implements android.view.View.OnClickListener {
	final DatePickActivity activity;

	PrevMonthListener(DatePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.infoText.setText("");
		activity.selectedCal.setTimeInMillis(0);
		activity.displayMonth = activity.displayMonth - 1;
		if (activity.displayMonth == -1) {
			activity.displayMonth = Calendar.DECEMBER;
			activity.displayYear = activity.displayYear - 1;
		}
		// Day 1 goes in first so a day like 31 cannot spill past the target month; the time
		// fields, milliseconds included, are zeroed before computeGridStart.
		DatePickActivity.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		DatePickActivity.displayCalendar.set(Calendar.MONTH, activity.displayMonth);
		DatePickActivity.displayCalendar.set(Calendar.YEAR, activity.displayYear);
		DatePickActivity.displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		DatePickActivity.displayCalendar.set(Calendar.MINUTE, 0);
		DatePickActivity.displayCalendar.set(Calendar.SECOND, 0);
		DatePickActivity.displayCalendar.set(Calendar.MILLISECOND, 0);
		activity.computeGridStart();
		activity.gridStart = (Calendar) DatePickActivity.displayCalendar.clone();
		activity.gridEnd = activity.getGridEnd(activity.gridStart);
		new PrevMonthThread(this).start();
		activity.updateDayViews();
	}
}
