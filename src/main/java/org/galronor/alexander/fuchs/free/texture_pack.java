/*
 * Lists installed texture packs and lets the user install, browse or inspect them. onCreate
 * creates the tmp and texture-packs folders under the app data directory, fills the shared static
 * fields and calls load, which turns each subfolder of texture-packs into a list entry after a
 * fixed "Default" entry. onResume calls load again so the list is current on return. A chosen .zip
 * path is stored in the static path before the install task starts, and tapping an entry opens the
 * pack dialog with its icon path, name and description text.
 */
package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.FileChooserActivity;
import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class texture_pack extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Button install;
	Button download;
	Button how_to;
	/**
	 * App data directory, set in onCreate before load builds paths from it.
	 */
	static String root;
	ListView list;
	/**
	 * List entries: "Default" at index 0, then one name per pack folder.
	 */
	static List<String> packs;

	/**
	 * Static so the static load can build the adapter. It must be set before load runs.
	 */
	static Context context;
	static ArrayAdapter<String> adapter;
	static ListView listview;
	static String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.texture_pack);

		install = findViewById(R.id.install);
		install.setOnClickListener(this);

		download = findViewById(R.id.download);
		download.setOnClickListener(this);

		how_to = findViewById(R.id.make);
		how_to.setOnClickListener(this);

		root = getApplicationInfo().dataDir;
		new File(root + "/tmp").mkdirs();
		new File(root + "/texture-packs").mkdirs();
		listview = findViewById(R.id.listView1);
		// Set before load, which needs context and listview.
		context = this;
		load();
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Request code 1 here is the case handled in onActivityResult.
		if (v == install) {
			Intent target = new Intent(this, FileChooserActivity.class);
			startActivityForResult(target, 1);
		}

		if (v == download) {
			String url = "http://www.run-game.example/projekte/android/run/download-texturepacks";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		if (v == how_to) {
			String url = "http://www.run-game.example/projekte/android/run/texturepack-erstellen";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		texture_pack.this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the list so packs installed while away show up.
		load();
	}

	public static void load() {
		packs = new ArrayList<String>();
		packs.add("Default");
		File f = new File(root + "/texture-packs/");
		File[] files = f.listFiles();
		for (File inFile : files) {
			if (inFile.isDirectory()) {
				// Keeps only the folder name: indexOf finds "texture-packs/", which is 14
				// characters long, and substring(14) drops it, so ".../texture-packs/Winter" gives
				// "Winter".
				packs.add(inFile
						.toString()
						.substring(
								inFile.toString().indexOf("texture-packs/"))
						.substring(14));
			}
		}
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, packs);

		listview.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {

				// Get the Uri of the selected file
				final Uri uri = data.getData();
				final File file = FileUtils.getFile(uri);

				// Any path containing ".zip" anywhere passes, not only ones ending in it.
				if (file.toString().contains(".zip")) {
					// Stored in the static field before the install task starts.
					path = file.toString();
					new install_pack_task().execute(0);
				} else {
					Toast.makeText(this, "Your file must be an .zip File",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, texture_pack_dialog.class);
		// The built-in pack has no folder, so all extras are empty strings.
		if (adapter.getItem(position).equals("Default")) {
			intent.putExtra("icon", "");
			intent.putExtra("name", "");
			intent.putExtra("description", "");
		} else {
			Log.d("icon", root + "/texture-packs/" + adapter.getItem(position)
					+ "/icon.png");
			if (new File(root + "/texture-packs/" + adapter.getItem(position)
					+ "/icon.png").exists()) {
				intent.putExtra("icon", root + "/texture-packs/"
						+ adapter.getItem(position) + "/icon.png");
				Log.d("icon", root + "/texture-packs/"
						+ adapter.getItem(position) + "/icon.png");

			} else {
				intent.putExtra("icon", "");
			}
			intent.putExtra("name", adapter.getItem(position));

			File file = new File(root + "/texture-packs/"
					+ adapter.getItem(position), "description.txt");
			StringBuilder text = new StringBuilder();
			// If description.txt is missing or unreadable, the IOException is swallowed and the
			// description stays empty. Each line gets a trailing newline.
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String line;

				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
			} catch (IOException e) {
			}

			Log.d("description", text.toString());

			intent.putExtra("description", text.toString());
		}
		startActivity(intent);
	}
}
