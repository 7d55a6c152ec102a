/*
 * Maps a battery level to the drawable for the current design. The design is held in a
 * process-wide singleton, which both the activity and the widget receiver set before asking for an
 * image.
 */
package jp.alvelio.android.battery2;

public class SrcManager {

	public static final int DEFAULT_DESIGN_ID = SrcManager.Design.SNOWMAN;

	private static SrcManager srcManager = new SrcManager();
	/**
	 * Starts as the snowman design and returns to it whenever the process is recreated; nothing in
	 * this class saves it.
	 */
	private int designId = DEFAULT_DESIGN_ID;

	private SrcManager() {
		// シングルトンクラスのため、生成禁止
	}

	/**
	 * {@link SrcManager} クラスのインスタンスを取得する。
	 * @return {@link SrcManager} クラスのインスタンス
	 */
	public static SrcManager getInstance() {
		return srcManager;
	}

	public int getDesignId() {
		return designId;
	}

	public void setDesignId(int designId) {
		this.designId = designId;
	}

	public int getSrcId(int level) {
		int src;
		// lv is ceil(level / 10): 0 gives 0, 1 to 10 give 1, 11 gives 2 and 100 gives 10. Levels
		// of 0 or below, or above 100, reach the default case and get image 01, the same as 1 to
		// 10.
		int lv = (int) Math.ceil((double) level / 10);
		switch (designId) {
		case Design.SANTA:
			switch (lv) {
			case 2:
				src = R.drawable.santa02;
				break;
			case 3:
				src = R.drawable.santa03;
				break;
			case 4:
				src = R.drawable.santa04;
				break;
			case 5:
				src = R.drawable.santa05;
				break;
			case 6:
				src = R.drawable.santa06;
				break;
			case 7:
				src = R.drawable.santa07;
				break;
			case 8:
				src = R.drawable.santa08;
				break;
			case 9:
				src = R.drawable.santa09;
				break;
			case 10:
				src = R.drawable.santa10;
				break;
			default:
				src = R.drawable.santa01;
				break;
			}
			break;
		case Design.SNOWMAN:
		// Any design id other than SANTA, including unknown ones, uses the snowman images.
		default:
			switch (lv) {
			case 2:
				src = R.drawable.snowman02;
				break;
			case 3:
				src = R.drawable.snowman03;
				break;
			case 4:
				src = R.drawable.snowman04;
				break;
			case 5:
				src = R.drawable.snowman05;
				break;
			case 6:
				src = R.drawable.snowman06;
				break;
			case 7:
				src = R.drawable.snowman07;
				break;
			case 8:
				src = R.drawable.snowman08;
				break;
			case 9:
				src = R.drawable.snowman09;
				break;
			case 10:
				src = R.drawable.snowman10;
				break;
			default:
				src = R.drawable.snowman01;
				break;
			}
			break;
		}
		return src;
	}

	public static class Design {
		public static final int SNOWMAN = 0;
		public static final int SANTA = 1;
	}

}// class SrcManager
