/*
 * Checks that getScaledFont gives the scaled base over a smaller current size, and a larger
 * current size unchanged.
 */
package dalbeTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SampleUtilTest {

	@Test
	public void scaledFontIsTheLargerOfCurrentSizeAndScaledBase() {
		assertEquals(12 * SampleUtil.getDPIScalingMultiplier(), SampleUtil.getScaledFont(1, 12), 0);
		assertEquals(40, SampleUtil.getScaledFont(40, 12), 0);
	}
}
