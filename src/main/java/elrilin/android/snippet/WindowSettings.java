/*
 * Static helpers that apply window flags, title-bar removal, a fixed orientation or a title to a
 * given Activity, choosing the action from this class's integer constants. The class cannot be
 * instantiated, and an unrecognised constant does nothing.
 */
package elrilin.android.snippet;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activityのウィンドウ設定を行う。
 */
public final class WindowSettings {

	// 画面操作・表示(オリジナル)に対する値
	public static final int CONFIG_DEFAULT						= 0;
	/**
	 * These values name combinations: both fullscreen modes also remove the title bar, and each
	 * KEEP_SCREEN_ON variant adds FLAG_KEEP_SCREEN_ON to its base mode.
	 */
	public static final int CONFIG_KEEP_SCREEN_ON				= 1;
	public static final int CONFIG_FULLSCREEN					= 2;
	public static final int CONFIG_FULLSCREEN_KEEP_SCREEN_ON	= 3;
	public static final int CONFIG_NO_TITLEBAR					= 4;
	public static final int CONFIG_NO_TITLEBAR_KEEP_SCREEN_ON	= 5;

	// 画面の向きに対する値
	public static final int FLAG_DEFAULT_ORIENTATION			= 0;
	public static final int FLAG_LANDSCAPE						= 1;
	public static final int FLAG_PORTRAIT						= 2;

	private WindowSettings() {
		// インスタンス化禁止
	}

	/**
	 * ウィンドウの位置・大きさ・見た目を変更する。
	 * @param activity ウィンドウを変更するActivity
	 * @param config ウィンドウの状態に対応したconfig値
	 */
	public static void setWindowMode(Activity activity, int config) {
		// requestWindowFeature works only before the activity's content view is set, and the
		// platform throws if it is called later, so modes that remove the title bar must be
		// applied early in onCreate.
		Window window = activity.getWindow();
		switch (config) {
		case CONFIG_KEEP_SCREEN_ON:
			// スクリーンロックを発生させない／画面を消さない
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			break;
		case CONFIG_FULLSCREEN:
			// 全画面モード
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			break;
		case CONFIG_FULLSCREEN_KEEP_SCREEN_ON:
			// 全画面モード/スクリーンロックを発生させない／画面を消さない
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			break;
		case CONFIG_NO_TITLEBAR:
			// タイトルバーを消す
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			break;
		case CONFIG_NO_TITLEBAR_KEEP_SCREEN_ON:
			// タイトルバーを消す/スクリーンロックを発生させない／画面を消さない
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			break;
		case CONFIG_DEFAULT:
		default:
			// default処理なし
			break;
		}
	}

	/**
	 * 画面の向きを変更する。
	 * @param activity 画面の向きを変更するActivity
	 * @param flag 画面の向きに対応したflag値
	 */
	public static void setOrientation(Activity activity, int flag) {
		// Only LANDSCAPE and PORTRAIT change anything; FLAG_DEFAULT_ORIENTATION and unknown values
		// leave whatever orientation the activity already requested.
		switch (flag) {
		case FLAG_LANDSCAPE:
			// 横画面固定
			activity.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case FLAG_PORTRAIT:
			// 縦画面固定
			activity.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case FLAG_DEFAULT_ORIENTATION:
		default:
			// default処理なし
			break;
		}
	}

	/**
	 * アクションタイトルを変更する。
	 * @param activity タイトルを変更するActivity
	 * @param title タイトル
	 * @param titleColor タイトル色
	 */
	public static void setTitleBar(
			Activity activity, String title, int titleColor) {
		// Sets the title text, then passes the colour int straight to setTitleColor.
		activity.setTitle(title);
		activity.setTitleColor(titleColor);
	}
}
