/*
 * Keeps the form values taken at tap time. On its own thread it calls apiClient.register with them
 * and with the activity's certCode, as read at run time.
 */
package nj.road.activity;

/**
 * Sends the registration; the answer goes to RegisterHandler through MessageForwardCallback.
 */
class RequestThread extends Thread {
	final RegisterActivity activity;
	private final String account, password, phone, certNo, name;

	RequestThread(RegisterActivity activity, String account, String password,
			String phone, String certNo, String name) {
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.phone = phone;
		this.certNo = certNo;
		this.name = name;
	}

	@Override
	public void run() {
		activity.apiClient.register(account, password, phone, certNo,
				activity.certCode, name, "", new MessageForwardCallback(this));
	}
}
