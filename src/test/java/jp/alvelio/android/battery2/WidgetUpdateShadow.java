package jp.alvelio.android.battery2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test stand-in for Android's widget service: Robolectric hands on only the updates by widget id,
 * so a provider's update goes to each of its widget ids, as Android does.
 */
@Implements(AppWidgetManager.class)
public class WidgetUpdateShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
