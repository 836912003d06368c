/*
 * Tests the texture-pack manager and packs in the game. A zip of solid-colour PNGs and a
 * description is built, then picked through the file chooser that install starts. The install task
 * is run on a paused executor. Tests check the pack list, the pack dialog's activate and delete
 * buttons, and the activated pack's images in a game started with RunActivityTest. The colours are
 * chosen so single pixels show which image was drawn.
 */
package org.galronor.alexander.fuchs.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ipaulpro.afilechooser.FileChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class texture_packTest {
	/**
	 * Pure colours, so a pixel read from the screen can be matched exactly.
	 */
	static final int RED = Color.rgb(255, 0, 0), YELLOW = Color.rgb(255, 255, 0);

	/**
	 * Starts a new entry and writes a solid-colour PNG into it; putNextEntry closes the entry
	 * before, so no explicit close is needed.
	 */
	static void png(ZipOutputStream zip, String name, int w, int h, int color) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		b.compress(Bitmap.CompressFormat.PNG, 100, zip);
	}

	/** Picks a file in the chooser that install opens, and runs the install task. */
	static void pick(texture_pack manager, File file) {
		// With the paused executor the install task waits for runAll; the chooser result is
		// delivered first.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		manager.findViewById(R.id.install).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(FileChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
		// Sends the file's Uri back as if the chooser had returned it, which reaches the manager's
		// onActivityResult.
		shadowOf(manager).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		background.runAll();
		// Idling the looper runs onPostExecute, which reloads the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ActivityController<texture_pack> installRedPack() throws Exception {
		ActivityController<texture_pack> controller = Robolectric.buildActivity(texture_pack.class).setup();
		texture_pack manager = controller.get();
		File zip = new File(manager.getCacheDir(), "Red.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		png(out, "stone.png", 80, 80, RED);
		png(out, "man.png", 8, 16, YELLOW);
		png(out, "man2.png", 8, 16, Color.GREEN);
		// stone.png, man.png, man2.png and icon.png replace the game's stone, man and super-man
		// images and the pack icon; description.txt is the text the dialog shows.
		png(out, "icon.png", 8, 8, RED);
		out.putNextEntry(new ZipEntry("description.txt"));
		out.write("All red".getBytes());
		out.close();
		pick(manager, zip);
		return controller;
	}

	static String[] list(texture_pack manager) {
		ListView list = manager.findViewById(R.id.listView1);
		String[] names = new String[list.getAdapter().getCount()];
		for (int k = 0; k < names.length; k++)
			names[k] = (String) list.getAdapter().getItem(k);
		return names;
	}

	static texture_pack_dialog open(texture_pack manager, int position) {
		ListView list = manager.findViewById(R.id.listView1);
		// A click on a row starts texture_pack_dialog, which is then built from that Intent.
		list.performItemClick(null, position, position);
		return Robolectric.buildActivity(texture_pack_dialog.class, shadowOf(manager).getNextStartedActivity()).setup().get();
	}

	@Test
	public void textureManager() throws Exception {
		ActivityController<texture_pack> controller = installRedPack();
		texture_pack manager = controller.get();
		// Default comes first and the new pack follows, named after the zip without ".zip".
		assertArrayEquals(new String[] { "Default", "Red" }, list(manager));
		assertEquals(0, new File(manager.getApplicationInfo().dataDir + "/tmp").list().length);

		File notes = new File(manager.getCacheDir(), "notes.txt");
		notes.createNewFile();
		pick(manager, notes);
		// A file that is not a zip is refused with a toast, and the list keeps two rows.
		assertEquals("Your file must be an .zip File", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(manager).length);

		manager.findViewById(R.id.download).performClick();
		assertTrue(shadowOf(manager).getNextStartedActivity().getDataString().endsWith("download-texturepacks"));
		manager.findViewById(R.id.make).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(manager).getNextStartedActivity().getAction());

		// targets from 24 on refuse world-readable preferences
		manager.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		texture_pack_dialog pack = open(manager, 1);
		assertEquals("Red", ((TextView) pack.findViewById(R.id.name)).getText().toString());
		// The description is shown with a line break after the file's one line.
		assertEquals("All red\n", ((TextView) pack.findViewById(R.id.description)).getText().toString());
		assertNotNull(((ImageView) pack.findViewById(R.id.icon)).getDrawable());
		pack.findViewById(R.id.activate).performClick();
		assertTrue(pack.isFinishing());
		assertEquals("Red", manager.getSharedPreferences("texturepack", 0).getString("texturepack", null));

		// Deleting Default removes nothing, so Red is still at position 1 for the second delete.
		open(manager, 0).findViewById(R.id.delete).performClick();
		open(manager, 1).findViewById(R.id.delete).performClick();
		// Pausing and resuming the manager rebuilds the list without the deleted pack.
		controller.pause().resume();
		assertArrayEquals(new String[] { "Default" }, list(manager));
	}

	@Test
	public void packInTheGame() throws Exception {
		texture_pack manager = installRedPack().get();
		open(manager, 1).findViewById(R.id.activate).performClick();
		RunActivityTest game = new RunActivityTest();
		game.start();
		biom.active_biom = "stone";
		game.frames(1);
		int tile = (int) game.t;
		// Half a tile into the man's second column and one tile below his top shows man.png's
		// yellow.
		assertEquals(YELLOW, game.screen.getPixel(tile + tile / 2, (int) draw.man_h + tile));
		// A point in the fourth column of the ninth tile row shows the red stone image.
		assertEquals(RED, game.screen.getPixel(3 * tile + 2, 9 * tile + tile / 2));
		item_no_collision.activate();
		// The no-collision effect switches the man to man2.png.
		assertEquals(Color.GREEN, tb.man.getPixel(1, 1));

		open(manager, 0).findViewById(R.id.activate).performClick();
		game.start();
		biom.active_biom = "stone";
		game.frames(1);
		// With Default active again, the same stone pixel is the default image's grey.
		assertEquals(Color.rgb(0x80, 0x80, 0x80), game.screen.getPixel(3 * tile + 2, 9 * tile + tile / 2));
	}
}
