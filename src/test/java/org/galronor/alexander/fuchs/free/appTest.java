/*
 * Tests the start menu, reached through the launcher Intent the manifest declares, and the
 * activities it opens. These cover the support notice shown on start, the score, website, play and
 * quit buttons, and the texture-pack button, which only offers the store. They also check the
 * high-score table read from the "scores" preferences. launch is static and is reused by
 * RunActivityTest to reach the Play button.
 */
package org.galronor.alexander.fuchs.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class appTest {

	/** Starts the activity that the manifest names for the launcher. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// The class name is taken from the launcher Intent, so the menu class is found the way the
		// system finds it; setup runs it through to visible.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
	}

	@Test
	public void startMenu() throws Exception {
		ActivityController<? extends Activity> menu = launch();
		Activity a = menu.get();
		// The support notice is shown as soon as the menu opens.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Please support this app"));

		a.findViewById(R.id.score).performClick();
		assertEquals(display_score.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.website).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.run-game.example/", web.getDataString());
		a.findViewById(R.id.play).performClick();
		assertEquals(RunActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Play starts RunActivity and finishes the menu.
		assertTrue(a.isFinishing());

		a = launch().get();
		a.findViewById(R.id.quit).performClick();
		assertTrue(a.isFinishing());
		// Quit finishes the menu without starting anything.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void texturePackButtonOnlyOffersTheFullVersion() throws Exception {
		Activity a = launch().get();
		a.findViewById(R.id.texturepack).performClick();
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please buy the full Version to use this feature", shadowOf(buy).getMessage().toString());
		buy.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dialog's dismissal take effect before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(buy.isShowing());
		// Declining closes the notice and starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.texturepack).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting opens a store page by ACTION_VIEW, and nothing else is started.
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("details?id="));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void highScoreTable() throws Exception {
		Activity a = launch().get();
		// targets from 24 on refuse world-readable preferences
		a.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		a.findViewById(R.id.score).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		Activity table = Robolectric.buildActivity(display_score.class, in).setup().get();
		// Nothing stored yet: the name is empty and the score defaults to 0, giving two spaces
		// between rank and score.
		assertEquals("1.  0", ((TextView) table.findViewById(R.id.textView1)).getText().toString());

		a.getSharedPreferences("scores", Context.MODE_PRIVATE).edit()
				.putString("NAME", "Ann").putInt("SCORE", 90).putString("NAME5", "Eve").putInt("SCORE5", 7).commit();
		table = Robolectric.buildActivity(display_score.class, in).setup().get();
		TextView first = table.findViewById(R.id.textView1);
		assertEquals("1. Ann 90", first.getText().toString());
		assertEquals("5. Eve 7", ((TextView) table.findViewById(R.id.textView5)).getText().toString());
		assertNotNull(first.getTypeface());
		table.findViewById(R.id.button1).performClick();
		assertTrue(table.isFinishing());
	}
}
