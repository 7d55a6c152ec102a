/*
 * Checks how SrcManager maps a design and a battery level to a drawable id, with no Android
 * runtime needed. The instance is shared, so each test first sets the design it relies on.
 */
package jp.alvelio.android.battery2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SrcManagerTest {

	private final SrcManager src = SrcManager.getInstance();

	@Test
	public void levelTensRoundedUpPickImage() {
		src.setDesignId(SrcManager.Design.SANTA);
		assertEquals(R.drawable.santa01, src.getSrcId(0));
		assertEquals(R.drawable.santa01, src.getSrcId(1));
		// Levels are rounded up to tens: 10 stays in band 01, and 11 moves to 02.
		assertEquals(R.drawable.santa01, src.getSrcId(10));
		assertEquals(R.drawable.santa02, src.getSrcId(11));
		assertEquals(R.drawable.santa10, src.getSrcId(100));
		assertEquals(R.drawable.santa01, src.getSrcId(101));

		src.setDesignId(SrcManager.Design.SNOWMAN);
		assertEquals(R.drawable.snowman01, src.getSrcId(10));
		assertEquals(R.drawable.snowman02, src.getSrcId(11));
		assertEquals(R.drawable.snowman10, src.getSrcId(100));
	}

	@Test
	public void unknownDesignFallsBackToSnowman() {
		src.setDesignId(7);
		assertEquals(R.drawable.snowman05, src.getSrcId(45));
	}
}
