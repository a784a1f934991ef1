/*
 * Handles a name picked from the selection list. It finds the first CertType in certTypes whose
 * getZjmc equals that name, saves its getZjdm as certTypeCode and shows its getZjmc in
 * certTypeText.
 */
package nj.road.activity;

import java.util.ArrayList;
import java.util.Iterator;

import nj.road.entity.CertType;
import nj.road.view.CitySelectListener;

class PassagerAddCertListener implements CitySelectListener {
    final PassagerAddActivity activity;

    PassagerAddCertListener(PassagerAddActivity activity) {
        this.activity = activity;
    }

    public void onSelect(String selectedName) {
        // At runtime certTypes must really be an ArrayList, or this cast throws
        // ClassCastException.
        Iterator<CertType> iterator = ((ArrayList<CertType>) activity.certTypes).iterator();
        CertType cert = null;
        while (iterator.hasNext()) {
            CertType certType = iterator.next();
            if (selectedName.equals(certType.getZjmc()))
            {
                cert = certType;
                break;
            }
        }
        // If no entry matches, the previous code and label are left as they were.
        if (cert != null) {
            activity.certTypeCode = cert.getZjdm();
            activity.certTypeText.setText(cert.getZjmc());
        }
    }
}
