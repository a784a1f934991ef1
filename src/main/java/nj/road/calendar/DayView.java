/*
 * Draws one square date cell and turns taps or centre/enter keys into a selection callback.
 * DatePickActivity calls bind with the date and its flags, which invalidates the view. onDraw then
 * fills the background by priority (selected, then pressed or focused, then today, clickable or
 * plain) and draws the centred day number, plus a corner triangle when a reminder is set. Colours
 * come from static fields of DatePickActivity.
 */
package nj.road.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DayView extends View {

	/**
	 * 每个单元格的动画时间
	 */
	public static int animationDuration = 100;

	
	/**
	 * 构造单元格对象
	 */
	public DayView(Context context, int width, int height) {
		
		super(context);
		setFocusable(true);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * 日期单元格背景色
	 * @param weekend 日期是否为周末（未参与计算）
	 * @param today 日期是否为当天
	 * @param clickable 日期是否可选
	 */
	public static int getBackgroundColor(boolean weekend, boolean today, boolean clickable) {
		// Today wins over clickable, which wins over the plain day colour.
		int backgroundColor = DatePickActivity.dayBgColor;
		if(today) {
			backgroundColor = DatePickActivity.todayBgColor;  //当天	
		}else if(clickable){
			backgroundColor = DatePickActivity.holidayBgColor; //可选日期
		}
		return backgroundColor;
	}

	/**
	 * 绘制日历背景
	 */
	private void drawBackground(Canvas canvas, boolean active) {

		boolean hasBackground = false;
		LinearGradient linearGradient = null;
		if (active) { // 按下效果色  
			hasBackground = true;
			// A pressed or focused cell gets a horizontal gradient between two fixed ARGB values.
			linearGradient = createGradient(-5614336,-8773, bounds.left, bounds.right);
		}
		// Checked after active, so a selected cell shows its gradient even while pressed.
		if (selected) { // 选中效果优先
			hasBackground = true;
			linearGradient = createGradient(-14527079, -4465153, bounds.left, bounds.right); // 由深蓝->浅蓝
		}
		if (!hasBackground) { // 无选中或者按下
			paint.setColor(getBackgroundColor(isWeekend, isToday, clickable));
			canvas.drawRect(bounds, paint);
		} else {
			if(linearGradient!=null){
			paint.setShader(linearGradient);
			canvas.drawRect(bounds, paint);
			}
			// The shader is cleared so the label and corner mark are drawn in plain colours.
			paint.setShader(null);
		}
		if(hasReminder) {  //绘制特殊提醒标志
			drawCornerMark(canvas, DatePickActivity.specialReminderColor);
		}
	}

	/**
	 * 单元格激活效果、选中效果渐变
	 */
	public static void playFadeIn(View view) {

		// Fades from half to full opacity over animationDuration milliseconds.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
		alphaAnimation.setDuration(animationDuration);
		alphaAnimation.startNow();
		view.startAnimation(alphaAnimation);
	}

	private int textHeight() {
		// Ascent is negative, so negating it and adding descent gives the full text height.
		return (int) (-paint.ascent() + (paint.descent()));
	}

	public Calendar getDate() {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes every field first, so the result is local midnight of the bound date with
		// no leftover time.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal;
	}

	public void bind(int year, int month, int day, Boolean isToday, Boolean isWeekend,
			int displayMonth, boolean hasReminder, boolean clickable) {

		// displayMonth is compared by month number only. Cells from other months are drawn grey.
		this.year = year;
		this.month = month;
		this.day = day;
		label = Integer.toString(this.day);
		if (month == displayMonth)
			inCurrentMonth = true;
		else
			inCurrentMonth = false;

		this.isToday = isToday.booleanValue();
		this.isWeekend = isWeekend.booleanValue();
		this.hasReminder = hasReminder;
		this.clickable = clickable;
		// invalidate makes the next onDraw use the new values.
		invalidate();
	}

	public void drawLabel(Canvas canvas) {

		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setFakeBoldText(true);
		paint.setTextSize(28F);
		paint.setColor(DatePickActivity.presentMonthFontColor);
		paint.setUnderlineText(false);
		if (!inCurrentMonth) // 不是当前月份的日期
			paint.setColor(DatePickActivity.unpresentMonthFontColor);// 不是本月的就用灰色

		if (isToday == true) // 加上下划线
			paint.setUnderlineText(true);

		// 得到文本宽度
		float textWidth = paint.measureText(label);
		// 转整型
		int labelWidth = (int) textWidth;
		// 得到宽度
		int cellWidth = (int) bounds.width();
		// 当日期在单元格内居中显示，这里左坐标经过居中调整，即单元格中点往左移动一半文本宽度。
		int leftXPos = (int) bounds.left + (cellWidth >> 1) - (labelWidth >> 1);
		// 获取纵坐标位置,使文本垂直居中
		int textH = getHeight() - ((getHeight() - textHeight()) / 2);
		// 获取底线位置
		float bottomPos = ((float) textH) - paint.getFontMetrics().bottom;
		// 绘制单元格内容
		canvas.drawText(label, leftXPos, (int) bottomPos, paint);

		paint.setUnderlineText(false);
	}

	public void drawCornerMark(Canvas canvas, int color) {

		Path cornerPath = null;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(color);
		cornerPath = new Path();

		// 在右上角画一个三角形标记
		cornerPath.moveTo(bounds.right - bounds.width() / 4, bounds.top);
		// Both legs are a quarter of the cell width, so a 100-pixel cell gets a 25-pixel triangle.
		cornerPath.lineTo(bounds.right, bounds.top);
		cornerPath.lineTo(bounds.right, bounds.top + bounds.width() / 4);
		cornerPath.lineTo(bounds.right - bounds.width() / 4, bounds.top);
		cornerPath.close();
		canvas.drawPath(cornerPath, paint);
	}  

	/**
	 * 当单元格中的日期被点击时候的事件
	 */
	public void setOnDayClickListener(DayClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否被激活
	 */
	public boolean isActive() {
		// Focus counts like a press, so keypad navigation shows the pressed gradient.
		return isFocused() || pressed;
	}

	/**
	 * 被选中的日期单元格进行处理
	 */
	public void notifySelected() {
		// Cells outside the allowed window still show press feedback but never report a selection.
		if (listener != null && this.clickable == true) {
			listener.onDaySelected(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bounds are rebuilt on each draw from the current size and shrunk by one pixel on each
		// side, letting the grid's dark background show as lines.
		bounds.set(0, 0, getWidth(), getHeight());
		bounds.inset(1, 1);
		drawBackground(canvas, isActive()); //绘制背景
		drawLabel(canvas);  //绘制标签
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The default handling runs first and its result is returned unchanged; centre and enter
		// also select the cell.
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) // 点击日历单元格
			notifySelected();
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;
		// Returning true for the down event keeps the later up or cancel events coming to this
		// view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			invalidate();
			handled = true;
			playFadeIn(this); // 渐变效果播放
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			invalidate();
			handled = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			invalidate();
			handled = true;
			notifySelected(); // 被选中的处理
		}
		return handled;
	}

	@Override
	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			invalidate();
		}
	}

	/**
	 * 创建水平方向的线性渐变
	 */
	private LinearGradient createGradient(int startColor, int endColor, float startX, float endX) {

		int[] colors = new int[2]; //颜色数组
		colors[0] = startColor;
		colors[1] = endColor;
		// The gradient runs horizontally at y 0 and clamps beyond its ends; null positions spread
		// the two colours evenly.
		return new LinearGradient(startX, 0, endX, 0, colors, null,Shader.TileMode.CLAMP);
	}

	private DayClickListener listener = null;
	private Paint paint = new Paint();
	private RectF bounds = new RectF();
	private String label = "";
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private boolean selected = false;
	private boolean inCurrentMonth = false;
	private boolean isToday = false;
	private boolean pressed = false;
	private boolean isWeekend = false;
	private boolean hasReminder = false;
	private boolean clickable = false;

}
