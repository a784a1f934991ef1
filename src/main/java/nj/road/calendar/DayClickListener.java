package nj.road.calendar;

/**
 * 处理日历上日期被点击的时候的方法。
 */
public interface DayClickListener {

	/**
	 * 日历上的日期被点击时调用
	 */
	void onDaySelected(DayView dayView);

}
