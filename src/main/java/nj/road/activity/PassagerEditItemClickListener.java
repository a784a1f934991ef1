/*
 * Opens PassagerDetailActivity when a list row is tapped, passing the passenger at that position
 * as the Parcelable extra named passager.
 */
package nj.road.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class PassagerEditItemClickListener implements AdapterView.OnItemClickListener {

    final PassagerEditActivity activity;

    PassagerEditItemClickListener(PassagerEditActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity.context,
                PassagerDetailActivity.class);
        // The position is used as a direct index into passagers, so the adapter must show that
        // list in the same order.
        intent.putExtra("passager", (Parcelable) activity.passagers.get(position));
        activity.startActivity(intent);
    }
}
