/*
 * Callback that receives a passenger and whether its row is now selected.
 */
package nj.road.adapter;

import nj.road.entity.UserInfo;

public interface OnPassengerCheckedListener {

    public void onPassengerChecked(Boolean checked, UserInfo passenger);

}
