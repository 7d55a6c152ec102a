/*
 * Checks how the snippet's battery reader turns an ACTION_BATTERY_CHANGED intent into a
 * BatteryInfo and its text. batteryIntent builds one full intent for the first two tests. The
 * first test reads it through the shared Battery instance; the others use a fresh BatteryInfo, so
 * their fields start from defaults.
 */
package elrilin.android.snippet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elrilin.android.snippet.Battery.BatteryInfo;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

	/**
	 * Temperature 315 is expected to print as 31.5, and status, health and plugged are expected to
	 * print as words rather than codes.
	 */
	private static Intent batteryIntent() {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	@Test
	public void sharedInfoIsFilledFromBatteryIntent() {
		Battery battery = Battery.getInstance();
		BatteryInfo info = battery.getBatteryInfo(batteryIntent());
		// The getter that takes an intent must return the same object that the no-argument getter
		// gives later.
		assertSame(info, Battery.getInstance().getBatteryInfo());
		assertEquals("BatteryInfo [status=Charging, health=Good, level=45, scale=100, plugged=USB,"
				+ " voltage=4100, temperature=31.5, present=true, technology=Li-ion]", info.toString());
	}

	@Test
	public void otherIntentLeavesFieldsUnchanged() {
		BatteryInfo info = new BatteryInfo();
		info.setValue(batteryIntent());
		// A non-battery action is rejected with false even though it carries a level extra of 5,
		// and the level read earlier stays at 45.
		assertFalse(info.setValue(new Intent(Intent.ACTION_POWER_CONNECTED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 5)));
		assertEquals(45, info.level);
		assertEquals("Li-ion", info.technology());
	}

	@Test
	public void unknownCodesGiveEmptyTexts() {
		BatteryInfo info = new BatteryInfo();
		info.status = 99;
		info.health = 99;
		info.plugged = BatteryManager.BATTERY_PLUGGED_WIRELESS;
		assertEquals("", info.status() + info.health() + info.plugged());
		info.plugged = BatteryManager.BATTERY_PLUGGED_AC;
		assertEquals("AC", info.plugged());
	}
}
