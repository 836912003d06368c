/*
 * Tests the rules of a run against a game that RunActivityTest.start has just reset. These cover
 * how level.returntile picks segments, with plain ones, biome stretches and power-ups, and the
 * layout every segment shares. They also cover how level.returnpic maps tile ids to images by
 * biome, segment and position, landing or crashing when falling, and where score.calcscores places
 * a new score. Tests set the shared static fields they depend on before calling into the game.
 */
package org.galronor.alexander.fuchs.free;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules that the run rests on, on a game screen that has drawn its first frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class levelTest {
	/**
	 * Used only for its setup, frame stepping and tile size; the JUnit runner does not run it
	 * here.
	 */
	RunActivityTest game = new RunActivityTest();

	@Before
	public void start() throws Exception {
		game.start();
	}

	@Test
	public void returntilePicksSegmentsAndBiomeStretches() {
		List<int[]> plain = Arrays.asList(level.plain), power_ups = Arrays.asList(level.power_ups);
		biom.active_biom = "sand";
		biom.biom_count = 0;
		draw.power_up_available = 0;
		for (int k = 1; k <= 6; k++)
			assertTrue(plain.contains(level.returntile(level.level_1, 1)));
		// The next two picks are the sand biome's stretch, in order.
		assertSame(level.sand_1, level.returntile(level.level_1, 1));
		assertSame(level.sand_2, level.returntile(level.level_1, 1));
		draw.power_up_available = 10;
		// A pending power-up yields a power-up segment, and by now biom_count has reached 1.
		assertTrue(power_ups.contains(level.returntile(level.level_1, 1)));
		assertEquals(1, biom.biom_count);
		for (int k = 0; k < 100; k++) {
			biom.set_biom();
			// None of 100 biome picks is snow or icy_dirt.
			assertFalse(biom.active_biom.equals("snow") || biom.active_biom.equals("icy_dirt"));
		}
	}

	@Test
	public void everySegmentHasGroundAndRoomToJump() {
		int[][] stretches = { level.sand_1, level.sand_2, level.stone_1, level.stone_2, level.gravel_1, level.gravel_2,
				level.snow_1, level.snow_2, level.dirt_1, level.dirt_2, level.icy_dirt_1, level.icy_dirt_2,
				level.level_tile_7, level.level_tile_8 };
		List<int[]> all = new java.util.ArrayList<int[]>(Arrays.asList(stretches));
		all.addAll(Arrays.asList(level.plain));
		all.addAll(Arrays.asList(level.power_ups));
		for (int[] segment : all) {
			// Each segment holds level.tiles + 1 ids.
			assertEquals(level.tiles + 1, segment.length);
			for (int i = 0; i < 70; i++)
				assertEquals(0, segment[i]);
			for (int i = 90; i < 100; i++)
				assertTrue(Arrays.asList(1, 2, 13).contains(segment[i]));
		}
	}

	@Test
	public void returnpicMapsTiles() {
		// returnpic takes a tile id, a segment number and an index within that segment.
		biom.active_biom = "dirt";
		assertSame(tb.air, level.returnpic(0, 1, 0));
		assertSame(tb.dirt, level.returnpic(1, 1, 95));
		assertSame(tb.gras, level.returnpic(2, 1, 95));
		assertSame(tb.up, level.returnpic(3, 1, 85));
		assertSame(block_icy_dirt.block, level.returnpic(13, 1, 85));
		assertSame(block_deco.block_corn, level.returnpic(14, 1, 85));
		// Ids 14 and 15 both map to the corn decoration.
		assertSame(block_deco.block_corn, level.returnpic(15, 1, 85));
		assertSame(block_deco.block_gras, level.returnpic(16, 1, 85));
		assertSame(block_deco.block_mushroom, level.returnpic(17, 1, 85));
		assertSame(item_no_collision.item, level.returnpic(18, 1, 85));
		biom.active_biom = "icy_dirt";
		// In the icy_dirt biome, id 2 is drawn as the icy dirt block instead of grass.
		assertSame(block_icy_dirt.block, level.returnpic(2, 1, 95));
		level.level_2 = level.level_tile_5;
		level.level_3 = level.level_tile_6;
		assertSame(tb.portal_1_1, level.returnpic(4, 2, 75));
		assertSame(tb.portal_1_2, level.returnpic(4, 2, 85));
		assertSame(tb.portal_2_1, level.returnpic(5, 3, 77));
		assertSame(tb.portal_2_2, level.returnpic(5, 3, 87));
		// Which portal image is returned depends on the segment number and the index, as these
		// pairs show.
		assertSame(tb.portal_1_1, level.returnpic(4, 3, 5));
	}

	@Test
	public void fallingLandsOnATileButADeepHitEndsTheRun() {
		float t = game.t;
		draw.falling = true;
		RunActivity.jump = true;
		draw.jump_times = 30;
		// Falling from 4 pixels above the ground lands him with his feet at 9t.
		draw.man_h = 7 * t - 4;
		game.frames(1);
		assertFalse(draw.end);
		assertFalse(RunActivity.jump);
		assertEquals(9 * t, draw.man_h + 2 * t, 1.5);

		// A feet position 12 * multiplie below the ground is too deep to land from, and the run
		// ends.
		draw.man_h = 7 * t + 12 * calc_pixels.multiplie;
		game.frames(1);
		assertTrue(draw.end);
	}

	@Test
	public void scoreBands() {
		// A full table from 100 down to 20 in steps of 20.
		score.score1 = 100; score.score2 = 80; score.score3 = 60; score.score4 = 40; score.score5 = 20;
		score.name = "A"; score.name2 = "B"; score.name3 = "C"; score.name4 = "D"; score.name5 = "E";
		Dialog notice = ShadowDialog.getLatestDialog();
		draw.pixels_moved = 80 * game.t;
		score.calcscores();
		// 80 only ties the second row and 10 is below the fifth, so neither opens a name dialog.
		assertSame(notice, ShadowDialog.getLatestDialog());
		draw.pixels_moved = 10 * game.t;
		score.calcscores();
		assertSame(notice, ShadowDialog.getLatestDialog());

		draw.pixels_moved = 70 * game.t;
		score.calcscores();
		// 70 falls between 80 and 60, so it opens the dialog with an empty name field.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("", ((EditText) dialog.findViewById(R.id.editText1)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertEquals("A", score.name3);
		// The new score becomes third and the old third and fourth move down one row; 20 drops off
		// the table.
		assertEquals(70, score.score3);
		assertEquals(60, score.score4);
		assertEquals("C", score.name4);
		assertEquals(40, score.score5);
		assertEquals(80, score.scores.getInt("SCORE2", 0));
		assertEquals(60, score.scores.getInt("SCORE4", 0));
		// The same rows are also written to the "scores" preferences.
		assertEquals("A", score.scores.getString("NAME3", null));

		draw.pixels_moved = 150 * game.t;
		score.calcscores();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals(150, score.score1);
		assertEquals(100, score.score2);
		// 150 becomes first and pushes every row down one place.
		assertEquals(70, score.score4);
	}
}
