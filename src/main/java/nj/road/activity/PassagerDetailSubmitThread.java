/*
 * Runs in the background and reads the edited form fields and certTypeCode from
 * PassagerDetailActivity. It sends them, with the stored yhdm, to netClient.updatePassenger.
 */
package nj.road.activity;

class PassagerDetailSubmitThread extends Thread {
    final PassagerDetailActivity activity;

    PassagerDetailSubmitThread(PassagerDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // userPrefs must already be set on the activity before this thread starts.
        activity.netClient.updatePassenger(
                activity.userPrefs.getString("yhdm", ""),
                activity.certTypeCode, activity.idEdit.getText().toString(),
                activity.phoneEdit.getText().toString(), activity.nameEdit
                        .getText().toString(), activity.emailEdit.getText()
                        .toString(), new PassagerDetailSubmitCallback(this));

        super.run();
    }
}
