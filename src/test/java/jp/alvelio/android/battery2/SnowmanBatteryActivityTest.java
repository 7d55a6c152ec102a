/*
 * Exercises the settings screen together with a home-screen widget. Each test starts from a widget
 * created in addWidget, opens SnowmanBatteryActivity as the launcher would, and checks both the
 * screen and the widget view it redraws. WidgetUpdateShadow makes updates sent by provider land on
 * that widget's view. Settings go through the default SharedPreferences under SHOW_PERCENT and
 * DESIGN_ID, and the level drawn comes from the shared Battery instance.
 */
package jp.alvelio.android.battery2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import elrilin.android.snippet.Battery;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetUpdateShadow.class)
public class SnowmanBatteryActivityTest {

	private Application app;
	private SharedPreferences prefs;
	/**
	 * Views looked up from this before a click are read again after it, so updates must reach
	 * these same view objects.
	 */
	private View widget;

	@Before
	public void addWidget() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(SnowmanBatteryWidget.class, R.layout.appwidget);
		widget = shadowOf(manager).getViewFor(id);
	}

	/** Opens the settings screen as the launcher does. */
	private ActivityController<SnowmanBatteryActivity> launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SnowmanBatteryActivity.class, launcher).setup();
	}

	private CheckBox percentBox(SnowmanBatteryActivity activity) {
		return activity.findViewById(R.id.chkPercent);
	}

	@Test
	public void opensInPortraitWithPercentCheckedByDefault() {
		SnowmanBatteryActivity activity = launch().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(percentBox(activity).isChecked());

		// With no stored value the box starts checked, and a stored false must win over that
		// default on the next launch.
		prefs.edit().putBoolean("SHOW_PERCENT", false).commit();
		assertFalse(percentBox(launch().get()).isChecked());
	}

	@Test
	public void designButtonsSaveDesignAndDrawLastLevel() {
		// Feeding level 45 into the shared Battery before launch gives the design buttons a last
		// level to draw. 45 falls in the fifth tens band, hence santa05 and snowman05.
		Battery.getInstance().getBatteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45));
		SnowmanBatteryActivity activity = launch().get();
		ImageView image = widget.findViewById(R.id.imageViewAtWidget);
		TextView text = widget.findViewById(R.id.textViewAtWidget);

		activity.findViewById(R.id.btnSanta).performClick();
		// The default of -1 makes the check fail if nothing was stored.
		assertEquals(SrcManager.Design.SANTA, prefs.getInt("DESIGN_ID", -1));
		assertEquals(R.drawable.santa05, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("45%", text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(app.getString(R.string.msg_selected), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.btnSnowman).performClick();
		assertEquals(SrcManager.Design.SNOWMAN, prefs.getInt("DESIGN_ID", -1));
		assertEquals(R.drawable.snowman05, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void percentBoxHidesTextAtOnceAndIsSavedOnPause() {
		ActivityController<SnowmanBatteryActivity> controller = launch();
		percentBox(controller.get()).performClick();
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.textViewAtWidget).getVisibility());
		assertFalse(prefs.getBoolean("SHOW_PERCENT", true));

		// Resetting to true before pause shows that the pause writes the box's state again.
		// Resetting once more before resume shows that the box is reloaded from what is stored.
		prefs.edit().putBoolean("SHOW_PERCENT", true).commit();
		controller.pause();
		assertFalse(prefs.getBoolean("SHOW_PERCENT", true));
		prefs.edit().putBoolean("SHOW_PERCENT", true).commit();
		controller.resume();
		assertTrue(percentBox(controller.get()).isChecked());
	}

	@Test
	public void previewButtonOpensTwentyRowList() {
		SnowmanBatteryActivity activity = launch().get();
		activity.findViewById(R.id.btnPreview).performClick();
		// The preview is built from the intent that the click started, so the test checks where
		// the button leads and not just that an activity can open.
		Intent started = shadowOf(activity).getNextStartedActivity();
		DesignPreviewActivity preview =
				Robolectric.buildActivity(DesignPreviewActivity.class, started).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, preview.getRequestedOrientation());

		ListView list = preview.getListView();
		// Twenty rows hold two designs: snowman from row 0 and Santa from row 10, each starting at
		// 91-100%, with row 19 being Santa's 1-10%.
		assertEquals(20, list.getAdapter().getCount());
		assertRow(list, 0, "snowman", "91-100%", R.drawable.snowman10);
		assertRow(list, 10, "Santa", "91-100%", R.drawable.santa10);
		assertRow(list, 19, "Santa", "1-10%", R.drawable.santa01);
	}

	private static void assertRow(ListView list, int position, String name, String level, int resId) {
		// A null convertView makes the adapter build a fresh row, so nothing from an earlier row
		// is reused.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.nameTxtAtList)).getText().toString());
		assertEquals(level, ((TextView) row.findViewById(R.id.levelTxtAtList)).getText().toString());
		ImageView image = row.findViewById(R.id.imgAtList);
		assertEquals(resId, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
