package nj.road.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class PassagerEditItemClickListener implements AdapterView.OnItemClickListener {

    final PassagerEditActivity activity;

    PassagerEditItemClickListener(PassagerEditActivity passagereditactivity) {
        activity = passagereditactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Intent intent = new Intent(activity.context,
                PassagerDetailActivity.class);
        intent.putExtra("passager", (Parcelable) activity.passagers.get(i));
        activity.startActivity(intent);
    }
}
