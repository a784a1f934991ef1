/*
 * Tests PassagerInfoActivity, which picks passengers for a purchase, against a TicketServer with
 * u8 logged in. Passengers are added through ApiClient, the list is waited for, rows are ticked
 * and given ticket options, and the confirm result is read after a trip through a Parcel. The
 * second test covers a failed query and backing out with no result.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.api.ApiClient;
import nj.road.entity.UserInfo;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class PassagerInfoActivityTest {
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
		TestServer.logIn("u8", "p8");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void checkedPassengersGoBackWithTheirTickets() {
		ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
		// The three share an ID number and differ only by name and phone.
		api.addPassenger("u8", "01", "11010519491231002X", "13900000001", "李四", "", (c, o) -> {});
		api.addPassenger("u8", "01", "11010519491231002X", "13900000002", "王五", "", (c, o) -> {});
		api.addPassenger("u8", "01", "11010519491231002X", "13900000003", "赵六", "", (c, o) -> {});
		PassagerInfoActivity activity = Robolectric.buildActivity(PassagerInfoActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.passagerinfo_list);
		// The rows appear only after the server query answers, hence the wait for three children.
		TestServer.waitUntil(() -> list.getChildCount() == 3);
		View li = list.getChildAt(0), wang = list.getChildAt(1);
		assertEquals("李四", ((TextView) li.findViewById(R.id.passageritem_name)).getText().toString());
		assertEquals("13900000002", ((TextView) wang.findViewById(R.id.passageritem_phnum)).getText().toString());

		li.findViewById(R.id.passageritem_selectcb).performClick(); // adult with a child ticket
		// As the asserts show, tqradio after qpradio leaves tickettype 1, qpradio alone leaves 0,
		// and xiedaiertong sets takechild to 1.
		li.findViewById(R.id.qpradio).performClick();
		li.findViewById(R.id.tqradio).performClick();
		wang.findViewById(R.id.passageritem_selectcb).performClick(); // adult taking a child
		wang.findViewById(R.id.qpradio).performClick();
		wang.findViewById(R.id.xiedaiertong).performClick();
		activity.findViewById(R.id.passagerinfo_confirm).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(20, shadowOf(activity).getResultCode());
		Parcel parcel = Parcel.obtain(); // as the result travels on a device
		shadowOf(activity).getResultIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent result = Intent.CREATOR.createFromParcel(parcel);
		// Reading UserInfo back from the parcel needs the app's class loader, set before the list
		// extra is read.
		result.setExtrasClassLoader(UserInfo.class.getClassLoader());
		ArrayList<UserInfo> chosen = result.getParcelableArrayListExtra("passagerlist");
		// Only the two ticked rows come back, in list order; 赵六 was never ticked.
		assertEquals(2, chosen.size());
		assertEquals("李四 1 0", chosen.get(0).getXm() + " " + chosen.get(0).getTickettype() + " " + chosen.get(0).getTakechild());
		assertEquals("王五 0 1", chosen.get(1).getXm() + " " + chosen.get(1).getTickettype() + " " + chosen.get(1).getTakechild());
	}

	@Test
	public void failedQueryShowsToastAndBackReturnsNothing() {
		server.stop();
		PassagerInfoActivity activity = Robolectric.buildActivity(PassagerInfoActivity.class).setup().get();
		TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("乘客查询失败", ShadowToast.getTextOfLatestToast());
		// The bar hides on failure as well as on success.
		assertEquals(View.GONE, activity.findViewById(R.id.passagerinfo_progressbar).getVisibility());
		activity.findViewById(R.id.passagerinfo_titlebar_back).performClick();
		assertTrue(activity.isFinishing());
		// Back gives result 10 and no intent, so the caller receives no passengers.
		assertEquals(10, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
