/*
 * Drives WindowSettings against Robolectric activities and reads the result back from window
 * flags, window features, requested orientation and title. windowMode packs three window states
 * into a short code, so each config value is checked by one string comparison.
 */
package elrilin.android.snippet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowSettingsTest {

	private static Activity newActivity() {
		return Robolectric.buildActivity(Activity.class).create().get();
	}

	/** Applies config to a new activity and gives keep-screen-on, full screen and no title as "KFN" or "-". */
	private static String windowMode(int config) {
		// A new activity on each call keeps flags set by one config from showing up in the next
		// check.
		Activity activity = newActivity();
		WindowSettings.setWindowMode(activity, config);
		Window window = activity.getWindow();
		int flags = window.getAttributes().flags;
		return ((flags & LayoutParams.FLAG_KEEP_SCREEN_ON) != 0 ? "K" : "-")
				+ ((flags & LayoutParams.FLAG_FULLSCREEN) != 0 ? "F" : "-")
				+ (window.hasFeature(Window.FEATURE_NO_TITLE) ? "N" : "-");
	}

	@Test
	public void windowModeFollowsConfig() {
		assertEquals("---", windowMode(WindowSettings.CONFIG_DEFAULT));
		assertEquals("K--", windowMode(WindowSettings.CONFIG_KEEP_SCREEN_ON));
		// Full screen is expected to drop the title bar as well, while keep-screen-on adds only
		// its own flag.
		assertEquals("-FN", windowMode(WindowSettings.CONFIG_FULLSCREEN));
		assertEquals("KFN", windowMode(WindowSettings.CONFIG_FULLSCREEN_KEEP_SCREEN_ON));
		assertEquals("--N", windowMode(WindowSettings.CONFIG_NO_TITLEBAR));
		assertEquals("K-N", windowMode(WindowSettings.CONFIG_NO_TITLEBAR_KEEP_SCREEN_ON));
		// Config value 6 must leave all three settings off.
		assertEquals("---", windowMode(6));
	}

	@Test
	public void orientationFollowsFlag() {
		Activity activity = newActivity();
		WindowSettings.setOrientation(activity, WindowSettings.FLAG_LANDSCAPE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		WindowSettings.setOrientation(activity, WindowSettings.FLAG_PORTRAIT);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Flag 3, passed after the portrait call, must still read back as portrait.
		WindowSettings.setOrientation(activity, 3);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void titleBarGetsTextAndColour() {
		Activity activity = newActivity();
		WindowSettings.setTitleBar(activity, "Battery", Color.RED);
		assertEquals("Battery", activity.getTitle().toString());
		assertEquals(Color.RED, activity.getTitleColor());
	}
}
