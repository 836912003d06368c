/*
 * Stand-in for the aFileChooser library, which Maven Central does not serve: a plain list of the
 * folders and files of the external storage folder. A click on a folder opens it; a click on a
 * file returns RESULT_OK with the file's Uri as the Intent's data.
 */
package com.ipaulpro.afilechooser;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserActivity extends ListActivity {
	File folder;
	List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(Environment.getExternalStorageDirectory());
	}

	void open(File dir) {
		folder = dir;
		files.clear();
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			files.addAll(Arrays.asList(list));
		}
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		setTitle(dir.getPath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			open(f);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(f)));
			finish();
		}
	}
}
