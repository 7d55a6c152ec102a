/*
 * Keeps one shared, mutable record of the battery state and turns its raw integer codes into
 * display strings. Battery is an eagerly created singleton that owns one BatteryInfo.
 * getBatteryInfo(Intent) overwrites that record from a battery-changed broadcast, and
 * getBatteryInfo() returns whatever was stored last. The same object is handed out each time, so
 * references that callers already hold see later updates. Until the first update, every field
 * keeps its constructor default, so level reads 0.
 */
package elrilin.android.snippet;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * バッテリーの状態を取得・保持する。<br>
 * シングルトンクラス。
 */
public final class Battery {

	/**
	 * Created during class initialisation and never reassigned in this class, so getInstance needs
	 * no lazy check.
	 */
	private static Battery battery = new Battery();
	/**
	 * The one record behind both getters; it is updated in place and never replaced.
	 */
	private BatteryInfo info = new BatteryInfo();

	private Battery() {
		// シングルトンクラスのため、生成禁止
	}

	/**
	 * {@link Battery} クラスのインスタンスを取得する。
	 * @return {@link Battery} クラスのインスタンス
	 */
	public static Battery getInstance() {
		return battery;
	}

	/**
	 * バッテリーの状態を返す。
	 * @return 保持しているバッテリーの状態
	 */
	public BatteryInfo getBatteryInfo() {
		return info;
	}

	/**
	 * バッテリーの状態を更新し、返す。
	 * @param batteryIntent ACTION_BATTERY_CHANGED に対応した
	 * {@link Intent} オブジェクト
	 * @return 保持しているバッテリーの状態
	 */
	public BatteryInfo getBatteryInfo(Intent batteryIntent) {
		// The fields change only when the intent's action is ACTION_BATTERY_CHANGED, and
		// setValue's boolean result is dropped here, so callers cannot tell whether an update
		// happened.
		info.setValue(batteryIntent);
		return info;
	}

	// Battery.BatteryInfo

	/**
	 * バッテリの状態を保持するクラス。
	 */
	public static final class BatteryInfo {
		public int status;
		public int health;
		public int level;
		public int scale;
		public int plugged;
		public int voltage;
		public int temperature;
		public boolean present;
		public String technology;

		/**
		 * バッテリの状態を保持するクラス{@link BatteryInfo}の
		 * インスタンスを生成する。
		 */
		public BatteryInfo() {
			status			= 0;
			health			= 0;
			level			= 0;
			scale			= 0;
			plugged			= 0;
			voltage			= 0;
			temperature		= 0;
			present			= false;
			technology		= "";
		}

		/**
		 * 渡された {@link Intent} から各フィールドに値をセットする。<br>
		 * バッテリの状態を示すインテント(ACTION_BATTERY_CHANGED)
		 * 以外が渡された場合は、
		 * 各フィールドの状態は変化しない。<br><br>
		 * public メソッド。
		 * @param intent 各種バッテリーの状態を保持しているインテント
		 * @return インテントを各フィールドに設定した場合は true、
		 * バッテリーの状態を示すインテント以外の場合は false
		 */
		public boolean setValue(Intent intent) {
			boolean result = false;
			// getAction is called on the intent before anything else, so the intent must not be
			// null; any other action skips every assignment.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// A missing integer extra falls back to 0 and a missing present flag to false, so
				// absent data looks the same as a real zero.
				status		= intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				health		= intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				level		= intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				scale		= intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				plugged		= intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				voltage		= intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				temperature	= intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				present		= intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
				// getStringExtra returns null when the extra is missing, so technology can change
				// from the constructor's empty string to null, and toString then shows "null".
				technology	= intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				result = true;
			}
			return result;
		}

		/**
		 * バッテリーの充電状況を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーの充電状況
		 */
		public String status() {
			// Any status code without a case returns the empty string; health() works the same
			// way.
			String value = "";
			switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				value = "Unknown";
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				value = "Charging";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				value = "Discharging";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				value = "Not Charging";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				value = "Full";
				break;
			}
			return value;
		}

		/**
		 * バッテリーの状態を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーの状態
		 */
		public String health() {
			String value = "";
			switch (health) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				value = "Unknown";
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				value = "Good";
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				value = "Over Heat";
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				value = "Dead";
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				value = "Over Voltage";
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				value = "Unspecified Failure";
				break;
			}
			return value;
		}

		/**
		 * バッテリーレベル(残量)を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーレベル
		 */
		public String level() {
			return String.valueOf(level);
		}

		/**
		 * バッテリーのスケール(最大レベル)を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーのスケール
		 */
		public String scale() {
			return String.valueOf(scale);
		}

		/**
		 * 充電タイプを返す。<br><br>
		 * public メソッド。
		 * @return 充電タイプ
		 */
		public String plugged() {
			// Only AC and USB have labels; 0, which is left when the extra is missing, and any
			// other plug type return an empty string.
			String value = "";
			switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				value = "AC";
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				value = "USB";
				break;
			}
			return value;
		}

		/**
		 * バッテリーの現在の電圧を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーの現在の電圧
		 */
		public String voltage() {
			return String.valueOf(voltage);
		}

		/**
		 * バッテリーの現在の温度を返す。<br><br>
		 * public メソッド。
		 * @return バッテリーの現在の温度
		 */
		public String temperature() {
			// The float cast keeps the decimal: a stored 315 gives 31.5 and returns "31.5", where
			// integer division would give 31.
			return String.valueOf((float)temperature / 10);
		}

		/**
		 * バッテリー存在の有無を返す。<br><br>
		 * public メソッド。
		 * @return バッテリー存在の有無
		 */
		public String present() {
			return String.valueOf(present);
		}

		/**
		 * バッテリーのテクノロジーを返す。<br><br>
		 * public メソッド。
		 * @return バッテリーのテクノロジー
		 */
		public String technology() {
			return technology;
		}

		@Override
		public String toString() {
			// Goes through the formatting accessors, so unmatched codes appear as empty values and
			// the temperature appears divided by ten.
			StringBuilder info = new StringBuilder();
			info.append("BatteryInfo ")
				.append("[status=").append(status())
				.append(", health=").append(health())
				.append(", level=").append(level())
				.append(", scale=").append(scale())
				.append(", plugged=").append(plugged())
				.append(", voltage=").append(voltage())
				.append(", temperature=").append(temperature())
				.append(", present=").append(present())
				.append(", technology=").append(technology())
				.append("]");
			return info.toString();
		}
	}
}
