/*
 * Shows the web screen's progress bar while a page loads and hides it when loading ends. Each
 * event is logged at error level under the tag "onload" or "finish", and the default WebViewClient
 * behavior still runs.
 */
package nj.road.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoggingWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	LoggingWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		Log.e("finish", "finish");
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		Log.e("onload", "onload");
		super.onPageStarted(view, url, favicon);
	}
}
