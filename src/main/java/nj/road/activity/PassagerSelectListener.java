/*
 * Keeps the activity's selectedPassagers in step with checkbox changes. A checked passenger is
 * added and an unchecked one is removed.
 */
package nj.road.activity;

import nj.road.adapter.OnPassengerCheckedListener;
import nj.road.entity.UserInfo;

/**
 * 乘客选择事件处理方法
 * <P>处理乘客选择动作</P>
 */
class PassagerSelectListener implements OnPassengerCheckedListener{
	final PassagerInfoActivity activity;
	
	PassagerSelectListener(PassagerInfoActivity act){
		activity=act;
	}
	@Override
	public void onPassengerChecked(Boolean checked, UserInfo passenger) {
		// The contains test stops the same passenger being added twice. checked is unboxed here,
		// so it must not be null.
		if(checked)
			if(!activity.selectedPassagers.contains(passenger))
				activity.selectedPassagers.add(passenger);
			else
				;
		else
			activity.selectedPassagers.remove(passenger);
	}

}
