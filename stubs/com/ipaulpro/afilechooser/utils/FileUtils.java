/*
 * Stand-in for the aFileChooser library, which Maven Central does not serve: the one call that
 * texture_pack makes, giving the File behind a file Uri of FileChooserActivity.
 */
package com.ipaulpro.afilechooser.utils;

import android.net.Uri;

import java.io.File;

public class FileUtils {
	public static File getFile(Uri uri) {
		return new File(uri.getPath());
	}
}
