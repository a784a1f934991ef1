/*
 * Handles a tap on a clickable cell. It records the date in selectedCal, shows the cell's
 * holidayMap entry if there is one, and redraws the grid. It then ends the activity with result
 * code 20, carrying the month, the day and the date's midnight millis.
 */
package nj.road.calendar;

import android.content.Intent;

import java.util.Calendar;

class DaySelectListener implements DayClickListener {
	final DatePickActivity activity;

	DaySelectListener(DatePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDaySelected(DayView day) { 
		activity.selectedCal.setTimeInMillis(day.getDate().getTimeInMillis());
		int diff = activity.daysBetween(activity.selectedCal, activity.gridStart);
		if (activity.holidayMap != null && activity.holidayMap.containsKey(diff)) {
			int i = ((Integer) activity.holidayMap.get(diff)).intValue();
			String info=(String) activity.dataList.get(i);
			activity.infoText.setText(info);
		}
		day.setSelected(true);
		activity.updateDayViews();
		Intent intent = new Intent();    
		// Calendar.MONTH is zero-based, so +1 returns March as 3.
		intent.putExtra("month", activity.selectedCal.get(Calendar.MONTH) + 1);
		intent.putExtra("day", activity.selectedCal.get(Calendar.DAY_OF_MONTH));
		intent.putExtra("TimeInMillis", day.getDate().getTimeInMillis());
		activity.setResult(20, intent);
		activity.finish();
	}
}
