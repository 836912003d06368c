/*
 * Shows one texture pack from the launching Intent's "name", "icon" and "description" extras, then
 * acts on a single click and finishes. The name is the key for both actions. Activate stores it in
 * the "texturepack" preferences. Delete removes the folder of that name under the app's data
 * directory.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows one texture pack from texture_pack's list. Activate makes it the pack that
 * texture_pack_helper.load reads ("" is Default); delete removes its folder.
 */
public class texture_pack_dialog extends Activity implements View.OnClickListener {
	Button delete;
	Button activate;
	String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texture_pack_dialog);

		name = getIntent().getStringExtra("name");
		String icon = getIntent().getStringExtra("icon");
		// The "icon" extra must not be null, because equals is called on it; an empty path leaves
		// the layout's own image.
		if (!icon.equals("")) {
			((ImageView) findViewById(R.id.icon)).setImageBitmap(BitmapFactory.decodeFile(icon));
		}
		((TextView) findViewById(R.id.name)).setText(name);
		((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));

		delete = findViewById(R.id.delete);
		delete.setOnClickListener(this);
		activate = findViewById(R.id.activate);
		activate.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == activate) {
			// commit writes synchronously, so the choice is stored before finish returns control
			// to the list.
			getSharedPreferences("texturepack", Context.MODE_PRIVATE).edit()
					.putString("texturepack", name).commit();
		}
		// Default has no folder of its own.
		if (v == delete && !name.equals("")) {
			remove(new File(getApplicationInfo().dataDir + "/texture-packs/" + name));
		}
		finish();
	}

	/**
	 * Depth-first: children are removed before their folder, since File.delete does not remove a
	 * directory that still has entries.
	 */
	static void remove(File file) {
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				remove(f);
			}
		}
		file.delete();
	}
}
