/*
 * Takes effect in tests that name it in @Config(shadows = ...), where it replaces these two
 * AppWidgetManager calls.
 */
package jp.alvelio.android.battery2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test stand-in for Android's widget service: Robolectric hands on only the full updates by widget
 * id, so a provider's update goes to each of its widget ids, and a partial update is applied to
 * each widget's current view, as Android does.
 */
@Implements(AppWidgetManager.class)
public class WidgetUpdateShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// A provider with no widgets passes an empty array to the id-based update.
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	@Implementation
	protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
		for (int appWidgetId : appWidgetIds) {
			// reapply changes the existing view in place, so references that tests hold to the
			// widget's views see the update.
			views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
		}
	}
}
