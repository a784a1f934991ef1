/*
 * Background thread that runs the activity's update query, with ApkInfoCallback receiving the
 * result.
 */
package nj.road.activity;

class ApkInfoLoadThread extends Thread{
	final MoreAboutActivity activity;
	ApkInfoLoadThread(MoreAboutActivity activity){
		this.activity=activity;
	}
	public void run(){
		activity.updater.queryApkInfo(new ApkInfoCallback(this));
	}
}
