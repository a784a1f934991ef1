// Stand-in for the weather icon widget WeatherText (not available): a TextView that shows the
// weather code it is given.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WeatherText extends TextView {

	public WeatherText(Context context) {
		super(context);
	}

	public WeatherText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(String code) {
		setText("天气 " + code);
	}

}
