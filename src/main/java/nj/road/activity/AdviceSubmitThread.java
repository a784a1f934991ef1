package nj.road.activity;

import nj.road.api.ApiClient;

class AdviceSubmitThread extends Thread {

    final AdviceActivity activity;
    private final String content;
    private final String title;

    AdviceSubmitThread(AdviceActivity adviceactivity, String s, String s1) {
        activity = adviceactivity;
        title = s;
        content = s1;
    }

    public void run() {
        ApiClient apiclient = new ApiClient(activity.appContext);
        apiclient.submitFeedback(activity.userPrefs.getString("yhdm", ""),
                activity.userPrefs.getString("xm", ""), activity.userPrefs
                        .getString("sjh", ""), title, content,
                new MessageForwarder(this));
    }
}
