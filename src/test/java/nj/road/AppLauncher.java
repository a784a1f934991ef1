package nj.road;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users would, in Robolectric: the replacement server, then the manifest's
 * launcher activity, following every screen it opens. Not a test (Surefire skips the name); run it with
 * mvn -B -q test -Dtest=AppLauncher [-Dclicks=main_ticket,querybtn,...]
 * Each screen's visible texts are printed and a PNG is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private final Deque<Activity> stack = new ArrayDeque<Activity>();
	private int shot;

	@Test
	public void run() throws Exception {
		server.TicketServer server = TestServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			open(launch);
			String clicks = System.getProperty("clicks", "");
			for (String name : clicks.split(",")) {
				if (name.trim().length() == 0)
					continue;
				View target = find(name.trim());
				System.out.println(">> click " + name + (target == null ? " (not on screen)" : ""));
				if (target != null)
					target.performClick();
				settle();
			}
		} finally {
			server.stop();
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(cls, intent).setup().visible().get());
		settle();
	}

	/** Lets the app's threads and timers run, then follows started and finished screens. */
	private void settle() throws Exception {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			Activity top = stack.peek();
			ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
			if (next != null) {
				show(top);
				open(next.intent);
				return;
			}
			if (top.isFinishing() && stack.size() > 1) {
				show(top);
				stack.pop();
				Activity back = stack.peek();
				shadowOf(back).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
						shadowOf(top).getResultIntent());
				settle();
				return;
			}
		}
		show(stack.peek());
	}

	private View find(String name) {
		Activity top = stack.peek();
		int id = top.getResources().getIdentifier(name, "id", "nj.road.ticket");
		if (id == 0)
			id = top.getResources().getIdentifier(name, "id", "android");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null)
			return dialog.findViewById(id);
		return top.findViewById(id);
	}

	private void show(Activity activity) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		View root = activity.getWindow().getDecorView();
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("-- screen: " + file);
		}
	}

	private void print(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String name = "";
			if ((view.getId() >>> 24) == 0x7f)
				name = view.getResources().getResourceEntryName(view.getId());
			System.out.println("  " + name + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
