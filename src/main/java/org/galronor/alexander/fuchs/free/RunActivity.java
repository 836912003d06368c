/*
 * Runs the game screen: it sets up a full-screen view, records the display size in static fields,
 * loads five saved name and score pairs into score's static fields, and plays looping background
 * music. Touches drive the game through static flags in draw and in this class: they either arm a
 * jump or, once draw.end is set and draw.touchable allows it, raise reset. The pause image and the
 * MENU key toggle a menu of resume, restart and quit buttons, and the resume paths start the music
 * again. Lifecycle callbacks stop, release and recreate the single static MediaPlayer.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class RunActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {
	/**
	 * Raised by a touch after a run ends and by quit, restart and back; this class never sets it
	 * back to false.
	 */
	static boolean reset = false;
	/**
	 * True while a jump is in progress; only a touch made while it is false starts a new jump, and
	 * this class never clears it.
	 */
	static boolean jump = false;

	View mainView;
	/**
	 * Static copy of the current activity, returned by getContext(); onCreate sets it before the
	 * first call to getContext().
	 */
	private static Context mContext;

	static Button resume_button;
	static Button restart_button;
	static Button quit_button;
	static ImageView pause_button;
	static ImageView facebook_button;
	/**
	 * Shared pause state: the pause image and the MENU key toggle it, and resume, restart and quit
	 * clear it.
	 */
	static boolean pause = false;
	static MediaPlayer mp;
	/**
	 * Display size in pixels, read once in onCreate; one tenth of height is passed to tb.score for
	 * the shared message.
	 */
	static int width;
	static int height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = getLayoutInflater().inflate(R.layout.main, null);
		mainView.setOnTouchListener(this);

		// Must run before setContentView below, because Android rejects window features once
		// content has been added; inflating the view earlier does not add it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must be set before getContext() is used on the next line, or the first launch would read
		// a null context.
		mContext = this;

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		width = display.getWidth();
		height = display.getHeight();

		setContentView(mainView);

		pause_button = findViewById(R.id.pause);
		pause_button.setOnClickListener(this);

		resume_button = findViewById(R.id.resume);
		resume_button.setOnClickListener(this);
		// The pause menu and the share button start hidden, so only the pause image shows at
		// launch.
		resume_button.setVisibility(View.GONE);
		restart_button = findViewById(R.id.restart);
		restart_button.setOnClickListener(this);
		restart_button.setVisibility(View.GONE);

		quit_button = findViewById(R.id.quit);
		quit_button.setOnClickListener(this);
		quit_button.setVisibility(View.GONE);

		facebook_button = findViewById(R.id.facebook);
		facebook_button.setOnClickListener(this);
		facebook_button.setVisibility(View.GONE);

		// The five score slots are loaded into score's static fields. A missing key gives "" and
		// 0. Slot one is stored under "NAME" and "SCORE", without a number.
		score.scores = getContext().getSharedPreferences("scores",
				Context.MODE_PRIVATE);
		score.scores.edit();

		score.name = score.scores.getString("NAME", "");
		score.score1 = score.scores.getInt("SCORE", 0);

		score.name2 = score.scores.getString("NAME2", "");
		score.score2 = score.scores.getInt("SCORE2", 0);

		score.name3 = score.scores.getString("NAME3", "");
		score.score3 = score.scores.getInt("SCORE3", 0);

		score.name4 = score.scores.getString("NAME4", "");
		score.score4 = score.scores.getInt("SCORE4", 0);

		score.name5 = score.scores.getString("NAME5", "");
		score.score5 = score.scores.getInt("SCORE5", 0);

		// Hardware volume keys now adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction of the music stream's maximum, and the player gets half of it: a stream volume
		// of 6 out of 15 gives 0.4 here and 0.2 for the player.
		float volume = actualVolume / maxVolume;

		mp = MediaPlayer.create(this.getBaseContext(), R.raw.sound);
		mp.setVolume(volume / 2, volume / 2);
		mp.start();
		mp.setLooping(true);
		
		texture_pack_helper.load(this);
	}

	public static Context getContext() {
		return mContext;
	}

	public boolean onTouch(View view, MotionEvent event) {

		Log.d("touch", "touched");
		// After a run has ended, a touch restarts only when draw.touchable is set; it shows the
		// pause image again and hides the share button.
		if (draw.end) {

			if (draw.touchable) {
				reset = true;
				pause_button.setVisibility(View.VISIBLE);
				facebook_button.setVisibility(View.GONE);
			}

		} else if (!jump) {
			// A new jump starts its counter at zero and cancels any fall in draw; while jump stays
			// true, further touches here do nothing.
			jump = true;
			draw.jump_times = 0;
			draw.falling = false;
			Log.d("jump", String.valueOf(jump));
		}

		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

	/**
	 * Pausing pauses the player, so that MENU can start it again. Every other resume path releases
	 * it and creates a new MediaPlayer.
	 */
	public void onClick(View view) {
		if (view == pause_button) {
			if (!pause) {
				pause = true;
				draw.one_more_time = 0;
				resume_button.setVisibility(View.VISIBLE);
				restart_button.setVisibility(View.VISIBLE);
				quit_button.setVisibility(View.VISIBLE);
				mp.pause();
			} else {
				pause = false;
				resume_button.setVisibility(View.GONE);
				restart_button.setVisibility(View.GONE);
				quit_button.setVisibility(View.GONE);
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				float actualVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				float maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = actualVolume / maxVolume;

				mp.release();
				mp = MediaPlayer.create(this.getBaseContext(), R.raw.sound);
				mp.setVolume(volume / 2, volume / 2);
				mp.start();
				mp.setLooping(true);
			}
		}

		// Quit, like back, raises reset before finish(); the music then stops through onPause,
		// onStop and onDestroy.
		if (view == quit_button) {
			pause = false;
			reset = true;
			finish();
		}

		// Restart differs from resume only in raising reset; both hide the menu and recreate the
		// player at the current stream volume.
		if (view == restart_button) {
			pause = false;
			reset = true;
			resume_button.setVisibility(View.GONE);
			restart_button.setVisibility(View.GONE);
			quit_button.setVisibility(View.GONE);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;

			mp.release();
			mp = MediaPlayer.create(this.getBaseContext(), R.raw.sound);
			mp.setVolume(volume / 2, volume / 2);
			mp.start();
			mp.setLooping(true);
		}

		if (view == resume_button) {
			pause = false;
			resume_button.setVisibility(View.GONE);
			restart_button.setVisibility(View.GONE);
			quit_button.setVisibility(View.GONE);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;

			mp.release();
			mp = MediaPlayer.create(this.getBaseContext(), R.raw.sound);
			mp.setVolume(volume / 2, volume / 2);
			mp.start();
			mp.setLooping(true);
		}

		// Opens facebook_post with a message holding the score that tb.score computes from
		// draw.pixels_moved and one tenth of the screen height.
		if (view == facebook_button) {
			Intent in = new Intent(this, facebook_post.class);
			in.putExtra("facebookMessage",
					"Hey I'm playing Run for Android . I bet you can't beat my score of "
		+ tb.score(draw.pixels_moved, RunActivity.height / 10f) + " m .");
			startActivity(in);
		}
	}

	@Override
	public void onBackPressed() {
		reset = true;
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only MENU is handled here, and it toggles pause like the pause image. On resume it
		// starts the paused player with start() rather than creating a new one. Any other key goes
		// to the default handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:

			if (!pause) {
				pause = true;
				draw.one_more_time = 0;
				resume_button.setVisibility(View.VISIBLE);
				restart_button.setVisibility(View.VISIBLE);
				quit_button.setVisibility(View.VISIBLE);
				mp.pause();
			} else {
				pause = false;
				resume_button.setVisibility(View.GONE);
				restart_button.setVisibility(View.GONE);
				quit_button.setVisibility(View.GONE);
				mp.start();
			}
			consumed = true;
			break;

		}

		if (consumed) {
			return consumed;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onDestroy() // Stop MediaPlayer.
	{
		super.onDestroy();

		// stop() is allowed on a player that is already stopped, so onPause, onStop and onDestroy
		// can all call it in sequence. The player is released with the screen.
		mp.stop();
		mp.release();

	}

	@Override
	public void onStop() // Stop MediaPlayer.
	{

		super.onStop();

		mp.stop();

	}

	@Override
	public void onPause() // Stop MediaPlayer.
	{
		super.onPause();

		mp.stop();

	}

	@Override
	public void onResume() // Start MediaPlayer.
	{
		super.onResume();

		// Scores are read again on every resume, so values stored while the screen was away are
		// shown; on first launch this repeats the load done in onCreate.
		score.scores = getContext().getSharedPreferences("scores",
				Context.MODE_PRIVATE); // Allow for reading of saved scores.
		score.scores.edit();

		score.name = score.scores.getString("NAME", "");
		score.score1 = score.scores.getInt("SCORE", 0);

		score.name2 = score.scores.getString("NAME2", "");
		score.score2 = score.scores.getInt("SCORE2", 0);

		score.name3 = score.scores.getString("NAME3", "");
		score.score3 = score.scores.getInt("SCORE3", 0);

		score.name4 = score.scores.getString("NAME4", "");
		score.score4 = score.scores.getInt("SCORE4", 0);

		score.name5 = score.scores.getString("NAME5", "");
		score.score5 = score.scores.getInt("SCORE5", 0);

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // Get the volume
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;

		// The previous player, left stopped by onPause or still playing from onCreate, is released
		// and a fresh one is made.
		mp.release();
		mp = MediaPlayer.create(this.getBaseContext(), R.raw.sound);
		mp.setVolume(volume / 2, volume / 2);
		mp.start();
		mp.setLooping(true);

	}
}
