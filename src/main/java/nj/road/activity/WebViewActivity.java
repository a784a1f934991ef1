/*
 * Shows a page chosen by the starting intent. The "title" extra goes into the title bar and the
 * "url" extra is loaded into the WebView. LoggingWebViewClient gets this activity and handles the
 * page's events.
 */
package nj.road.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import nj.road.ticket.R;

/**
 * 网页信息界面
 * <P>显示标题，加载传入的地址</P>
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	private FontAwesomeText backButton;
	private TextView titleText;
	private WebView webView;
	ProgressBar progressBar;

	/** 响应点击事件 */
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the title-bar arrow is handled here. The device Back key finishes the activity
		// through Activity's default handling; it does not step back through the page history.
		case R.id.webview_titlebar_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		backButton = (FontAwesomeText) findViewById(R.id.webview_titlebar_back);
		titleText = (TextView) findViewById(R.id.webview_title);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview);
		backButton.setOnClickListener(this);
		titleText.setText(getIntent().getStringExtra("title"));
		// The client is set before loadUrl, so it also gets the events of the first load.
		webView.setWebViewClient(new LoggingWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
