/*
 * Chooses which biome the level generator draws and maps tile ids to that biome's bitmaps.
 * get_biom counts its calls in a shared static counter. On the seventh and eighth call of each
 * cycle it swaps the caller's level for the current biome's two special segments, and the call
 * after that picks a new biome at random through set_biom. manipulate_biom turns tile ids 1, 2 and
 * block_deco.id into the bitmap for the active biome.
 */
package org.galronor.alexander.fuchs.free;

import android.graphics.Bitmap;

public class biom {
	static String active_biom = "stone";
	static int biom_count = 0;

	/**
	 * Trace from a count of 0: calls one to six return level_given unchanged, the seventh returns
	 * the biome's _1 array and the eighth its _2 array. The ninth finds the count at 8, picks a
	 * new biome, resets to 0 and counts up to 1, so the cycle repeats every eight calls.
	 */
	public static int[] get_biom(int[] level_given) {
		if (biom_count >= 8) {
			set_biom();

			biom_count = 0;

		}

		if (biom_count < 8) {
			biom_count++;

		}

		if (biom_count == 7) {
			if (active_biom.equals("sand")) {
				level_given = level.sand_1;
			}
			if (active_biom.equals("stone")) {
				level_given = level.stone_1;
			}
			if (active_biom.equals("gravel")) {
				level_given = level.gravel_1;
			}
			if (active_biom.equals("snow")) {
				level_given = level.snow_1;
			}
			if (active_biom.equals("dirt")) {
				level_given = level.dirt_1;
			}
			if (active_biom.equals("icy_dirt")) {
				level_given = level.icy_dirt_1;
			}
		}

		if (biom_count == 8) {
			if (active_biom.equals("sand")) {
				level_given = level.sand_2;
			}
			if (active_biom.equals("stone")) {
				level_given = level.stone_2;
			}
			if (active_biom.equals("gravel")) {
				level_given = level.gravel_2;
			}
			if (active_biom.equals("snow")) {
				level_given = level.snow_2;
			}
			if (active_biom.equals("dirt")) {
				level_given = level.dirt_2;
			}
			if (active_biom.equals("icy_dirt")) {
				level_given = level.icy_dirt_2;
			}
		}
		return level_given;

	}

	/**
	 * Returns null for any other tile id or biome name; icy_dirt uses plain dirt for tile 1 and
	 * block_icy_dirt's bitmap for tile 2.
	 */
	public static Bitmap manipulate_biom(int level_nr) {
		if (level_nr == 1) {

			if (active_biom.equals("stone")) {
				return tb.stone;
			}
			if (active_biom.equals("sand")) {
				return tb.sand;
			}
			if (active_biom.equals("gravel")) {
				return tb.gravel;
			}
			if (active_biom.equals("snow")) {
				return tb.snow;
			}
			if (active_biom.equals("dirt")) {
				return tb.dirt;
			}
			if (active_biom.equals("icy_dirt")) {
				return tb.dirt;
			}
		}
		if (level_nr == 2) {

			if (active_biom.equals("stone")) {
				return tb.stone;
			}
			if (active_biom.equals("sand")) {
				return tb.sand;
			}
			if (active_biom.equals("gravel")) {
				return tb.gravel;
			}
			if (active_biom.equals("snow")) {
				return tb.snow;
			}
			if (active_biom.equals("dirt")) {
				return tb.gras;
			}
			if (active_biom.equals("icy_dirt")) {
				return block_icy_dirt.block;
			}
		}

		if (level_nr == block_deco.id) {

			if (active_biom.equals("stone")) {
				return block_deco.block;
			}
			if (active_biom.equals("sand")) {
				return block_deco.block_gras;
			}
			if (active_biom.equals("gravel")) {
				return block_deco.block_mushroom;
			}
			if (active_biom.equals("snow")) {
				return block_deco.block_mushroom;
			}
			if (active_biom.equals("dirt")) {
				return block_deco.block_corn;
			}
			if (active_biom.equals("icy_dirt")) {
				return block_deco.block_mushroom;
			}
		}

		return null;

	}

	public static void set_biom() {

		// A value outside 0 to 5 leaves the biome as it was, and a draw of 3 or 5 recurses until
		// some other value comes up.
		int rand = tb.random(0, 6);

		// the snow biomes (3 and 5) are skipped by drawing again
		if (rand == 0)
			active_biom = "stone";
		if (rand == 1)
			active_biom = "sand";
		if (rand == 2)
			active_biom = "gravel";
		if (rand == 3)
			set_biom();
		if (rand == 4)
			active_biom = "dirt";
		if (rand == 5)
			set_biom();

	}

}
