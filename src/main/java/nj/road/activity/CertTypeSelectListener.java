package nj.road.activity;

import java.util.ArrayList;

import nj.road.entity.CertType;
import nj.road.view.CitySelectListener;

class CertTypeSelectListener implements CitySelectListener{
	final RegisterActivity activity;
	CertTypeSelectListener(RegisterActivity register){
		activity=register;
	}
	@Override
	public void onSelect(String city){
		for(CertType type:(ArrayList<CertType>)activity.certTypes){
			if(city.equals(type.getZjmc())){
				activity.certCode=type.getZjdm();
				activity.certTypeText.setText(type.getZjmc());
				break;
			}
		}
	}
}
