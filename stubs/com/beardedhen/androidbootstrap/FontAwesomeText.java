// Stand-in for AndroidBootstrap's FontAwesomeText (the widget library is not available):
// a TextView that shows a readable word instead of the icon glyph.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {

	public FontAwesomeText(Context context) {
		super(context);
	}

	public FontAwesomeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(String faIconName) {
		setText("fa-home".equals(faIconName) ? "首页" : "fa-sign-out".equals(faIconName) ? "注销" : faIconName.replace("fa-", ""));
	}

}
