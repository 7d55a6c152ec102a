/*
 * Settings screen for the widget, where the user picks a design, toggles the percentage label or
 * opens the preview list. A design choice is stored in the shared SrcManager and in the default
 * SharedPreferences under DESIGN_ID. The widget is then redrawn at once from the last level cached
 * in the Battery singleton. SHOW_PERCENT and DESIGN_ID are the same keys that
 * SnowmanBatteryWidget's receiver reads on each battery broadcast.
 */
package jp.alvelio.android.battery2;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.Toast;

import elrilin.android.snippet.Battery;
import elrilin.android.snippet.Battery.BatteryInfo;
import elrilin.android.snippet.WindowSettings;
import jp.alvelio.android.battery2.SrcManager.Design;

public class SnowmanBatteryActivity extends Activity implements OnClickListener {

	/**
	 * These are the same singleton objects that the widget receiver fills when it runs in this
	 * process, so the level read here is whatever that receiver stored last.
	 */
	private Battery battery = Battery.getInstance();
	private SrcManager src = SrcManager.getInstance();
	private SharedPreferences sharedPref;
	private CheckBox chkPercent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// 画面を縦向きに
		WindowSettings.setOrientation(this, WindowSettings.FLAG_PORTRAIT);

		// 各種設定・ボタンの取得
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		chkPercent = (CheckBox) findViewById(R.id.chkPercent);
		chkPercent.setOnClickListener(this);
		findViewById(R.id.btnSnowman).setOnClickListener(this);
		findViewById(R.id.btnSanta).setOnClickListener(this);
		findViewById(R.id.btnPreview).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RemoteViews views;
		ComponentName componentName;
		AppWidgetManager manager;
		int visibility;
		switch (v.getId()) {
		case R.id.btnSnowman:
			updateDesign(Design.SNOWMAN);
			break;
		case R.id.btnSanta:
			updateDesign(Design.SANTA);
			break;
		case R.id.btnPreview:
			Intent intent = new Intent(this, DesignPreviewActivity.class);
			startActivity(intent);
			break;
		case R.id.chkPercent:
			// ％表示のON/OFF
			boolean isChecked = ((CheckBox)v).isChecked();
			visibility = (isChecked) ? View.VISIBLE : View.INVISIBLE;

			// The choice is saved at once, so the design buttons and the widget receiver read it
			// before onPause. The partial update keeps the widget's image, text and click intent.
			Editor editor = sharedPref.edit();
			editor.putBoolean("SHOW_PERCENT", isChecked);
			editor.commit();
			views = new RemoteViews(getPackageName(), R.layout.appwidget);
			views.setViewVisibility(R.id.textViewAtWidget, visibility);
			manager = AppWidgetManager.getInstance(this);
			componentName = new ComponentName(this, SnowmanBatteryWidget.class);
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views);
			break;
		default:
			// default 処理なし
			break;
		}
	}

	private void updateDesign(int design) {
		// デザインIDを更新・保存
		src.setDesignId(design);
		Editor editor = sharedPref.edit();
		editor.putInt("DESIGN_ID", design);
		editor.commit();

		// 画像を更新
		BatteryInfo info = battery.getBatteryInfo();
		// Before any battery broadcast has been handled, this is 0; getSrcId maps 0 to the lowest
		// image, and the text shows 0%.
		int level = info.level;
		int resId = src.getSrcId(level);
		// Defaults to true, so the label stays visible until the user has unchecked it.
		boolean percent = sharedPref.getBoolean("SHOW_PERCENT", true);
		updateViews(this, resId, level, percent);

		// トーストを表示
		Toast.makeText(this, R.string.msg_selected, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Replaces the whole widget for every instance of the provider, so the image, text, visibility
	 * and click intent must all be set here; anything left out is lost. The widget's own
	 * updateViews has the same body, so both paths draw the same result.
	 */
	private void updateViews(Context context, int srcId, int level, boolean percent) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
		views.setImageViewResource(R.id.imageViewAtWidget, srcId);
		views.setViewVisibility(R.id.textViewAtWidget,
			percent ? View.VISIBLE : View.INVISIBLE);
		views.setTextViewText(R.id.textViewAtWidget, level + "%");

		// タッチでアプリを呼び出す
		Intent clickIntent = new Intent(context, SnowmanBatteryActivity.class);
		// With request code 0 and flags 0, a matching intent gives back the same PendingIntent
		// each time, so repeated updates do not pile up new ones.
		PendingIntent pi =
			PendingIntent.getActivity(context, 0, clickIntent, 0);
		views.setOnClickPendingIntent(R.id.imageViewAtWidget, pi);

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, SnowmanBatteryWidget.class);
		manager.updateAppWidget(componentName, views);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the checkbox from the preference, defaulting to checked like every other reader
		// of SHOW_PERCENT.
		chkPercent.setChecked(sharedPref.getBoolean("SHOW_PERCENT", true));
	}

	@Override
	public void onPause() {
		super.onPause();
		// ％表示のON/OFFを保存
		Editor editor = sharedPref.edit();
		editor.putBoolean("SHOW_PERCENT", chkPercent.isChecked());
		editor.commit();
	}

}// class SnowmanBatteryActivity
