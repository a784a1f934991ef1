/*
 * Checks, under Robolectric, that the package's launcher intent names WelcomeActivity and that the
 * activity, started with that intent and taken through full setup, has a layout containing the
 * hinttv view.
 */
package nj.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nj.road.ticket.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void launchIntentOpensWelcomeWithItsLayout() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// If the manifest declared no launcher activity, getLaunchIntentForPackage would return
		// null and this line would fail with a NullPointerException instead of an assertion.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		assertNotNull(activity.findViewById(R.id.hinttv));
	}
}
