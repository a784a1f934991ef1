/*
 * Checks saving a passenger through PassagerAddActivity and the same field checks in
 * PassagerDetailActivity, logged in as u8 on a fresh TicketServer. save() fills the four fields,
 * presses save, runs the main looper and returns the latest toast, so a null result means every
 * check passed and the request went to the server. Certificate types are picked with
 * RegisterTest.pickCertType, and saved passengers are read from the server's map keyed first by
 * user and then by name.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nj.road.TestServer;
import nj.road.entity.UserInfo;
import nj.road.ticket.R;
import server.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class PassagerAddActivityTest {
	/**
	 * A resident ID number the form accepts; the detail test changes only its last character to
	 * get one it rejects.
	 */
	private static final String ID = "11010519491231002X";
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

	/** Fills the form, presses save and returns the toast it shows. */
	private static String save(Activity screen, String name, String id, String phone, String mail) {
		// Resetting first makes a save that shows no toast return null instead of an older text.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.pas_xm)).setText(name);
		((EditText) screen.findViewById(R.id.pas_zjh)).setText(id);
		((EditText) screen.findViewById(R.id.pas_sjh)).setText(phone);
		((EditText) screen.findViewById(R.id.pas_yx)).setText(mail);
		screen.findViewById(R.id.addpassager).performClick();
		// Running the main looper lets the click's posted work and its toast happen before
		// reading.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addsAPassengerOnceByName() throws Exception {
		PassagerAddActivity add = Robolectric.buildActivity(PassagerAddActivity.class).setup().get();
		RegisterTest.pickCertType(add, R.id.pas_tv2, "居民身份证");
		assertEquals("居民身份证", add.certTypeText.getText().toString());
		// Null means no check failed; the screen then finishes with result 20 once the server has
		// saved.
		assertNull(save(add, "李四", ID, "13900000001", "li@example.com"));
		TestServer.waitUntil(() -> add.isFinishing());
		assertEquals(20, shadowOf(add).getResultCode());
		JSONObject saved = server.passengers.get("u8").get("李四");
		// 居民身份证 is stored as cert_type 01.
		assertEquals("01 " + ID + " 13900000001 li@example.com", saved.getString("cert_type") + " "
				+ saved.getString("cert_no") + " " + saved.getString("mobile") + " " + saved.getString("email"));

		PassagerAddActivity again = Robolectric.buildActivity(PassagerAddActivity.class).setup().get();
		RegisterTest.pickCertType(again, R.id.pas_tv2, "护照");
		// A second 李四 for the same user is refused even with another ID and phone, since the
		// server keys passengers by name, and the screen stays open.
		save(again, "李四", "E12345678", "13900000002", "");
		TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("乘车人李四已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void addAndEditCheckTheFieldsInOrder() {
		PassagerAddActivity add = Robolectric.buildActivity(PassagerAddActivity.class).setup().get();
		// Each call fixes the previous failure, so the messages trace the check order: name, ID,
		// type, resident ID format, phone empty, phone format, email, login.
		assertEquals("姓名不能为空", save(add, "", "", "", ""));
		assertEquals("证件号不能为空", save(add, "李四", "", "", ""));
		assertEquals("请选择证件类型", save(add, "李四", "123", "", ""));
		RegisterTest.pickCertType(add, R.id.pas_tv2, "居民身份证");
		assertEquals("请输入正确的身份证号", save(add, "李四", "123", "", ""));
		RegisterTest.pickCertType(add, R.id.pas_tv2, "军官证"); // only a resident ID is checked
		assertEquals("手机号不能为空", save(add, "李四", "123", "", ""));
		// A 154 number fails the add screen's phone check.
		assertEquals("手机号格式不正确", save(add, "李四", "123", "15400000001", ""));
		assertEquals("邮箱格式不正确", save(add, "李四", "123", "13900000001", "li@"));
		// Blanking yhdm makes the last check fail and start LoginActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("nj_road_userinfo", 0).edit().putString("yhdm", "").commit();
		assertEquals("请先登录", save(add, "李四", "123", "13900000001", ""));
		assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

		UserInfo li = new UserInfo();
		li.setXm("李四");
		li.setSfzh(ID);
		li.setZjlx("01");
		li.setZjlxmc("居民身份证");
		// The detail screen gets a UserInfo under "passager" with its type already set, so no type
		// message appears in its sequence.
		Intent intent = new Intent().putExtra("passager", li);
		PassagerDetailActivity edit = Robolectric.buildActivity(PassagerDetailActivity.class, intent).setup().get();
		assertEquals("姓名不能为空", save(edit, "", ID, "", ""));
		assertEquals("证件号不能为空", save(edit, "李四", "", "", ""));
		// Differs from ID only in the last character and fails the resident ID check.
		assertEquals("请输入正确的身份证号", save(edit, "李四", "110105194912310021", "", ""));
		assertEquals("手机号不能为空", save(edit, "李四", ID, "", ""));
		assertEquals("手机号格式不正确", save(edit, "李四", ID, "1390000000", ""));
		assertEquals("邮箱格式不正确", save(edit, "李四", ID, "15400000001", "li@")); // 154 passes here
		assertEquals("请先登录", save(edit, "李四", ID, "15400000001", ""));
	}
}
