/*
 * Home screen that shows the selected departure city and its weather and opens the ticket, order,
 * user and more screens. onCreate opens the "nj_road_stationinfo" preferences and creates the
 * MainHandler before initViews, then starts a MainDataThread on this activity. initViews loads the
 * start cities from CityDataStore and restores or auto-picks the saved city, which may start a
 * WeatherThread. Those preferences hold the chosen city between launches, with an empty "csmc"
 * meaning none has been chosen. A tap on the weather area opens a city picker built from the same
 * city list.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.WeatherText;

import java.util.ArrayList;

import nj.road.database.CityDataStore;
import nj.road.entity.CityInfo;
import nj.road.entity.WeatherInfo;
import nj.road.ticket.R;
import nj.road.view.CertTypeDialog;

public class MainActivity extends Activity implements View.OnClickListener {
	Context context;
	private long lastBackTime = 0;
	SharedPreferences stationPrefs;
	TextView tzView;
	TextView cityNameView;
	WeatherText weatherIconView;
	TextView weatherDetailView;
	ArrayList<CityInfo> cityList;
	Handler handler;
	String noticeText;
	WeatherInfo weatherInfo;
	private TextView contactView;
	private boolean isOrdering;
	private LinearLayout ticketLayout;
	private LinearLayout orderLayout;
	private LinearLayout userLayout;
	private LinearLayout moreLayout;
	private RelativeLayout weatherLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		this.context = getApplicationContext();
		this.stationPrefs = this.context.getSharedPreferences("nj_road_stationinfo",Context.MODE_PRIVATE);
		this.weatherInfo = new WeatherInfo();
		handler = new MainHandler(this);
		initViews();
		MainDataThread thread = new MainDataThread(this);
		thread.start();
	}

	/**
	 * Runs from onCreate after the station preferences exist, because it reads and may write them.
	 */
	private void initViews(){
		this.cityList = new CityDataStore(getApplicationContext()).loadStartCities();
		contactView = (TextView)findViewById(R.id.Contactus);
		SharedPreferences prefs = getSharedPreferences("nj_road_data", Context.MODE_PRIVATE);
		String tel = prefs.getString("lxdh", "");
		contactView.setText("咨询服务电话:" + tel);
		cityNameView = (TextView)findViewById(R.id.city);
		tzView = (TextView)findViewById(R.id.tz);
		weatherLayout = (RelativeLayout)findViewById(R.id.weather_layout);
		weatherLayout.setOnClickListener(this);
		weatherDetailView = (TextView)findViewById(R.id.weatherdetail);
		weatherIconView = (WeatherText)findViewById(R.id.weathercoin);
		ticketLayout = (LinearLayout)findViewById(R.id.main_ticket);
		orderLayout = (LinearLayout)findViewById(R.id.main_order);
		userLayout = (LinearLayout)findViewById(R.id.main_user);
		moreLayout = (LinearLayout)findViewById(R.id.main_more);
		moreLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		ticketLayout.setOnClickListener(this);
		// Several CityInfo rows can share one csmc, so this keeps only distinct names in
		// first-seen order.
		ArrayList<String> startCities = new ArrayList<String>();
		for (CityInfo city : cityList){
			if (startCities.contains(city.getCsmc())) {
				continue;
			}
			startCities.add(city.getCsmc());
		}
			// With an empty city list nothing below runs, and the city and weather views keep
			// their layout text.
			if(cityList.size()>0){
				this.stationPrefs = this.context.getSharedPreferences("nj_road_stationinfo",Context.MODE_PRIVATE);
				// Exactly one distinct name means every row has the same csmc, so the first row is
				// saved as the choice and the picker is not needed.
				if(startCities.size()==1){
					CityInfo city = cityList.get(0);
					// Each put is committed on its own, so five synchronous writes happen here
					// rather than one.
					this.stationPrefs.edit().putString("csmc", city.getCsmc()).commit();
					this.stationPrefs.edit().putString("csdm", city.getCsdm()).commit();
					this.stationPrefs.edit().putString("czdm", city.getCzdm()).commit();
					this.stationPrefs.edit().putString("czmc", city.getCzmc()).commit();
					this.stationPrefs.edit().putString("tqdm", city.getTqdm()).commit();
				}
			    // The empty default means no city is saved yet, so the user is prompted to choose
			    // one.
			    if (!this.stationPrefs.getString("csmc", "").equals("")){
				    cityNameView.setText(this.stationPrefs.getString("csmc", ""));
				    // Only the first row whose csmc matches supplies the weather code, and if no
				    // row matches, no weather is fetched.
				    for (CityInfo city : cityList){
					    if (!city.getCsmc().equals(this.stationPrefs.getString("csmc", ""))) {
					    continue;
					    }
					    fetchWeather(city.getTqdm());
					    break;
				     }
			    }else{
			        cityNameView.setText("点击选择城市");
			        weatherDetailView.setText("");
			    }
			}
	}
	
	/**
	 * Each call starts a separate thread, so repeated calls can overlap.
	 */
	void fetchWeather(String cityCode) {
	    WeatherThread weatherThread = new WeatherThread(this, cityCode);
		weatherThread.start();
	}

	@Override
	public void onBackPressed() {
		// lastBackTime starts at 0, so the first press always shows the toast; a second press 1500
		// ms later finishes, but one 2500 ms later shows the toast again and restarts the window.
		if(System.currentTimeMillis() - lastBackTime > 2000){
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		}else{
			finish();
		}
	}
	@Override
	public void onClick(View v) {
	switch(v.getId()){
		case R.id.weather_layout:
			// Rebuilds the distinct city names each time, passing the shown city name as the
			// current choice.
			ArrayList<String> cities =new ArrayList<String>();
			for (CityInfo city : cityList){
			if (cities.contains(city.getCsmc())) {
				continue;
			}
			cities.add(city.getCsmc());
			}
			CertTypeDialog citySelectDialog = new CertTypeDialog(this, R.style.MyDialog,cities, "出发城市",cityNameView.getText().toString(), new CitySelectListener3(this));
			citySelectDialog.show();
			break;
		case R.id.main_ticket:
			Intent ticketIntent = new Intent(context,
					TicketBuyActivity.class);
			ticketIntent.putExtra("isordering", isOrdering);
			startActivity(ticketIntent);
			break;
		case R.id.main_order:
			Intent orderIntent = new Intent(context,
					MyorderActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.main_user:
			startActivity(new Intent(context,
					UserInfoCenterActivity.class));
			break;
		case R.id.main_more:
			startActivity(new Intent(context,
					MoreAboutActivity.class));
			break;
		}
	}
	
}
