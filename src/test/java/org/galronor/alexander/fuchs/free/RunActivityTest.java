/*
 * Drives the real game screen in Robolectric, starting it the way the menu's Play button does.
 * Each test advances the game by drawing frames onto an off-screen bitmap by hand. It then checks
 * the static state that draw, RunActivity and their helpers share. start is public and leaves a
 * freshly reset run, so levelTest and texture_packTest build on it. Tests may overwrite level
 * segments or draw fields directly to force a situation, and they set RunActivity.reset to begin
 * again.
 */
package org.galronor.alexander.fuchs.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The game screen as the menu's Play starts it, landscape as the manifest asks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RunActivityTest {
	/**
	 * The Intent the menu started, reused to build further RunActivity instances.
	 */
	Intent play;
	RunActivity run;
	draw view;
	Bitmap screen;
	/**
	 * One tile in pixels: a tenth of the screen height, as set in start.
	 */
	float t;

	@Before
	public void start() throws Exception {
		// Gives every MediaPlayer a 1000 ms track, so the game's music can be prepared and played
		// in the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// targets from 24 on refuse world-readable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Activity menu = appTest.launch().get();
		menu.findViewById(R.id.play).performClick();
		play = shadowOf(menu).getNextStartedActivity();
		// setup takes the activity through create, start, resume and visible, so the canvas view
		// exists when it is looked up next.
		run = Robolectric.buildActivity(RunActivity.class, play).setup().get();
		view = (draw) run.findViewById(R.id.canvasview);
		screen = Bitmap.createBitmap(RunActivity.width, RunActivity.height, Bitmap.Config.ARGB_8888);
		// For example, a 720-pixel-high screen gives t = 72, and the man's top then starts at 7t =
		// 504.
		t = RunActivity.height / 10f;
		// what an earlier run left in the shared fields is cleared as quit clears it
		RunActivity.reset = true;
		// Two frames let the view act on the reset before any test reads its fields.
		frames(2);
	}

	/**
	 * Each call draws once onto the shared bitmap, which steps the game by one frame; the pixels
	 * can be inspected afterwards.
	 */
	void frames(int n) {
		for (int k = 0; k < n; k++)
			view.draw(new Canvas(screen));
	}

	/**
	 * A single ACTION_DOWN at the screen centre: a jump during a run, a restart after game over.
	 */
	void touch() {
		run.mainView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
				RunActivity.width / 2, RunActivity.height / 2, 0));
	}

	/**
	 * The distance in metres, computed by tb.score from the pixels scrolled and the tile size.
	 */
	int metres() {
		return tb.score(draw.pixels_moved, t);
	}

	/**
	 * Waits briefly, then runs whatever is queued on the main looper, such as the buttons shown
	 * after game over.
	 */
	void handlerTicks() throws InterruptedException {
		Thread.sleep(80);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The run until its end in the wall of level_tile_4, five tiles ahead. */
	void runIntoWall() {
		// level_1 is the segment under the man at the start, so its wall is reached within the
		// frame limit.
		level.level_1 = level.level_tile_4;
		for (int k = 0; k < 100 && !draw.end; k++)
			frames(1);
		assertTrue(draw.end);
	}

	@Test
	public void runJumpLandAndCrash() {
		// The man's top sits at 7t and his height is 2t, so his feet rest on the ground at 9t.
		assertEquals(7 * t, draw.man_h, 1);
		frames(120);
		// segment 1 scrolled out and was put behind segment 3 with new tiles
		assertEquals(3 * RunActivity.height, draw.loop_1_defaultplace_w, 0.1);
		assertEquals(7 * t, draw.man_h, 1);
		int before = metres();
		// 120 frames of plain running cover at least 11 metres.
		assertTrue(before >= 11);

		touch();
		frames(5);
		float rising = draw.man_h;
		assertTrue(rising < 7 * t);
		touch(); // no second jump in the air
		// Five frames after the first touch the counter reads 5, so the touch in the air did not
		// restart the jump.
		assertEquals(5, draw.jump_times);
		for (int k = 0; k < 40 && RunActivity.jump; k++)
			frames(1);
		assertFalse(RunActivity.jump);
		// on the low block of level_tile_3 or on the ground, never in it
		float feet = draw.man_h + 2 * t;
		// Feet within 1.5 pixels of 8t mean he landed on the low block; within 1.5 pixels of 9t
		// mean he landed on the ground.
		assertTrue(Math.abs(feet - 8 * t) < 1.5 || Math.abs(feet - 9 * t) < 1.5);
		assertFalse(draw.end);
		assertTrue(metres() > before);

		// Pairs of distance in tiles and the speed expected there. Each distance is set 0.6 tiles
		// short of the round number before one frame is drawn.
		int[] steps = { 125, 250, 400, 700 }, speeds = { 6, 7, 8, 10 };
		for (int k = 0; k < 4; k++) {
			draw.pixels_moved = (steps[k] - 0.6f) * t;
			frames(1);
			assertEquals(speeds[k], view.speed, 0);
		}

		// the two-tile wall of level_tile_4 in segment 3
		for (int k = 0; k < 200 && !draw.end; k++)
			frames(1);
		assertTrue(draw.end);
		// man_w + t is the man's front edge; it must stop within 12 pixels of the wall, five tiles
		// into segment 3 at 2 * height.
		assertEquals(2 * RunActivity.height + 5 * t, draw.man_w + t, 12);
	}

	@Test
	public void pickupsAndPortal() {
		level.level_1 = level.level_tile_1_power_up;
		// up_up_and_away leaves 100 once the power-up is taken, and the taken tile is replaced by
		// plain level_tile_1.
		for (int k = 0; k < 60 && draw.up_up_and_away == 100; k++)
			frames(1);
		assertSame(level.level_tile_1, level.level_1);
		level.level_2 = level.level_tile_4;
		frames(45);
		// Flying carries him above the top of the screen, over the wall of level_tile_4, without
		// ending the run.
		assertTrue(draw.man_h < 0);
		assertFalse(draw.end);
		frames(20);
		assertEquals(100, draw.up_up_and_away);
		// When the flight ends, the counter is back at 100 and the man falls.
		assertTrue(draw.falling && RunActivity.jump);

		RunActivity.reset = true;
		frames(2);
		level.level_1 = level.level_tile_3_no_collision;
		level.level_2 = level.level_tile_4;
		for (int k = 0; k < 40 && !item_no_collision.active; k++)
			frames(1);
		// While the no-collision effect is active, tb.man is the man_super image.
		assertSame(tb.man_super, tb.man);
		assertSame(level.level_tile_3, level.level_1);
		// value is the distance in metres at pickup; the effect must last until 20 metres past it,
		// as checked below.
		int taken = item_no_collision.value;
		touch();
		// over the block of level_tile_3, then through the wall in segment 2
		while (draw.man_w < 1.7 * RunActivity.height)
			frames(1);
		assertFalse(draw.end);
		assertTrue(item_no_collision.active);
		while (metres() < taken + 20)
			frames(1);
		assertFalse(item_no_collision.active);
		assertSame(tb.man_normal, tb.man);

		RunActivity.reset = true;
		frames(2);
		level.level_1 = level.level_tile_5;
		touch();
		for (int k = 0; k < 80 && draw.ported == 0; k++)
			frames(1);
		// Entering the portal sets ported to 40 and swaps the next segments for level_tile_8 and
		// level_tile_7.
		assertEquals(40, draw.ported);
		assertSame(level.level_tile_8, level.level_1);
		assertSame(level.level_tile_7, level.level_2);
		assertTrue(draw.man_h < t);
		frames(60);
		// After the portal he drops from near the top and lands on the ground at 9t.
		assertEquals(9 * t, draw.man_h + 2 * t, 1.5);
		assertFalse(draw.end);
		assertTrue(metres() > 40);
	}

	@Test
	public void pauseResumeRestartQuitMenuBack() throws Exception {
		View pause = run.findViewById(R.id.pause), resume = run.findViewById(R.id.resume),
				restart = run.findViewById(R.id.restart), quit = run.findViewById(R.id.quit);
		pause.performClick();
		assertTrue(RunActivity.pause);
		assertEquals(View.VISIBLE, resume.getVisibility());
		assertEquals(View.VISIBLE, restart.getVisibility());
		assertEquals(View.VISIBLE, quit.getVisibility());
		assertFalse(RunActivity.mp.isPlaying());
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// Lets the shadow player act as a real one when it is in the wrong state for a call, as
		// the menu key toggles playback below.
		shadowOf(RunActivity.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The menu key toggles pause just as the pause button does.
		assertTrue(run.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		assertFalse(RunActivity.pause);
		assertTrue(RunActivity.mp.isPlaying());
		assertEquals(View.GONE, quit.getVisibility());

		assertTrue(run.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		assertTrue(RunActivity.pause);
		assertFalse(RunActivity.mp.isPlaying());
		MediaPlayer paused = RunActivity.mp;
		resume.performClick();
		assertFalse(RunActivity.pause);
		assertEquals(View.GONE, resume.getVisibility());
		assertTrue(RunActivity.mp.isPlaying());
		// Resuming releases the paused player and puts a new, playing one in RunActivity.mp.
		assertEquals(State.END, shadowOf(paused).getState());

		frames(30);
		pause.performClick();
		paused = RunActivity.mp;
		restart.performClick();
		MediaPlayer restarted = RunActivity.mp;
		assertFalse(RunActivity.pause);
		frames(1);
		// Restart starts the run again from zero distance and replaces the player once more; both
		// older players end.
		assertEquals(0, draw.pixels_moved, 0);
		assertEquals(State.END, shadowOf(paused).getState());
		assertEquals(State.END, shadowOf(restarted).getState());
		assertTrue(RunActivity.mp.isPlaying());

		pause.performClick();
		paused = RunActivity.mp;
		pause.performClick();
		// A second click on the pause button resumes, like the resume button.
		assertFalse(RunActivity.pause);
		assertTrue(RunActivity.mp.isPlaying());
		assertEquals(State.END, shadowOf(paused).getState());
		pause.performClick();
		quit.performClick();
		assertTrue(run.isFinishing());
		// Quit finishes the activity and sets reset, so the next run starts clean.
		assertTrue(RunActivity.reset);
		assertFalse(RunActivity.pause);

		ActivityController<RunActivity> second = Robolectric.buildActivity(RunActivity.class, play).create();
		MediaPlayer created = RunActivity.mp;
		RunActivity again = second.start().postCreate(null).resume().visible().get();
		// The player created in onCreate is released by the time the second screen is resumed.
		assertEquals(State.END, shadowOf(created).getState());
		RunActivity.reset = false;
		// reset is cleared first so that the back key is shown to set it itself.
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertTrue(RunActivity.reset);
		draw againView = (draw) again.findViewById(R.id.canvasview);
		second.pause().stop().destroy();
		// Destroying the activity releases the player and stops the drawing thread within a
		// second.
		assertEquals(State.END, shadowOf(RunActivity.mp).getState());
		againView.myThread.join(1000);
		assertFalse(againView.myThread.isAlive());
	}

	@Test
	public void gameOverSavesTheScore() throws Exception {
		runIntoWall();
		int metres = metres();
		// The game-over screen is drawn black down to the bottom-left corner.
		assertEquals(Color.BLACK, screen.getPixel(2, RunActivity.height - 2));
		Vibrator vibrator = (Vibrator) run.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		Dialog name = ShadowDialog.getLatestDialog();
		assertTrue(name.isShowing());
		// While the name dialog is up, touches on the game are ignored.
		assertFalse(draw.touchable);
		((EditText) name.findViewById(R.id.editText1)).setText("Bob");
		name.findViewById(R.id.button1).performClick();
		assertTrue(draw.touchable);
		// The score is stored under "SCORE" in the "scores" preferences, and the table shows it as
		// "rank. name metres".
		assertEquals(metres, run.getSharedPreferences("scores", 0).getInt("SCORE", -1));
		Activity table = Robolectric.buildActivity(display_score.class).setup().get();
		assertEquals("1. Bob " + metres, ((TextView) table.findViewById(R.id.textView1)).getText().toString());

		handlerTicks();
		// After game over the share button replaces the pause button; a touch swaps them back and
		// starts a new run.
		assertEquals(View.VISIBLE, RunActivity.facebook_button.getVisibility());
		assertEquals(View.GONE, RunActivity.pause_button.getVisibility());
		touch();
		assertEquals(View.GONE, RunActivity.facebook_button.getVisibility());
		assertEquals(View.VISIBLE, RunActivity.pause_button.getVisibility());
		frames(3);
		assertFalse(draw.end);
		assertTrue(metres() < 2);
	}

	/** On a display whose height is no multiple of ten, where a tenth rounded down gives another score. */
	@Test
	@Config(qualifiers = "w1280dp-h736dp-land")
	public void shareTheScore() throws Exception {
		runIntoWall();
		// A fixed distance whose score in metres depends on t being fractional on this screen; the
		// message must use the same metres() value.
		draw.pixels_moved = 7596;
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		handlerTicks();
		RunActivity.facebook_button.performClick();
		Intent post = shadowOf(run).getNextStartedActivity();
		String message = "Hey I'm playing Run for Android . I bet you can't beat my score of " + metres() + " m .";
		assertEquals(message, post.getStringExtra("facebookMessage"));

		// facebook_post is built from the Intent the share button sent, so it gets the same
		// message extra.
		facebook_post share = Robolectric.buildActivity(facebook_post.class, post).setup().get();
		share.findViewById(R.id.FacebookShareButton).performClick();
		// Share wraps its ACTION_SEND in a chooser Intent, so the send Intent is read from the
		// chooser's EXTRA_INTENT.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());

		share = Robolectric.buildActivity(facebook_post.class, post).setup().get();
		share.findViewById(R.id.FacebookShareNotButton).performClick();
		// The other button starts nothing and still finishes.
		assertNull(shadowOf(share).getNextStartedActivity());
		assertTrue(share.isFinishing());
	}
}
