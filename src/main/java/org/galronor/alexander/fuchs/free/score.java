/*
 * Decides after a run whether its score earns a place in the five-entry table and, if so, asks for
 * a name in a modal dialog. The score is tb.score of draw.pixels_moved over a tile size of
 * draw.height/10, and five bands pick the slot: above score1, or strictly between two neighbouring
 * entries. When the dialog's button is pressed, the entries below the slot move down one place,
 * the new entry is written, and all ten preference keys are committed. draw.touchable is false
 * while a dialog is open and is set back to true by its button.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps a five-entry score table in static fields, ranked from score1 (best) down to score5, and
 * mirrors it into the scores preferences.
 */
public class score {

	/**
	 * Names start as a single space, so the first dialog ever shown offers that space as its hint,
	 * and an empty entry stores it.
	 */
	static String name=" ",name2=" ",name3=" ",name4=" ",name5=" ";
	/**
	 * All scores start at zero, so a first run scoring 1 or more lands in the top band. A score
	 * equal to any stored entry matches no band, because every comparison is strict.
	 */
	static int score1=0,score2=0,score3=0,score4=0,score5=0;
	/**
	 * Must be assigned before calcscores runs, because the editor is taken from it on the first
	 * line.
	 */
	static SharedPreferences scores;

	/**
	 * calculate new scores
	 */
	public static void calcscores() {
		// One editor serves whichever dialog opens; that dialog's listener puts all ten keys and
		// commits through it.
		final SharedPreferences.Editor prefsEditor=scores.edit();

		// Top band: the new score beats score1. Example: pixels_moved 1234 with draw.height 800
		// gives a tile of 80, and 1234/80 = 15.425 rounds to 15, then draw.ported is added.
		if (tb.score(draw.pixels_moved, draw.height/10.0f)>score1 ){
			final Dialog dialog = new Dialog(RunActivity.getContext());
			dialog.setContentView(R.layout.highscore);
			dialog.setTitle("New Highscore");
			// The dialog is not cancelable, so the back key cannot close it and the button is the
			// only path that sets draw.touchable back to true.
			dialog.setCancelable(false);
			final EditText text = dialog.findViewById(R.id.editText1);
			text.setText("");
			// The hint is the current top name; if the player leaves the field empty, that hint
			// becomes the stored name.
			text.setHint(name);
			Button button = dialog.findViewById(R.id.button1);
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The shift runs from the bottom up so each entry is copied before it is
					// overwritten; the old score5 and name5 are dropped.
					score5=score4;
					name5=name4;
					score4=score3;
					name4=name3;
					score3=score2;
					name3=name2;
					score2=score1;
					// name2 takes the old top name here, before name is replaced below.
					name2=name;
					// The score is computed again at click time, so it reads draw.pixels_moved and
					// draw.ported as they are then.
					score1=tb.score(draw.pixels_moved, draw.height/10.0f);
					if (!(text.getText().toString().equals(""))){
						name=text.getText().toString();
					}else{
						name=text.getHint().toString();
					}
					// All ten keys are rewritten, not only the changed ones, so after commit the
					// preferences mirror the whole table.
					prefsEditor.putString("NAME", name);
					prefsEditor.putInt("SCORE", score1);
					prefsEditor.putString("NAME2", name2);
					prefsEditor.putInt("SCORE2", score2);
					prefsEditor.putString("NAME3", name3);
					prefsEditor.putInt("SCORE3", score3);
					prefsEditor.putString("NAME4", name4);
					prefsEditor.putInt("SCORE4", score4);
					prefsEditor.putString("NAME5", name5);
					prefsEditor.putInt("SCORE5", score5);
					prefsEditor.commit();

					draw.touchable=true;

					dialog.dismiss();
				}
			});
			dialog.show();
			// Input is disabled after show; the listener's draw.touchable = true enables it again
			// once a name is confirmed.
			draw.touchable=false;

		}
		// Second place: lies strictly between score2 and score1. The top entry is written back
		// unchanged.
		if (tb.score(draw.pixels_moved, draw.height/10.0f)>score2 && tb.score(draw.pixels_moved, draw.height/10.0f)<score1){
			final Dialog dialog = new Dialog(RunActivity.getContext());
			dialog.setContentView(R.layout.highscore);
			dialog.setTitle("New Score");
			dialog.setCancelable(false);
			final EditText text = dialog.findViewById(R.id.editText1);
			text.setText("");
			// As in the top band, the hint is the top name, even though this entry goes into
			// name2.
			text.setHint(name);
			Button button = dialog.findViewById(R.id.button1);
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					// Only slots two to five move; score1 and name stay as they are. Example: a
					// table of 50, 30, 20, 10, 0 and a new 40 becomes 50, 40, 30, 20, 10.
					score5=score4;
					name5=name4;
					score4=score3;
					name4=name3;
					score3=score2;
					name3=name2;
					score2=tb.score(draw.pixels_moved, draw.height/10.0f);
					if (!(text.getText().toString().equals(""))){
						name2=text.getText().toString();
					}else{
						name2=text.getHint().toString();
					}
					prefsEditor.putString("NAME", name);
					prefsEditor.putInt("SCORE", score1);
					prefsEditor.putString("NAME2", name2);
					prefsEditor.putInt("SCORE2", score2);
					prefsEditor.putString("NAME3", name3);
					prefsEditor.putInt("SCORE3", score3);
					prefsEditor.putString("NAME4", name4);
					prefsEditor.putInt("SCORE4", score4);
					prefsEditor.putString("NAME5", name5);
					prefsEditor.putInt("SCORE5", score5);
					prefsEditor.commit();

					draw.touchable=true;

					dialog.dismiss();
				}
			});
			dialog.show();
			draw.touchable=false;
		}
		// Third band: strictly between score3 and score2, so score1 and score2 are kept.
		if (tb.score(draw.pixels_moved, draw.height/10.0f)>score3 && tb.score(draw.pixels_moved, draw.height/10.0f)<score2){
			final Dialog dialog = new Dialog(RunActivity.getContext());
			dialog.setContentView(R.layout.highscore);
			dialog.setTitle("New Score");
			dialog.setCancelable(false);

			final EditText text = dialog.findViewById(R.id.editText1);
			text.setText("");
			text.setHint(name);
			Button button = dialog.findViewById(R.id.button1);
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					score5=score4;
					name5=name4;
					score4=score3;
					name4=name3;
					score3=tb.score(draw.pixels_moved, draw.height/10.0f);
					if (!(text.getText().toString().equals(""))){
						name3=text.getText().toString();
					}else{
						name3=text.getHint().toString();
					}
					prefsEditor.putString("NAME", name);
					prefsEditor.putInt("SCORE", score1);
					prefsEditor.putString("NAME2", name2);
					prefsEditor.putInt("SCORE2", score2);
					prefsEditor.putString("NAME3", name3);
					prefsEditor.putInt("SCORE3", score3);
					prefsEditor.putString("NAME4", name4);
					prefsEditor.putInt("SCORE4", score4);
					prefsEditor.putString("NAME5", name5);
					prefsEditor.putInt("SCORE5", score5);
					prefsEditor.commit();

					draw.touchable=true;

					dialog.dismiss();
				}
			});
			dialog.show();
			draw.touchable=false;
		}
		// Fourth band: only the old score4 moves down to slot five, and score4 takes the new
		// value.
		if (tb.score(draw.pixels_moved, draw.height/10.0f)>score4  && tb.score(draw.pixels_moved, draw.height/10.0f)<score3){
			final Dialog dialog = new Dialog(RunActivity.getContext());
			dialog.setContentView(R.layout.highscore);
			dialog.setTitle("New Score");
			dialog.setCancelable(false);
			Button button = dialog.findViewById(R.id.button1);

			final EditText text = dialog.findViewById(R.id.editText1);
			text.setText("");
			text.setHint(name);
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					score5=score4;
					name5=name4;
					score4=tb.score(draw.pixels_moved, draw.height/10.0f);
					if (!(text.getText().toString().equals(""))){
						name4=text.getText().toString();
					}else{
						name4=text.getHint().toString();
					}
					prefsEditor.putString("NAME", name);
					prefsEditor.putInt("SCORE", score1);
					prefsEditor.putString("NAME2", name2);
					prefsEditor.putInt("SCORE2", score2);
					prefsEditor.putString("NAME3", name3);
					prefsEditor.putInt("SCORE3", score3);
					prefsEditor.putString("NAME4", name4);
					prefsEditor.putInt("SCORE4", score4);
					prefsEditor.putString("NAME5", name5);
					prefsEditor.putInt("SCORE5", score5);
					prefsEditor.commit();

					draw.touchable=true;

					dialog.dismiss();
				}
			});
			dialog.show();
			draw.touchable=false;	
		}
		// Last band: the score beats score5 but stays under score4, so it replaces the fifth slot
		// and nothing moves. A score at or below score5 opens no dialog and leaves draw.touchable
		// unchanged.
		if (tb.score(draw.pixels_moved, draw.height/10.0f)>score5 && tb.score(draw.pixels_moved, draw.height/10.0f)<score4){
			final Dialog dialog = new Dialog(RunActivity.getContext());
			dialog.setContentView(R.layout.highscore);
			dialog.setTitle("New Score");
			dialog.setCancelable(false);
			Button button = dialog.findViewById(R.id.button1);

			final EditText text = dialog.findViewById(R.id.editText1);
			text.setText("");
			text.setHint(name);
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					score5=tb.score(draw.pixels_moved, draw.height/10.0f);
					if (!(text.getText().toString().equals(""))){
						name5=text.getText().toString();
					}else{
						name5=text.getHint().toString();
					}
					prefsEditor.putString("NAME", name);
					prefsEditor.putInt("SCORE", score1);
					prefsEditor.putString("NAME2", name2);
					prefsEditor.putInt("SCORE2", score2);
					prefsEditor.putString("NAME3", name3);
					prefsEditor.putInt("SCORE3", score3);
					prefsEditor.putString("NAME4", name4);
					prefsEditor.putInt("SCORE4", score4);
					prefsEditor.putString("NAME5", name5);
					prefsEditor.putInt("SCORE5", score5);
					prefsEditor.commit();

					draw.touchable=true;

					dialog.dismiss();
				}
			});
			dialog.show();
			draw.touchable=false;	
		}
	}

}
