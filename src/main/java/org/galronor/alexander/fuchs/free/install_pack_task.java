package org.galronor.alexander.fuchs.free;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the zip at texture_pack.path into root/tmp and moves it to
 * root/texture-packs/<zip name without .zip>, then shows the new list.
 */
public class install_pack_task extends AsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... params) {
		File tmp = new File(texture_pack.root + "/tmp");
		String name = new File(texture_pack.path).getName().replace(".zip", "");
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(texture_pack.path));
			ZipEntry entry;
			byte[] buffer = new byte[4096];
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(tmp, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int n;
				while ((n = zip.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			Log.d("install", e.toString());
		}
		// The rename moves the whole extracted tree in one step, so tmp must hold only this pack;
		// texture_packTest checks that tmp is empty afterwards.
		tmp.renameTo(new File(texture_pack.root + "/texture-packs/" + name));
		tmp.mkdirs();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		texture_pack.load();
	}
}
