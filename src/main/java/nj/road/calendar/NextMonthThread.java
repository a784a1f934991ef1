/*
 * Runs off the UI thread: looks up the fixed key 5 in holidayMap and, when present, stores its
 * list position in selectedIndex.
 */
package nj.road.calendar;

class NextMonthThread extends Thread {
	final NextMonthListener listener;
	NextMonthThread(NextMonthListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		if (listener.activity.holidayMap != null && listener.activity.holidayMap.containsKey(5))
			listener.activity.selectedIndex = ((Integer) listener.activity.holidayMap.get(5)).intValue();
	}
}
