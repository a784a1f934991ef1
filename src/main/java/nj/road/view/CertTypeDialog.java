/*
 * Builds its layout in code: a title TextView above a single-choice ListView over items. The
 * constructor checks the row equal to current. A tap closes the dialog and then passes the tapped
 * item's text to listener.onSelect.
 */
package nj.road.view;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A titled single-choice list; the current item is marked and a pick is handed to the listener.
 */
public class CertTypeDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList items;
	private CitySelectListener listener;

	public CertTypeDialog(Context ctx, int theme, ArrayList items, String title, String current, CitySelectListener listener) {
		super(ctx, theme);
		this.items = items;
		this.listener = listener;
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(ctx);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setPadding(20, 20, 20, 20);
		layout.addView(titleView);
		ListView listView = new ListView(ctx);
		// Android's single-choice row layout draws the radio mark that setItemChecked controls.
		listView.setAdapter(new ArrayAdapter(ctx, android.R.layout.simple_list_item_single_choice, items));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// indexOf compares with equals, so current must match an item's text exactly. If nothing
		// matches, the index passed is -1.
		listView.setItemChecked(items.indexOf(current), true);
		listView.setOnItemClickListener(this);
		layout.addView(listView);
		setContentView(layout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed before the listener runs, so it is already gone when the
		// listener updates the screen.
		dismiss();
		// The items must be Strings, because any other element type fails this cast.
		listener.onSelect((String) items.get(position));
	}

}
