/*
 * Loads the passengers of the stored yhdm off the main thread and replies through
 * PassagerLoadCallback.
 */
package nj.road.activity;

class PassagerLoadThread extends Thread{
	final PassagerInfoActivity activity;
	PassagerLoadThread(PassagerInfoActivity act){
		activity=act;
	}

	
	public void run(){
		activity.dataHelper.queryPassengers(activity.userPrefs.getString("yhdm", ""), new PassagerLoadCallback(this));
	}
}
