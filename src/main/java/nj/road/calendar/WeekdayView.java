/*
 * Draws one header cell of the grid. It fills the bounds, inset by one pixel, with the weekday
 * background colour, then centres the name for dayIndex in the weekday font colour. setDayIndex
 * must receive a Calendar weekday constant before the first draw, because dayIndex indexes the
 * name table.
 */
package nj.road.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

public class WeekdayView extends View {

	/**
	 * 构造星期表头
	 */
	public WeekdayView(Context context, int width, int height) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * 获取文本的高度
	 */
	private int textHeight() {
		return (int) (-paint.ascent() + (paint.descent()));
	}

	/**
	 * 创建表头并绘制
	 */
	private void drawText(Canvas canvas) {

		// 单元格
		paint.setColor(DatePickActivity.weekBgColor);
		canvas.drawRect(bounds, paint);
        // 表格内容 
		paint.setTypeface(null);
		paint.setTextSize(22F);
		paint.setAntiAlias(true); // 去除毛边
		paint.setFakeBoldText(true); // 粗体
		paint.setColor(DatePickActivity.weekFontColor);
		String text = WeekdayUtil.getDayName(dayIndex); // 字符串
		float textWidth = paint.measureText(text); // 得到文本宽度
		int labelWidth = (int) textWidth; //标签宽度
		int cellWidth = (int) bounds.width(); // 得到单元格宽度
		// Centring works as in DayView: half the cell width minus half the text width, with the
		// baseline raised by the font's bottom metric from the vertically centred lower edge of
		// the text.
		int left = (int) bounds.left + (cellWidth >> 1) - (labelWidth >> 1);
		int textHeight = textHeight();
		int top = getHeight() - ((getHeight() - textHeight) / 2);
		float bottom = ((float) top) - paint.getFontMetrics().bottom;
		canvas.drawText(text, left, (int) bottom, paint);
	}

	/**
	 * 分别设置1-7
	 */
	public void setDayIndex(int index) {
		dayIndex = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		bounds.inset(1, 1);
		drawText(canvas);
	}

	private Paint paint = new Paint();
	private RectF bounds = new RectF();
	private int dayIndex = -1;
}
