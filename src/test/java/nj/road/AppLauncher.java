package nj.road;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users would, in Robolectric: the replacement server, then the manifest's
 * launcher activity, following every screen it opens. Not a test (Surefire skips the name); run it with
 * mvn -B -q test -Dtest=AppLauncher [-Dclicks=main_ticket,querybtn,...]
 * A step is a view's id name, or a text shown on screen (a dialog's list item too), or id=text to type,
 * or back to press Back, or @x:y to tap the top window at that pixel of its PNG.
 * Each screen's visible texts are printed and a PNG is saved under target/screens/ (its dialog's too).
 * Screens are paused, stopped, restarted, resumed and destroyed as Android does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private final Deque<ActivityController<?>> stack = new ArrayDeque<ActivityController<?>>();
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
				if (stack.isEmpty())
					break;
				step = step.trim();
				if (step.equals("back") || step.startsWith("@")) {
					System.out.println(">> " + step);
					if (step.equals("back"))
						press();
					else
						tap(step.substring(1).split(":"));
					settle(10); // 1 s: two quick presses land within MainActivity's 2 s
					continue;
				}
				String[] pair = step.split("=", 2);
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
				settle(40);
			}
		} finally {
			server.stop();
		}
	}

	private void open(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			// another app's screen, such as the system's package installer
			System.out.println("-- opens: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
			settle(40);
			return;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<?> left = stack.peek();
		if (left != null)
			left.pause();
		stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
		if (left != null) {
			left.stop();
			if (left.get().isFinishing()) {
				stack.remove(left);
				left.destroy();
			}
		}
		settle(40);
	}

	/** Lets the app's threads and timers run (ticks of 100 ms), then follows started and finished screens. */
	private void settle(int ticks) throws Exception {
		for (int i = 0; i < ticks; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			Activity top = stack.peek().get();
			ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
			if (next != null) {
				show(top);
				open(next.intent);
				return;
			}
			if (top.isFinishing()) {
				show(top);
				ActivityController<?> done = stack.pop();
				done.pause();
				if (stack.isEmpty()) {
					done.stop().destroy();
					return;
				}
				ActivityController<?> back = stack.peek();
				back.restart();
				shadowOf(back.get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
						shadowOf(top).getResultIntent());
				back.resume();
				done.stop().destroy();
				settle(40);
				return;
			}
		}
		show(stack.peek().get());
	}

	/** The window on top: the showing dialog's, else the top screen's. */
	private Window window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow() : stack.peek().get().getWindow();
	}

	/** Presses Back on the top window. */
	private void press() {
		window().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Taps the top window's decor view at a pixel x:y of its PNG. */
	private void tap(String[] at) {
		View decor = window().getDecorView();
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					Float.parseFloat(at[0]), Float.parseFloat(at[1]), 0));
	}

	/** A view by id name (the app's or android's), else by its text; the showing dialog first. */
	private View find(String name) {
		Activity top = stack.peek().get();
		int id = top.getResources().getIdentifier(name, "id", "nj.road.ticket");
		if (id == 0)
			id = top.getResources().getIdentifier(name, "id", "android");
		for (View root : new View[] { window().getDecorView(), top.getWindow().getDecorView() }) {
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
		print(activity.getWindow().getDecorView());
		save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
			save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast)
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		toast = ShadowToast.getLatestToast();
	}

	private void save(View root, String name) throws Exception {
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, (++shot) + "-" + name + ".png");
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
