package nj.road;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nj.road.activity.MainActivity;
import nj.road.activity.WelcomeActivity;
import nj.road.api.ApiClient;
import nj.road.api.ResultCallback;
import nj.road.ticket.R;
import server.TicketServer;

/** Shared test helper: the replacement server in-process, the app's start-up, a user, and waiting. */
public class TestServer {
	/** Starts the replacement server with fresh data on the port that the app's strings name. */
	public static TicketServer start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return TicketServer.start(Uri.parse(app.getString(R.string.HTTPHOST)).getPort());
	}

	/** Runs the app's start-up (host config, version check, data sync) until MainActivity opens; forgets that start. */
	public static void startUp() {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return shadowOf(welcome).peekNextStartedActivity() != null
						&& MainActivity.class.getName().equals(shadowOf(welcome)
								.peekNextStartedActivity().getComponent().getClassName());
			}
		});
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Registers a user on the server and logs in through the app's own ApiClient (stores nj_road_userinfo). */
	public static void logIn(String id, String psw) {
		ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
		ResultCallback ignore = new ResultCallback() {
			public void onResult(int code, Object obj) {
			}
		};
		api.register(id, psw, "13800000000", "11010519491231002X", "01", "张三", "", ignore);
		api.login(id, psw, ignore);
	}

	/** Lets the main looper and the app's threads run until the condition holds (10 s at most). */
	public static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				fail("condition not reached in 10 s");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
