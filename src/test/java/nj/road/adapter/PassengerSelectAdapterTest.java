/*
 * Builds one row of PassengerSelectAdapter for a single passenger and clicks its full, child,
 * with-child and select boxes. Along the way it checks the passenger's tickettype and takechild
 * strings, whether the with-child box is clickable or checked, and what the checked listener
 * reported. A final fresh getView checks that the selection outlives the row.
 */
package nj.road.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nj.road.entity.UserInfo;
import nj.road.ticket.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerSelectAdapterTest {
	@Test
	public void ticketBoxesSetTheTicketTypeAndWithChildNeedsAFullTicket() {
		UserInfo p = new UserInfo();
		// Starts as tickettype 0 with no child taken, and the asserts below expect the with-child
		// box to stay unclickable until both ticket kinds are set.
		p.setTickettype("0");
		p.setTakechild("0");
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		list.add(p);
		final ArrayList<String> reports = new ArrayList<String>();
		PassengerSelectAdapter adapter = new PassengerSelectAdapter(RuntimeEnvironment.getApplication(), list);
		// Each report records the checked flag and the passenger's takechild at that moment; the
		// expected list at the end fixes how many reports there are and in what order.
		adapter.setCheckedListener((checked, passenger) -> reports.add(checked + " " + passenger.getTakechild()));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		CheckBox full = row.findViewById(R.id.qpradio), child = row.findViewById(R.id.tqradio);
		CheckBox withChild = row.findViewById(R.id.xiedaiertong);

		assertFalse(withChild.isClickable());
		child.performClick();
		assertEquals("2", p.getTickettype()); // child only
		full.performClick();
		assertEquals("1", p.getTickettype()); // both
		assertTrue(withChild.isClickable());
		child.performClick();
		assertEquals("0", p.getTickettype()); // full only

		row.findViewById(R.id.passageritem_selectcb).performClick();
		withChild.performClick();
		assertEquals("1", p.getTakechild());
		full.performClick(); // dropping the full ticket drops the child it takes
		assertFalse(withChild.isChecked());
		assertFalse(withChild.isClickable());
		assertEquals("0", p.getTakechild());
		assertEquals("0", p.getTickettype());
		assertEquals("[true 0, true 1, true 0]", reports.toString());

		// scrolled off and back, the row still shows the passenger as chosen
		assertTrue(((CheckBox) adapter.getView(0, null, parent).findViewById(R.id.passageritem_selectcb)).isChecked());
	}
}
