/*
 * Adds the newly registered account as a passenger off the main thread. It passes the values
 * captured by RegisterHandler, the activity's current certCode and an empty string, and the reply
 * is ignored.
 */
package nj.road.activity;

class RegisterThread extends Thread{
	final RegisterHandler owner;
	private final String userId;
	private final String certNo;
	private final String mobile;
	private final String name;
	RegisterThread(RegisterHandler handler,String userId,String certNo,String mobile,String name){
		owner=handler;
		this.userId=userId;
		this.certNo=certNo;
		this.mobile=mobile;
		this.name=name;
	}
	
	public void run(){
		owner.activity.apiClient.addPassenger(userId, owner.activity.certCode, certNo, mobile, name, "", new RegisterCallback(this));
		super.run();
	}
}
