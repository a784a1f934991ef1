package nj.road.activity;

import java.util.ArrayList;
import java.util.Iterator;

import nj.road.entity.CertType;
import nj.road.view.CitySelectListener;

class PassagerDetailCertListener implements CitySelectListener {
    final PassagerDetailActivity activity;

    PassagerDetailCertListener(PassagerDetailActivity passagerdetailactivity) {
        activity = passagerdetailactivity;
    }

    public void onSelect(String s) {
        Iterator<CertType> iterator = ((ArrayList<CertType>) activity.certTypes).iterator();
        CertType cert = null;
        while (iterator.hasNext()) {
            CertType cert2 = iterator.next();
            if (s.equals(cert2.getZjmc()))
            {
                cert = cert2;
                break;
            }
        }
        if (cert != null) {
            activity.certTypeCode = cert.getZjdm();
            activity.certTypeText.setText(cert.getZjmc());
        }
    }
}
