/*
 * Keeps the home-screen widget's image and percentage text in step with the battery. Each
 * APPWIDGET_UPDATE broadcast, from the system or from this class's own alarm, re-arms a one-shot
 * alarm and starts SnowmanBatteryService, which registers the static battery receiver. That
 * receiver reads the preferences, stores the broadcast in the Battery singleton, picks an image
 * through SrcManager and pushes new views. Since each alarm delivers another update broadcast, the
 * cycle repeats every interval.
 */
package jp.alvelio.android.battery2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import elrilin.android.snippet.Battery;
import elrilin.android.snippet.Battery.BatteryInfo;

public class SnowmanBatteryWidget extends AppWidgetProvider {

	private static final long INTERVAL = 15 * 1000;
	private static Battery battery = Battery.getInstance();
	private static SrcManager src = SrcManager.getInstance();
	/**
	 * Static, so the service registers and unregisters this exact object; unregisterReceiver
	 * matches by instance.
	 */
	private static BroadcastReceiver snowmanBatteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(context);
				int design = sp
						.getInt("DESIGN_ID", SrcManager.DEFAULT_DESIGN_ID);
				boolean percent = sp.getBoolean("SHOW_PERCENT", true);

				// The design is reloaded from preferences on each broadcast, so the choice
				// survives a process restart that would reset SrcManager to its default.
				src.setDesignId(design);
				BatteryInfo info = battery.getBatteryInfo(intent);
				int level = info.level;
				int resId = src.getSrcId(level);
				updateViews(context, resId, level, percent);
			}
		}
	};

	private static void updateViews(Context context, int srcId, int level, boolean percent) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
		views.setImageViewResource(R.id.imageViewAtWidget, srcId);
		views.setViewVisibility(R.id.textViewAtWidget,
				percent ? View.VISIBLE : View.INVISIBLE);
		views.setTextViewText(R.id.textViewAtWidget, level + "%");

		// タッチでアプリを呼び出す
		Intent clickIntent = new Intent(context, SnowmanBatteryActivity.class);
		PendingIntent pi =
			PendingIntent.getActivity(context, 0, clickIntent, 0);
		views.setOnClickPendingIntent(R.id.imageViewAtWidget, pi);

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, SnowmanBatteryWidget.class);
		manager.updateAppWidget(componentName, views);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			// 一定時間毎に更新
			setAlarm(context);

			// バッテリーの状態の変化に応じて更新するため、
			// サービスを呼び出してレシーバーを登録する。
			Intent service = new Intent(context, SnowmanBatteryService.class);
			context.startService(service);
		}
		// The base class still dispatches the intent to callbacks such as onUpdate, none of which
		// this class overrides.
		super.onReceive(context, intent);
	}

	private void setAlarm(Context context) {
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis() + 1;
		// Moves to the next multiple of INTERVAL: at 20,000 ms, now is 20,001 and startAt is
		// 30,000; at 29,999 ms, the added 1 moves startAt to 45,000 instead of 30,000.
		long startAt = now + INTERVAL - now % INTERVAL;
		Intent intent = new Intent(context, SnowmanBatteryWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// An equal intent with request code 0 gives the same PendingIntent, so each set replaces
		// the pending alarm; RTC alarms do not wake a sleeping device.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarm.set(AlarmManager.RTC, startAt, operation);
	}

	public static class SnowmanBatteryService extends Service {

		/**
		 * Belongs to one service instance; it is set once the shared receiver has been registered
		 * through this service.
		 */
		private boolean registered;

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onStart(Intent intent, int startId) {
			// フィルタを設定
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			// The sticky battery broadcast is delivered right after registration, so the widget
			// updates without waiting for a change. Each start replaces the earlier registration.
			if (registered) {
				unregisterReceiver(snowmanBatteryReceiver);
			}
			registerReceiver(snowmanBatteryReceiver, filter);
			registered = true;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (registered) {
				unregisterReceiver(snowmanBatteryReceiver);
			}
		}
	}

}// class SnowmanBatteryWidget
