/*
 * Applies a chosen start station. The label always shows the picked name. If an entry in
 * cityStations has the same getCzmc, that entry becomes startCity and its csmc, csdm, czdm, czmc
 * and tqdm are saved to stationPrefs.
 */
package nj.road.activity;

import java.util.ArrayList;

import nj.road.entity.CityInfo;

class StartCitySelectListener implements nj.road.view.CitySelectListener{
	final TicketBuyActivity activity;
	StartCitySelectListener(TicketBuyActivity act){
		activity=act;
	}
	@Override
	public void onSelect(String stationName){
		activity.startStationText.setText(stationName);
		// Stops at the first match. If no station matches, the label changes but startCity and the
		// saved values keep their old contents.
		for(CityInfo station:(ArrayList<CityInfo>)activity.cityStations)
			if(stationName.equals(station.getCzmc())){
				activity.startCity=station;
				activity.stationPrefs.edit().putString("csmc", activity.startCity.getCsmc()).commit();
				activity.stationPrefs.edit().putString("csdm", activity.startCity.getCsdm()).commit();
				activity.stationPrefs.edit().putString("czdm", activity.startCity.getCzdm()).commit();
				activity.stationPrefs.edit().putString("czmc", activity.startCity.getCzmc()).commit();
				activity.stationPrefs.edit().putString("tqdm", activity.startCity.getTqdm()).commit();
				break;
			}
	}
}
