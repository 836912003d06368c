/*
 * Stores the ratio of a height to 480 pixels, so a 960-pixel height gives 2.
 */
package org.galronor.alexander.fuchs.free;

public class calc_pixels {
	static float multiplie = 1;

	public static void calc(float height) {
		multiplie = height / 480;
	}
}
