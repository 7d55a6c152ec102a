/*
 * Tests the widget provider and its service through broadcasts, as Android would deliver them.
 * sendUpdate posts APPWIDGET_UPDATE to the provider, runs the main looper so the broadcast is
 * handled, and returns the service the provider started. The service is then built from that
 * intent, so it runs on what the provider actually sent. The battery level and stored design reach
 * the widget only once the service holds a receiver.
 */
package jp.alvelio.android.battery2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetUpdateShadow.class)
public class SnowmanBatteryWidgetTest {

	private Application app;
	private int widgetId;

	@Before
	public void addWidget() {
		app = RuntimeEnvironment.getApplication();
		widgetId = shadowOf(AppWidgetManager.getInstance(app))
				.createWidget(SnowmanBatteryWidget.class, R.layout.appwidget);
	}

	/** Sends APPWIDGET_UPDATE to the widget, as Android does when it is added. */
	private Intent sendUpdate() {
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, SnowmanBatteryWidget.class));
		// Broadcasts are queued on the main looper, so without idling onReceive would not have run
		// and no service would be recorded.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void updateSetsAlarmAtNextBoundaryAndStartsService() {
		long now = System.currentTimeMillis();
		Intent service = sendUpdate();
		assertEquals(SnowmanBatteryWidget.SnowmanBatteryService.class.getName(),
				service.getComponent().getClassName());

		AlarmManager alarm = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm next = shadowOf(alarm).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, next.getType());
		// Interval 0 means a one-shot alarm; the next update comes from the APPWIDGET_UPDATE
		// intent it carries, checked below.
		assertEquals(0, next.getIntervalMs());
		// The alarm must fire on the next whole 15-second boundary: with now at 31000 ms, (31001 /
		// 15000 + 1) * 15000 = 45000.
		assertEquals(0, next.getTriggerAtMs() % 15000);
		assertEquals((now + 1) / 15000 + 1, next.getTriggerAtMs() / 15000);
		Intent again = shadowOf(next.operation).getSavedIntent();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, again.getAction());
		assertEquals(SnowmanBatteryWidget.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void batteryBroadcastShowsLevelInSavedDesign() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt("DESIGN_ID", SrcManager.Design.SANTA).putBoolean("SHOW_PERCENT", false).commit();
		// The service must be created and started before the broadcast, or no receiver is there to
		// catch it.
		Robolectric.buildService(SnowmanBatteryWidget.SnowmanBatteryService.class, sendUpdate())
				.create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45));
		ShadowLooper.idleMainLooper();

		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
		ImageView image = widget.findViewById(R.id.imageViewAtWidget);
		TextView text = widget.findViewById(R.id.textViewAtWidget);
		assertEquals(R.drawable.santa05, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("45%", text.getText().toString());
		// With SHOW_PERCENT false, the text is still set to 45% but is hidden.
		assertEquals(View.INVISIBLE, text.getVisibility());

		image.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SnowmanBatteryActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void restartedServiceHoldsOneReceiverUntilDestroyed() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		ServiceController<SnowmanBatteryWidget.SnowmanBatteryService> service =
				Robolectric.buildService(SnowmanBatteryWidget.SnowmanBatteryService.class)
						.create().startCommand(0, 1).startCommand(0, 2);
		assertEquals(1, shadowOf(app).getReceiversForIntent(battery).size());
		service.destroy();
		assertEquals(0, shadowOf(app).getReceiversForIntent(battery).size());
	}

}
