/*
 * Holds icy dirt's tile id, 13, and the bitmap biom uses for it.
 */
package org.galronor.alexander.fuchs.free;

import android.graphics.Bitmap;

public class block_icy_dirt {

	static Bitmap block;
	static int id = 13;

	public void load() {
	}

}
