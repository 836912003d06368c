/*
 * Shows the start menu: it opens full screen, starts an analytics session, and shows a dialog that
 * promotes the full version. Its buttons start the game screen and close this menu, open the high
 * score screen, show a dialog linking to the store listing, open the game's website, or finish the
 * activity. The analytics session begun in onCreate ends in onDestroy, and several buttons log a
 * named event before they act.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class app extends Activity implements View.OnClickListener {
	Button play_button;

	Button quit_button;
	Button highscore_button;
	TextView link;
	Button texture_pack_button;

	@Override
	public void onCreate(Bundle savedInstanceState) // runs at start up
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.app);

		play_button = findViewById(R.id.play);
		play_button.setOnClickListener(this);

		highscore_button = findViewById(R.id.score);
		highscore_button.setOnClickListener(this);

		quit_button = findViewById(R.id.quit);
		quit_button.setOnClickListener(this);

		texture_pack_button = findViewById(R.id.texturepack);
		texture_pack_button.setOnClickListener(this);

		link = findViewById(R.id.website);
		link.setOnClickListener(this);

		// The session opened here stays open until onDestroy ends it.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		new AlertDialog.Builder(this)
				.setMessage(
						"Please support this app and buy the full-version. This demo version has no texture-packs and has less random level options.Also the snow biom is disabled.")
				.setNeutralButton("OK", null).show();

	}

	public void onClick(View view) {
		if (view == play_button) {
			FlurryAgent.logEvent("Play");
			Intent in = new Intent(this, RunActivity.class);
			startActivity(in);
			// The menu finishes after starting the game, so pressing back in the game does not
			// come back to this menu.
			finish();
		}

		if (view == quit_button) {

			finish();

		}

		if (view == highscore_button) {
			FlurryAgent.logEvent("Highscore");
			Intent in = new Intent(this, display_score.class);
			startActivity(in);
		}
		if (view == texture_pack_button) {
			// The positive button opens the full version's store page in whatever app handles the
			// link, and cancel only closes the dialog. The event below is logged as soon as the
			// dialog shows, whichever button is pressed.
			new AlertDialog.Builder(this)
					.setMessage(
							"Please buy the full Version to use this feature")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent i = new Intent(
											Intent.ACTION_VIEW);
									i.setData(Uri
											.parse("https://play.google.com/store/apps/details?id=com.example.run.full"));
									startActivity(i);
									dialog.dismiss();
								}

							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
			FlurryAgent.logEvent("Texture Pack");
		}

		if (view == link) {

			String url = "http://www.run-game.example/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

	}

	@Override
	public void onDestroy() {
		FlurryAgent.onEndSession(this);
		Log.d("analytics", "Data has been sent !!!");

		super.onDestroy();
	}
}
