/*
 * Maps a name picked from a list back to its entry in RegisterActivity's certTypes. It stores that
 * entry's getZjdm in certCode and shows its getZjmc.
 */
package nj.road.activity;

import nj.road.entity.CertType;
import nj.road.view.CitySelectListener;

class CertTypeSelectListener implements CitySelectListener{
	final RegisterActivity activity;
	CertTypeSelectListener(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelect(String selected){
		// Entries are matched on getZjmc and the first match wins. If nothing matches, certCode
		// and the label keep their earlier values.
		for(CertType type:activity.certTypes){
			if(selected.equals(type.getZjmc())){
				activity.certCode=type.getZjdm();
				activity.certTypeText.setText(type.getZjmc());
				break;
			}
		}
	}
}
