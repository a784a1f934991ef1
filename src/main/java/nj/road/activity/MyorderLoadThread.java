/*
 * Runs in the background and asks netClient to cancel the order with number orderInfo.getDdh() for
 * the stored yhdm user. MyorderLoadCallback receives the result.
 */
package nj.road.activity;

class MyorderLoadThread implements Runnable {

    final MyorderDialogListener owner;

    MyorderLoadThread(MyorderDialogListener listener) {
        owner = listener;
    }

    public void run() {
        owner.activity.netClient.cancelOrder(
                owner.activity.userPrefs.getString("yhdm", ""),
                owner.activity.orderInfo.getDdh(), new MyorderLoadCallback(this));
    }
}
