/*
 * City picker that shows hot cities from CityDataStore in a grid, passing the caller's city to the
 * grid adapter. It also has an auto-complete input, and a CityLoadTask thread is started to load
 * data. Back returns result 10 with no data. Confirm returns result 20 with the typed city in the
 * "City" extra. Grid taps are handled by CityItemClickListener.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;

import nj.road.adapter.CityGridAdapter;
import nj.road.adapter.FilterableArrayAdapter;
import nj.road.database.CityDataStore;
import nj.road.ticket.R;

/**
 * 选择城市界面
 * 
 * 
 */
public class CityChooseActivity extends Activity implements View.OnClickListener {

	private FontAwesomeText backButton;
	private Button confirmButton;
	private GridView cityGrid;
	CityGridAdapter cityAdapter;
	Context appContext;

	// 调用该activity时传入的城市名称
	private String cityName = "";
	ArrayList<String> cities;
	// 目的城市列表
	ArrayList destCities;
	// 支持查询的城市名名称
	AutoCompleteTextView cityInput;
	String[] cityNames;
	FilterableArrayAdapter cityNameAdapter;
	Handler handler;

	/** 响应点击事件 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.citychoose_titlebar_back:
			setResult(10);
			CityChooseActivity.this.finish();
			break;
		case R.id.citychoose_input_btn:
			String inputCity = cityInput.getText().toString();
			// Cuts the text at the first "市" only when that character is not at position 0; for
			// example, "南京市" becomes "南京", while input starting with "市" is kept whole.
			if (inputCity.indexOf("市") > 0) {
				inputCity = inputCity.substring(0, inputCity.indexOf("市"));
			}
			Intent intent = new Intent();
			intent.putExtra("City", inputCity);
			setResult(20, intent);
			CityChooseActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		this.setContentView(R.layout.citychoose_layout);
		backButton = (FontAwesomeText) this
				.findViewById(R.id.citychoose_titlebar_back);
		confirmButton = (Button) this.findViewById(R.id.citychoose_input_btn);
		// 设置自动输入提示文本框
		cityInput = (AutoCompleteTextView) this
				.findViewById(R.id.citychoose_input_et);
		// Focus is moved to the hint view, here and again below, so the text input is not the
		// focused view when the screen opens.
		this.findViewById(R.id.citychoose_hint).requestFocus();
		handler = new CityChooseHandler(this);
		// 获取传入的城市名称
		Intent intent = getIntent();
		// getStringExtra gives null when the caller passes no "cityname", which replaces the ""
		// default; that value then goes to the grid adapter.
		cityName = intent.getStringExtra("cityname");
		// The handler is assigned just above, before this loader thread starts, so the field is
		// already set when the task runs.
		new Thread(new CityLoadTask(this)).start();
		// 绑定监听
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// 设置城市网格视图
		cityGrid = (GridView) this.findViewById(R.id.citychoose_gridview);
		View focusTextView = this.findViewById(R.id.citychoose_hint);
		focusTextView.setFocusable(true);
		focusTextView.setFocusableInTouchMode(true);
		focusTextView.requestFocus();
		focusTextView.requestFocusFromTouch();
		CityDataStore cityStore = new CityDataStore(appContext);
		// 载入热门城市
		cities = cityStore.loadHotCities();
		cityAdapter = new CityGridAdapter(appContext, cities, cityName);
		cityGrid.setAdapter(cityAdapter);
		// 添加城市网格视图的点击事件
		cityGrid.setOnItemClickListener(new CityItemClickListener(this));
	}
}
