/*
 * Shows one month as a 6×7 grid of DayView cells under a weekday header, lets the user pick a date
 * inside an allowed window, and returns that date to the caller. onCreate finds the title and
 * buttons, points displayCalendar at the selected date, moves it back to the grid's first cell,
 * builds the grid, then fills every cell through updateDayViews. The month listeners later clear
 * selectedCal, recompute displayCalendar and gridStart, and call updateDayViews again. Cell i
 * stands for the grid's first day plus i days, the same index that holidayMap and flags use.
 */
package nj.road.calendar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import nj.road.ticket.R;

/**
 * 日历选择界面
 */
public class DatePickActivity extends Activity { 

	/**
	 * Static, so the listeners reach it through the class; after computeGridStart it holds the
	 * first grid cell's date, not the displayed month's first day.
	 */
	public static Calendar displayCalendar = Calendar.getInstance(); // 用于显示的日期

	private LinearLayout gridLayout = null; // 日历布局
	/**
	 * Holds the 42 DayView cells in row-major order, so a list index equals the days after the
	 * grid start.
	 */
	private ArrayList dayViews = new ArrayList(); // 日期数据
	Calendar todayCal = Calendar.getInstance(); // 今日日期
	private Calendar cellCal = Calendar.getInstance(); // 遍历日历单元格时使用的日期
	/**
	 * The colour fields are static so DayView and WeekdayView can read them while drawing; they
	 * stay 0 until onCreate loads them.
	 */
	public static int weekBgColor = 0;
	public static int dayBgColor = 0;
	public static int holidayBgColor = 0;
	public static int unpresentMonthFontColor = 0;
	public static int presentMonthFontColor = 0;
	public static int todayBgColor = 0;
	public static int specialReminderColor = 0;
	public static int commonReminderColor = 0;
	public static int weekFontColor = 0;

	/**
	 * A time of 0 millis means no selection. It starts at the creation instant, so the first build
	 * highlights today, and the month buttons reset it to 0.
	 */
	Calendar selectedCal = Calendar.getInstance(); // 选中日期
	int displayMonth = 0;
	int displayYear = 0;
	private int firstDayOfWeek = Calendar.MONDAY; // 首日，从星期一开始
	private int screenWidth = 0; // 屏幕宽度
	private int cellWidth = 0; // 单元格宽度
	TextView monthTitle = null; // 月度显示标题
	Button prevButton = null; // 上月按钮
	Button nextButton = null; // 下月按钮
	FontAwesomeText iconText = null;
	TextView infoText = null; // 一行信息栏
	LinearLayout rootLayout = null; // 主布局
	LinearLayout contentLayout = null;
	ArrayList dataList = null; // 信息列表数据
	Hashtable holidayMap = new Hashtable(); // 单元格序号到信息列表序号的映射
	Boolean[] flags = null; // 标记日历单元格是否有数据的标记数组
	Calendar gridStart = null; // 日历开始时间
	Calendar gridEnd = null; // 日历最后时间
	int selectedIndex = -1; // 选中的项
	String keyword = ""; // 标红关键字
	private DayClickListener dayClickListener = new DaySelectListener(this);
	
	/**
	 * 毫秒换算成天数
	 */
	private int millisToDays(long millis) {
		// Rounds instead of truncating so a day made longer or shorter by a daylight-saving hour
		// still counts as one: 23 hours gives 0.958, which rounds to 1.
		return (int) Math.round(millis / 86400000.0);
	}
	
	/**
	 * 两个时间对象相距天数
	 */
	final int daysBetween(Calendar current, Calendar first) {

		// Works on clones so the callers' calendars keep their times; clearing both to midnight
		// leaves only whole days. The result is negative when current is before first.
		Calendar c1 = (Calendar) current.clone();
		Calendar c2 = (Calendar) first.clone();
		clearTime(c1);
		clearTime(c2);
		return millisToDays(c1.getTimeInMillis() - c2.getTimeInMillis());
	}

	
	/**
	 * 创建LinearLayout的公用方法
	 */
	private LinearLayout createRow(int orientation) {
		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(orientation);
		return row;
	}	

	/**
	 * 设置日历的时分秒为零
	 */
	private void clearTime(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 创建表头一行日历控件
	 */
	private View buildWeekHeader() {

		LinearLayout row = createRow(LinearLayout.HORIZONTAL);

		// Column i becomes a Calendar weekday constant so the header follows firstDayOfWeek; with
		// Monday first, column 0 shows MONDAY and column 6 SUNDAY.
		for (int i = 0; i < 7; i++) {
			WeekdayView dayOfWeekView = new WeekdayView(this, cellWidth, 35);
			int calendarDay = WeekdayUtil.toCalendarDay(i, firstDayOfWeek);
			dayOfWeekView.setDayIndex(calendarDay);
			row.addView(dayOfWeekView);
		}
		return row;
	}

	/**
	 * 构建本月的日历表格
	 */
	private View buildGrid() {

		gridLayout = createRow(LinearLayout.VERTICAL);
		gridLayout.setBackgroundColor(Color.argb(0xFF, 105, 105, 103));
		gridLayout.addView(buildWeekHeader());
		dayViews.clear(); // 先清空列表
		// Six rows of seven always cover a month: a 31-day month whose 1st falls in the last
		// column needs 6 + 31 = 37 cells.
		for (int i = 0; i < 6; i++) // 共6行
			gridLayout.addView(buildWeekRow());
		return gridLayout;
	}

	/**
	 * 将含有天数信息的单元格放到列表上，代表日历
	 */
	private View buildWeekRow() {

		LinearLayout row = createRow(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 7; i++) {

			DayView day = new DayView(this, cellWidth, cellWidth);
			day.setOnDayClickListener(dayClickListener);
			dayViews.add(day);
			row.addView(day);
		}
		return row;
	}

		/**
	 * 初始化一个指定日期
	 */
	private Calendar initDisplayDate() {
		
		todayCal.setTimeInMillis(System.currentTimeMillis());
		todayCal.setFirstDayOfWeek(firstDayOfWeek);
		if (selectedCal.getTimeInMillis() == 0) { // 还没有点击过
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(selectedCal.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		computeGridStart();
		return displayCalendar;
	}

	/**
	 * 计算日历控件开始的时间
	 */
	final void computeGridStart() {

		// Month and year are read before the date is moved back, so they name the month on show
		// even when the grid starts in the previous month.
		displayMonth = displayCalendar.get(Calendar.MONTH);
		displayYear = displayCalendar.get(Calendar.YEAR);
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		displayCalendar.set(Calendar.MINUTE, 0);
		displayCalendar.set(Calendar.SECOND, 0);
		// The title is written before the step back below, so it shows the displayed month;
		// monthTitle must already be found or this throws a NullPointerException.
		updateTitle();
		int gridDay = firstDayOfWeek;
		int startDay = 0;

		// Counts the cells before day 1: a Wednesday 1st gives DAY_OF_WEEK 4 minus MONDAY 2, so 2
		// leading days, while a Sunday gives -1, which becomes 6.
		if (gridDay == Calendar.MONDAY) {
			startDay = displayCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (startDay < 0)
				startDay = 6;
		}
		if (gridDay == Calendar.SUNDAY) {
			startDay = displayCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (startDay < 0)
				startDay = 6;// 换成日期的表示法
		}
		displayCalendar.add(Calendar.DAY_OF_MONTH, -startDay);
	}

	/**
	 * 更新整个表格的内容VIEW
	 */
	final DayView updateDayViews() {

		DayView newDay = null; // 即将更新到的这个日期单元格
		boolean hasSelectedDay = (selectedCal.getTimeInMillis() == 0 ? false : true);

		int selectedYear = selectedCal.get(Calendar.YEAR); // 选中的年
		int selectedMonth = selectedCal.get(Calendar.MONTH); // 选中的月
		int selectedDay = selectedCal.get(Calendar.DAY_OF_MONTH); // 选中的日

		cellCal.setTimeInMillis(displayCalendar.getTimeInMillis());

		//加载最大可选天数
		SharedPreferences sp = this.getSharedPreferences("nj_road_data",
				MODE_PRIVATE);
		int  maxDays = 0;
		try {
			// The default "0" becomes 1, so only today's cell passes the window test below. If
			// parsing fails, the increment is skipped and maxDays stays 0, which no cell can pass.
			maxDays = Integer.valueOf(sp.getString("maxday","0"));
			maxDays++;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < dayViews.size(); i++) {

			int cellYear = cellCal.get(Calendar.YEAR);
			int cellMonth = cellCal.get(Calendar.MONTH);
			int cellDay = cellCal.get(Calendar.DAY_OF_MONTH);
			int cellWeek = cellCal.get(Calendar.DAY_OF_WEEK);

			DayView dayView = (DayView) dayViews.get(i);

			boolean isCellSelected = false; // 当前日期是否选中

			// 判断当前日期是否为当今
			boolean isToday = todayCal.get(Calendar.YEAR) == cellYear
					&& todayCal.get(Calendar.MONTH) == cellMonth
					&& todayCal.get(Calendar.DAY_OF_MONTH) == cellDay;

			// Compared in whole seconds. Cells sit at midnight, so with maxday "3" (maxDays 4, the
			// server's max_days) today's cell and the next three pass, and yesterday does not.
			boolean clickable = todayCal.getTimeInMillis() / 1000 - 24 * 60 * 60 < cellCal
					.getTimeInMillis() / 1000
					&& cellCal.getTimeInMillis() / 1000 <= todayCal
							.getTimeInMillis() / 1000 + 24 * 3600
							* (maxDays - 1);

			boolean weekend = cellWeek == Calendar.SATURDAY || cellWeek == Calendar.SUNDAY; // 周六周日判断

			if (cellMonth == Calendar.JANUARY && cellDay == 1)
				weekend = true;

			// 如果之前有选择过日期
			if (hasSelectedDay && selectedDay == cellDay && selectedMonth == cellMonth && selectedYear == cellYear) {
				isCellSelected = true;
			}

			dayView.setSelected(isCellSelected); // 查看当前单元格是否选中

			boolean hasKeywords = false;
			
			// Only cells that are flagged and found in holidayMap can get a reminder, which is
			// true when that cell's text in dataList contains keyword.
			if (flags != null && flags[i] == true) { // 有标记的日历单元格则查看是否有标红
				if (holidayMap != null && holidayMap.containsKey(i)) { // 查询当前日期是否有数据存在
					hasKeywords = ((String) dataList.get(((Integer) holidayMap.get(i)).intValue())).contains(keyword);
				}
			}

			if (isCellSelected)
				newDay = dayView; // 当前日期选中

			dayView.bind(cellYear, cellMonth, cellDay, Boolean
				.valueOf(isToday), Boolean.valueOf(weekend), displayMonth, hasKeywords, clickable);
			// Advancing with add keeps month and year boundaries right, so each cell lands on the
			// grid start plus its index.
			cellCal.add(Calendar.DAY_OF_MONTH, 1); // 更改为当前日期的增加一天
		}

		gridLayout.invalidate(); // 刷新界面
		return newDay;
	}

	/**
	 * 更新日历控件的标题
	 */
	private void updateTitle() {
		String month = displayCalendar.get(Calendar.YEAR) + "年" + (displayCalendar.get(Calendar.MONTH) + 1) + "月";
		monthTitle.setText(month);
	}

	/**
	 * 获得当前时间
	 */
	public Calendar getToday() {

		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.setFirstDayOfWeek(Calendar.MONDAY);
		return today;
	}

	/**
	 * 获得日历控件最后日期
	 */
	public Calendar getGridEnd(Calendar gridStart) {
		Calendar endCal = (Calendar) gridStart.clone();
		// Adds 41 days, so the start and the end together span the 42 cells.
		endCal.add(Calendar.DAY_OF_MONTH, 6 * 7 - 1);
		return endCal;
	}

	/**
	 * 获得日历控件开始日期
	 */
	public Calendar getGridStart() {

		// Always for the month of the current date, Monday first, using the same leading-day
		// arithmetic as computeGridStart.
		Calendar startCal = Calendar.getInstance();
		startCal.set(Calendar.DAY_OF_MONTH, 1);
		startCal.set(Calendar.HOUR_OF_DAY, 0);
		startCal.set(Calendar.MINUTE, 0);
		startCal.set(Calendar.SECOND, 0);
		startCal.setFirstDayOfWeek(Calendar.MONDAY);
		int startDay = startCal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (startDay < 0)
			startDay = 6;
		startCal.add(Calendar.DAY_OF_MONTH, -startDay);
		return startCal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The +1 covers integer truncation: a 720-pixel screen gives 102 + 1 = 103, and seven
		// cells reach 721, which fills the row.
		cellWidth = screenWidth / 7 + 1;
		
		rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.calendar_main, null);
		setContentView(rootLayout);

		monthTitle = (TextView) findViewById(R.id.Top_Date); // 顶部显示年月的TextView
		prevButton = (Button) findViewById(R.id.btn_pre_month);
		nextButton = (Button) findViewById(R.id.btn_next_month);
		prevButton.setOnClickListener(new PrevMonthListener(this));
		nextButton.setOnClickListener(new NextMonthListener(this));

		displayCalendar = initDisplayDate(); // 显示日期
		rootLayout.addView(buildGrid()); // 放到主视图上

		DayView selectedDate = updateDayViews(); // 更新日期视图
		if (selectedDate != null)
			selectedDate.requestFocus(); // 日期视图上获取焦点

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ScrollView scrollView = new ScrollView(this);
		contentLayout = createRow(LinearLayout.VERTICAL); // 底下的信息显示框
		contentLayout.setPadding(5, 2, 0, 0);

		infoText = new TextView(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		infoText.setTextColor(Color.BLACK);
		infoText.setTextSize(18);
		contentLayout.addView(infoText); // 日历设置数据

		// Assigned only after the first update, so that pass used the instant-based todayCal from
		// initDisplayDate; later updates and the threads use these values.
		gridStart = getGridStart(); // 日历开始时间
		todayCal = getToday(); // 当天日期
		gridEnd = getGridEnd(gridStart); // 当月日历结束时间

		scrollView.addView(contentLayout, contentParams);
		rootLayout.addView(scrollView);

		// Started only after gridStart and todayCal are assigned, because the thread reads both.
		new CurrentDayThread(this).start();
		// Colours are loaded last; views draw only after onCreate returns, so the first onDraw
		// already sees them.
		weekBgColor = getResources().getColor(R.color.Calendar_WeekBgColor);
		dayBgColor = getResources().getColor(R.color.Calendar_DayBgColor);
		holidayBgColor = getResources().getColor(R.color.isHoliday_BgColor);
		unpresentMonthFontColor = getResources().getColor(R.color.unPresentMonth_FontColor);
		presentMonthFontColor = getResources().getColor(R.color.isPresentMonth_FontColor);
		todayBgColor = getResources().getColor(R.color.isToday_BgColor);
		specialReminderColor = getResources().getColor(R.color.specialReminder);
		commonReminderColor = getResources().getColor(R.color.commonReminder);
		weekFontColor = getResources().getColor(R.color.Calendar_WeekFontColor);

	}
	

}
