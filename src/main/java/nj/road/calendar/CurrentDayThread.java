/*
 * Runs off the UI thread: finds today's cell index from gridStart and, if holidayMap maps it,
 * stores that list position in selectedIndex.
 */
package nj.road.calendar;

class CurrentDayThread extends Thread {
	final DatePickActivity activity;

	CurrentDayThread(DatePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int dayIndex = activity.daysBetween(activity.todayCal, activity.gridStart);
		if (activity.holidayMap != null && activity.holidayMap.containsKey(dayIndex))
			activity.selectedIndex = ((Integer) activity.holidayMap.get(dayIndex)).intValue();
	}
}
