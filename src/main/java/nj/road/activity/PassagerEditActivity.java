/*
 * Shows the user's passengers in a list backed by PassengerEditAdapter over passagers. Each
 * onResume shows the progress bar and starts a PassagerEditLoadThread on this activity. handler,
 * dataHelper and userPrefs are made in onCreate, which runs before the first onResume, so that
 * thread finds them set.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;

import nj.road.adapter.PassengerEditAdapter;
import nj.road.api.ApiClient;
import nj.road.entity.UserInfo;
import nj.road.ticket.R;

/**
 * Lists the user's passengers; a row opens PassagerDetailActivity, the title bar opens
 * PassagerAddActivity. The list is loaded again whenever the screen comes back into view.
 */
public class PassagerEditActivity extends Activity implements View.OnClickListener {
	Context context;
	private FontAwesomeText backButton, addButton;
	ProgressBar progressBar;
	PassengerEditAdapter passagerAdapter;
	ListView passagerList;
	ArrayList passagers;
	Handler handler;
	ApiClient dataHelper;
	SharedPreferences userPrefs;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passageredit_titlebar_back:
			finish();
			break;
		case R.id.passageredit_add:
			// Result 20 (a passenger was added) needs no case of its own: onResume, which follows
			// onActivityResult, reloads the list.
			startActivityForResult(new Intent(context, PassagerAddActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.passageredit_layout);

		backButton = (FontAwesomeText) findViewById(R.id.passageredit_titlebar_back);
		addButton = (FontAwesomeText) findViewById(R.id.passageredit_add);
		progressBar = (ProgressBar) findViewById(R.id.passageredit_progressbar);
		passagerList = (ListView) findViewById(R.id.passageredit_list);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		// passagers starts empty, so the list shows no rows until the first load has run.
		passagers = new ArrayList<UserInfo>();
		passagerAdapter = new PassengerEditAdapter(context, passagers);
		passagerList.setAdapter(passagerAdapter);
		passagerList.setOnItemClickListener(new PassagerEditItemClickListener(this));

		// PassagerEditHandler and PassagerEditItemClickListener get this activity. The
		// package-private fields above are what they can reach.
		handler = new PassagerEditHandler(this);
		dataHelper = new ApiClient(context);
		// This is the same preferences file from which UserInfoCenterActivity reads the user's
		// "yhdm", "xm" and "sjh".
		userPrefs = getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is shown here rather than in onCreate. Coming back from the add screen or a
		// detail screen then shows it again for the reload started on the next line.
		progressBar.setVisibility(View.VISIBLE);
		new PassagerEditLoadThread(this).start();
	}
}
