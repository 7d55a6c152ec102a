/*
 * Runs the app end to end and prints what a user would see instead of asserting anything: the
 * settings screen's view tree, then the widget's tree after one battery level reaches it. The
 * widget part follows the order Android uses. Battery state is made sticky first, the update
 * broadcast starts the service, and the service is built from the intent that was started.
 */
package jp.alvelio.android.battery2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric, which stands in for Android: the launcher activity, then the widget
 * as Android adds it, fed one battery broadcast. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetUpdateShadow.class)
public class StartApp {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(SnowmanBatteryActivity.class, launcher).setup().get();
		System.out.println("Settings screen \"" + screen.getTitle() + "\":");
		print(screen.findViewById(android.R.id.content));

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widgetId = shadowOf(manager).createWidget(SnowmanBatteryWidget.class, R.layout.appwidget);
		// Sent sticky so the level is still held when the service registers its receiver later;
		// Android hands the last sticky intent to a new receiver at once.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 72).putExtra(BatteryManager.EXTRA_SCALE, 100));
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, SnowmanBatteryWidget.class));
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(SnowmanBatteryWidget.SnowmanBatteryService.class, service)
				.create().startCommand(0, 1);
		// Idles again so the battery intent delivered to the new receiver is handled before the
		// widget is printed.
		ShadowLooper.idleMainLooper();
		System.out.println("Widget at battery level 72:");
		print(shadowOf(manager).getViewFor(widgetId));
	}

	private static void print(View view) {
		// Views with no id print an empty name, and image views show their drawable's resource
		// name in place of text.
		String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof ImageView) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			text = " " + view.getResources().getResourceEntryName(image);
		}
		// Every view gets the same two-space indent, so the tree prints flat in depth-first order,
		// and any view that is not VISIBLE is marked hidden.
		System.out.println("  " + view.getClass().getSimpleName() + " " + name + text
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
