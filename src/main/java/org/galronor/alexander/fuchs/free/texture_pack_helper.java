/*
 * Builds the folder path of the texture pack saved in the "texturepack" preferences into
 * texture_path. If no name is saved, the path ends at "texture-packs/".
 */
package org.galronor.alexander.fuchs.free;

import android.content.Context;
import android.content.SharedPreferences;

public class texture_pack_helper {
	
	static String texture_path;
	
	public static void load(Context context) {
		// Load Texturepack
		
		SharedPreferences texturepack = context.getSharedPreferences("texturepack",
				Context.MODE_PRIVATE);
		texture_path = context.getApplicationInfo().dataDir + "/texture-packs/"
				+ texturepack.getString("texturepack", "");
	}

}
