/*
 * Loads the user's passengers once, through PassagerLoadThread, into allPassagers, which
 * PassengerSelectAdapter shows. PassagerSelectListener is called by the row boxes. The confirm
 * button returns selectedPassagers in the result intent. The title-bar back returns 10 with no
 * data.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;

import nj.road.adapter.PassengerSelectAdapter;
import nj.road.api.ApiClient;
import nj.road.entity.UserInfo;
import nj.road.ticket.R;

/**
 * Picks passengers for a booking. The chosen ones, with the ticket type and take-child flag set by
 * the row boxes, go back to the buy screen as "passagerlist" with result 20.
 */
public class PassagerInfoActivity extends Activity implements View.OnClickListener {
	Context context;
	private FontAwesomeText backButton;
	private Button confirmButton;
	ProgressBar progressBar;
	PassengerSelectAdapter passagerAdapter;
	ListView passagerList;
	ArrayList allPassagers;
	/**
	 * Starts empty, so confirming before any pick still returns result 20, with an empty list.
	 */
	ArrayList<UserInfo> selectedPassagers = new ArrayList<UserInfo>();
	Handler handler;
	ApiClient dataHelper;
	SharedPreferences userPrefs;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passagerinfo_titlebar_back:
			// Only the title-bar arrow sets 10. The device Back key goes through Activity's
			// default handling, which leaves RESULT_CANCELED.
			setResult(10);
			finish();
			break;
		case R.id.passagerinfo_confirm:
			Intent intent = new Intent();
			// UserInfo is Parcelable, so the whole list fits in the intent. The caller reads it
			// under "passagerlist".
			intent.putParcelableArrayListExtra("passagerlist", selectedPassagers);
			setResult(20, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.passagerinfo_layout);

		backButton = (FontAwesomeText) findViewById(R.id.passagerinfo_titlebar_back);
		confirmButton = (Button) findViewById(R.id.passagerinfo_confirm);
		progressBar = (ProgressBar) findViewById(R.id.passagerinfo_progressbar);
		passagerList = (ListView) findViewById(R.id.passagerinfo_list);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		allPassagers = new ArrayList<UserInfo>();
		passagerAdapter = new PassengerSelectAdapter(context, allPassagers);
		// Set before any row is shown: the row boxes call it without a null check.
		passagerAdapter.setCheckedListener(new PassagerSelectListener(this));
		passagerList.setAdapter(passagerAdapter);

		handler = new PassagerHandler(this);
		dataHelper = new ApiClient(context);
		userPrefs = getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
		// The load runs only here, once per creation. Unlike PassagerEditActivity, this screen
		// does not reload when it comes back into view.
		progressBar.setVisibility(View.VISIBLE);
		new PassagerLoadThread(this).start();
	}
}
