/*
 * Callback that receives the row position whose cancel control was clicked.
 */
package nj.road.adapter;

public interface OnPassengerCancelListener {

    public void onCancel(int position);

}
