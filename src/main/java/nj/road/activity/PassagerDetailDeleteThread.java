/*
 * Runs in the background and calls netClient.deletePassenger with the stored yhdm and
 * userInfo.getXm(). PassagerDetailDeleteCallback receives the result.
 */
package nj.road.activity;

class PassagerDetailDeleteThread extends Thread {

    final PassagerDetailDeleteListener owner;

    PassagerDetailDeleteThread(PassagerDetailDeleteListener listener) {
        owner = listener;
    }

    public void run() {
        owner.activity.netClient.deletePassenger(
                owner.activity.userPrefs.getString("yhdm", ""),
                owner.activity.userInfo.getXm(),
                new PassagerDetailDeleteCallback(this));
    }
}
