/*
 * Sends user feedback from a worker thread: it reads the user's stored yhdm, xm and sjh values and
 * passes them, with the given title and content, to ApiClient.submitFeedback.
 */
package nj.road.activity;

import nj.road.api.ApiClient;

class AdviceSubmitThread extends Thread {

    final AdviceActivity activity;
    private final String content;
    private final String title;

    AdviceSubmitThread(AdviceActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    public void run() {
        ApiClient apiClient = new ApiClient(activity.appContext);
        // Any missing preference key is sent as an empty string, and the reply goes back through a
        // MessageForwarder that wraps this thread.
        apiClient.submitFeedback(activity.userPrefs.getString("yhdm", ""),
                activity.userPrefs.getString("xm", ""), activity.userPrefs
                        .getString("sjh", ""), title, content,
                new MessageForwarder(this));
    }
}
