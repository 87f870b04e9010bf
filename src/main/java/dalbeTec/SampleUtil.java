package dalbeTec;

import java.awt.Toolkit;

/**
 * Screen scaling shared by the samples, for window sizes and menu fonts.
 */
public class SampleUtil {

	/**
	 * The screen's resolution over 96 dpi. For example, 144 dpi gives 1.5.
	 */
	public static double getDPIScalingMultiplier() {
		return Toolkit.getDefaultToolkit().getScreenResolution() / 96.0;
	}

	/**
	 * The font size to use: baseSize scaled by the DPI multiplier, or the component's current
	 * size where that is larger.
	 */
	public static double getScaledFont(int size, int baseSize) {
		return Math.max(size, baseSize * getDPIScalingMultiplier());
	}
}
