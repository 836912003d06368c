/*
 * Shows a full-screen list of the five stored high scores, read from the private "scores"
 * preferences as name and score pairs under the keys NAME/SCORE and NAME2/SCORE2 through
 * NAME5/SCORE5. Each row is styled with the same asset font, black text and size 60. Tapping the
 * button or pressing back closes the screen.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class display_score extends Activity implements OnClickListener {
	Button back;
	static SharedPreferences scores;
	
	TextView txt1, txt2, txt3, txt4, txt5;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title feature must be requested before setContentView, or Android throws when the
		// window is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.display_highscore);
		back = findViewById(R.id.button1);
		back.setOnClickListener(this);
		
		// The static field is reassigned each time this screen is created, so it points at the
		// latest preferences handle.
		scores = getSharedPreferences("scores", MODE_PRIVATE);
		txt1 = findViewById(R.id.textView1);
		txt2 = findViewById(R.id.textView2);
		txt3 = findViewById(R.id.textView3);
		txt4 = findViewById(R.id.textView4);
		txt5 = findViewById(R.id.textView5);
		
		// Rank 1 uses the unsuffixed keys; a missing entry falls back to an empty name and 0,
		// giving "1.  0".
		txt1.setText("1. " + scores.getString("NAME", "") + " " + String.valueOf(scores.getInt("SCORE", 0)));
		txt2.setText("2. " + scores.getString("NAME2", "") + " " + String.valueOf(scores.getInt("SCORE2", 0)));
		txt3.setText("3. " + scores.getString("NAME3", "") + " " + String.valueOf(scores.getInt("SCORE3", 0)));
		txt4.setText("4. " + scores.getString("NAME4", "") + " " + String.valueOf(scores.getInt("SCORE4", 0)));
		txt5.setText("5. " + scores.getString("NAME5", "") + " " + String.valueOf(scores.getInt("SCORE5", 0)));
		
		txt1.setTypeface(Typeface.createFromAsset(getAssets(), "game_over.ttf"));
		txt2.setTypeface(Typeface.createFromAsset(getAssets(), "game_over.ttf"));
		txt3.setTypeface(Typeface.createFromAsset(getAssets(), "game_over.ttf"));
		txt4.setTypeface(Typeface.createFromAsset(getAssets(), "game_over.ttf"));
		txt5.setTypeface(Typeface.createFromAsset(getAssets(), "game_over.ttf"));
		
		txt1.setTextColor(Color.BLACK);
		txt2.setTextColor(Color.BLACK);
		txt3.setTextColor(Color.BLACK);
		txt4.setTextColor(Color.BLACK);
		txt5.setTextColor(Color.BLACK);
		
		txt1.setTextSize(60);
		txt2.setTextSize(60);
		txt3.setTextSize(60);
		txt4.setTextSize(60);
		txt5.setTextSize(60);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the screen.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
