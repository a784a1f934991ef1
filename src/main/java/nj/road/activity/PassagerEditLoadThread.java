/*
 * Runs in the background and asks dataHelper.queryPassengers for the stored yhdm user's
 * passengers. A UserListCallback that wraps this thread handles the result.
 */
package nj.road.activity;

class PassagerEditLoadThread extends Thread {
    final PassagerEditActivity activity;

    PassagerEditLoadThread(PassagerEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dataHelper.queryPassengers(
                activity.userPrefs.getString("yhdm", ""),
                new UserListCallback(this));
    }
}
