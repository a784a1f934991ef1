/*
 * Tests the passenger list PassagerEditActivity and the detail screen it opens, with u8 logged in
 * and one passenger 李四 added through ApiClient in setUp. The list is held as an ActivityController
 * so a test can stop it, hand it a result and bring it back, which is how a reload after an add or
 * delete happens. Rows are waited for by child count together with the hidden progress bar, and
 * changes are checked both on screen and in the server's passenger map.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.api.ApiClient;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class PassagerEditActivityTest {
	private TicketServer server;
	/**
	 * The controller, not only the activity, so comeBack can drive its lifecycle.
	 */
	private ActivityController<PassagerEditActivity> list;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.startUp();
		TestServer.logIn("u8", "p8");
		addPassenger("李四", "13900000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void addPassenger(String name, String phone) {
		// Every passenger added here shares one ID number, email and cert type 01; only name and
		// phone differ, and the empty callback ignores the result.
		new ApiClient(RuntimeEnvironment.getApplication())
				.addPassenger("u8", "01", "11010519491231002X", phone, name, "li@example.com", (c, o) -> {});
	}

	/** Opens the list and waits for its rows. */
	private ListView openList(int rows) {
		list = Robolectric.buildActivity(PassagerEditActivity.class).setup();
		return waitForRows(rows);
	}

	private ListView waitForRows(int rows) {
		ListView view = list.get().findViewById(R.id.passageredit_list);
		// Waiting for both the row count and the hidden bar makes sure the rows are those of the
		// finished query.
		TestServer.waitUntil(() -> view.getChildCount() == rows
				&& list.get().findViewById(R.id.passageredit_progressbar).getVisibility() == View.GONE);
		return view;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row and opens the detail screen with the intent the list started. */
	private PassagerDetailActivity openDetail(ListView rows, int position) {
		// The item click makes the list start PassagerDetailActivity, whose intent is then used to
		// build it.
		rows.performItemClick(rows.getChildAt(position), position, 0);
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(PassagerDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PassagerDetailActivity.class, intent).setup().get();
	}

	/** Leaves the list for another screen and comes back, optionally with a result. */
	private void comeBack(IntentForResult started, int result) {
		// The result is handed over while the list is stopped; the restart, start and resume that
		// follow make the list query again, as the delete test shows with no result at all.
		list.pause().stop();
		if (started != null)
			shadowOf(list.get()).receiveResult(started.intent, result, null);
		list.restart().start().resume();
	}

	@Test
	public void listsPassengersOpensOneAndReloadsAfterAnAdd() {
		ListView rows = openList(1);
		View row = rows.getChildAt(0);
		assertEquals("李四 13900000001 11010519491231002X li@example.com", text(row, R.id.passageritem_name) + " "
				+ text(row, R.id.passageritem_phnum) + " " + text(row, R.id.passageritem_num) + " " + text(row, R.id.mail));
		assertEquals("李四", openDetail(rows, 0).nameEdit.getText().toString());

		list.get().findViewById(R.id.passageredit_add).performClick();
		IntentForResult add = shadowOf(list.get()).getNextStartedActivityForResult();
		assertEquals(PassagerAddActivity.class.getName(), add.intent.getComponent().getClassName());
		addPassenger("王五", "13900000002"); // what the add screen saves before it returns 20
		// 20 is the result the add screen returns after saving.
		comeBack(add, 20);
		// The added passenger comes second in the reloaded list.
		assertEquals("王五", text(waitForRows(2).getChildAt(1), R.id.passageritem_name));
	}

	@Test
	public void editsAPassenger() throws Exception {
		PassagerDetailActivity detail = openDetail(openList(1), 0);
		assertEquals("11010519491231002X", detail.idEdit.getText().toString());
		assertEquals("13900000001", detail.phoneEdit.getText().toString());
		assertEquals("li@example.com", detail.emailEdit.getText().toString());
		assertEquals("居民身份证", detail.certTypeText.getText().toString());

		detail.phoneEdit.setText("15400000009");
		detail.findViewById(R.id.pas_tv2).performClick();
		ListView types = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// Position 2 of the type dialog is 护照, which the server stores as cert_type 03.
		types.performItemClick(null, 2, 0);
		assertEquals("护照", detail.certTypeText.getText().toString());
		detail.findViewById(R.id.addpassager).performClick();
		// The detail screen finishes once the server confirms, showing 操作成功.
		TestServer.waitUntil(() -> detail.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("15400000009 03", server.passengers.get("u8").get("李四").getString("mobile") + " "
				+ server.passengers.get("u8").get("李四").getString("cert_type"));
	}

	@Test
	public void deletesAPassenger() {
		addPassenger("王五", "13900000002");
		PassagerDetailActivity detail = openDetail(openList(2), 0);
		// Delete first asks for confirmation; only the positive button sends it.
		detail.findViewById(R.id.deletepassager).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除乘客信息", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitUntil(() -> detail.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertFalse(server.passengers.get("u8").containsKey("李四"));

		// No result is passed; coming back alone reloads the list, leaving only 王五.
		comeBack(null, 0);
		assertEquals("王五", text(waitForRows(1).getChildAt(0), R.id.passageritem_name));
	}

	@Test
	public void failedQueryShowsToast() {
		server.stop();
		// With the server stopped the query fails; openList(0) waits for an empty list and a
		// hidden bar.
		openList(0);
		assertEquals("乘客查询失败", ShadowToast.getTextOfLatestToast());
	}
}
