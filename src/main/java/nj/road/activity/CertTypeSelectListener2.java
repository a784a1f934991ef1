/*
 * Matches the selected text against each CertType's getZjmc value and, on the first match, stores
 * that type's getZjdm code on the activity and shows its name in certTypeView.
 */
package nj.road.activity;

import nj.road.entity.CertType;
import nj.road.view.CitySelectListener;

class CertTypeSelectListener2 implements CitySelectListener {

    final MessageUpdateActivity activity;

    CertTypeSelectListener2(MessageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String selected) {
        for (CertType type : activity.certTypes) {
            // A name with no match leaves certType and the view unchanged.
            if (selected.equals(type.getZjmc())) {
                activity.certType = type.getZjdm();
                activity.certTypeView.setText(type.getZjmc());
                break;
            }
        }
    }
}
