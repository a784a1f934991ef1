/*
 * Runs in the background and reads the form fields and the chosen certTypeCode from
 * PassagerAddActivity. It sends them, with the stored yhdm, through the given ApiClient's
 * addPassenger call.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class PassagerAddSubmitThread extends Thread {
    final PassagerAddActivity activity;

    PassagerAddSubmitThread(PassagerAddActivity activity,
            ApiClient apiClient) {
        this.activity = activity;
        api = apiClient;
    }

    public void run() {
        // The EditText text is read on this worker thread at the moment run starts, and
        // PassagerAddSubmitCallback receives the reply.
        api.addPassenger(activity.userPrefs.getString("yhdm", ""),
                activity.certTypeCode, activity.idEdit.getText().toString(),
                activity.phoneEdit.getText().toString(), activity.nameEdit
                        .getText().toString(), activity.emailEdit.getText()
                        .toString(), new PassagerAddSubmitCallback(this));
        super.run();
    }

    private final ApiClient api;
}
