/*
 * Runs off the UI thread: finds today's cell index against the new gridStart and, if holidayMap
 * maps it, stores the list position. When today lies outside this grid, the index falls below 0 or
 * above 41.
 */
package nj.road.calendar;

class PrevMonthThread extends Thread {
	final PrevMonthListener listener;

	PrevMonthThread(PrevMonthListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		int dayIndex = listener.activity.daysBetween(listener.activity.todayCal, listener.activity.gridStart);
		if (listener.activity.holidayMap != null && listener.activity.holidayMap.containsKey(dayIndex))
			listener.activity.selectedIndex = ((Integer) listener.activity.holidayMap.get(dayIndex)).intValue();
	}
}
