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
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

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
 * A step is a view's id name, or a text shown on screen (a dialog's list item too), or id=text to type.
 * Each screen's visible texts are printed and a PNG is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private final Deque<Activity> stack = new ArrayDeque<Activity>();
	private int shot;
	private Toast toast;

	@Test
	public void run() throws Exception {
		server.TicketServer server = TestServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			open(launch);
			String clicks = System.getProperty("clicks", "");
			for (String step : clicks.split(",")) {
				String[] pair = step.trim().split("=", 2);
				View target = find(pair[0]);
				System.out.println(">> " + step + (target == null ? " (not on screen)" : ""));
				if (target instanceof TextView && pair.length == 2)
					((TextView) target).setText(pair[1]);
				else if (target != null && !target.isClickable() && row(target) != null) {
					AdapterView<?> list = (AdapterView<?>) row(target).getParent();
					int position = list.getPositionForView(target);
					list.performItemClick(row(target), position, list.getItemIdAtPosition(position));
				} else if (target != null)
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

	/** A view by id name (the app's or android's), else by its text; the showing dialog first. */
	private View find(String name) {
		Activity top = stack.peek();
		int id = top.getResources().getIdentifier(name, "id", "nj.road.ticket");
		if (id == 0)
			id = top.getResources().getIdentifier(name, "id", "android");
		Dialog dialog = ShadowDialog.getLatestDialog();
		View[] roots = dialog != null && dialog.isShowing()
				? new View[] { dialog.getWindow().getDecorView(), top.getWindow().getDecorView() }
				: new View[] { top.getWindow().getDecorView() };
		for (View root : roots) {
			View found = id != 0 ? root.findViewById(id) : withText(root, name);
			if (found != null && found.isShown())
				return found;
		}
		return null;
	}

	/** The list row that holds the view, or null. */
	private View row(View view) {
		while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		return view.getParent() instanceof AdapterView ? view : null;
	}

	private View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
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
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast)
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		toast = ShadowToast.getLatestToast();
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
