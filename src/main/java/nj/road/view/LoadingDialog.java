/*
 * A ProgressDialog with a horizontal bar and the given title and message. Its maximum is 100, so
 * callers set the progress as a percentage.
 */
package nj.road.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The download progress dialog, 0-100.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String title, String message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setMax(100);
	}

}
