/*
 * Holds the decoration tiles and their ids, 14 to 17, which biom picks by the active biome. load
 * decodes each image, scales it to a square one tenth of draw.height on a side, and stores it in a
 * static field. Corn, grass and mushroom come from the texture pack folder when a matching PNG
 * exists there and from the bundled drawables otherwise, while the air tile always uses the
 * bundled image. load reads draw.height, so it must run after that value is set.
 */
package org.galronor.alexander.fuchs.free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

public class block_deco {

	static Bitmap block;
	/**
	 * The ids are chained, so changing id moves the other three: 14 gives corn 15, grass 16 and
	 * mushroom 17.
	 */
	static int id = 14;
	
	/////
	
	static Bitmap block_corn;
	static int id_corn = id+1;
	
	/////
	
	static Bitmap block_gras;
	static int id_gras = id_corn+1;
	
	/////
	
	static Bitmap block_mushroom;
	static int id_mushroom = id_gras+1;
	
	public static void load(Resources res,int width, int height, float scaleWidth, float scaleHeight, Matrix matrix, Bitmap tmp){
	
		
		/*
		 * Air Block
		 */
		
		Bitmap air_block;
		
		air_block = BitmapFactory.decodeResource(res, R.drawable.air);
		
		width = air_block.getWidth();
		height = air_block.getHeight();
		// Width and height are scaled separately, so every texture ends up square: with
		// draw.height 480, a 16 by 32 image gets scales 3.0 and 1.5 and becomes 48 by 48.
		scaleWidth = (draw.height/10.0F) / width;
		scaleHeight = (draw.height/10.0F) / height;

		matrix = new Matrix();
		matrix.postScale(scaleWidth,scaleHeight);
		
		block = Bitmap.createBitmap(air_block, 0, 0, width, height, matrix, false);
		
		
		/*
		 * Corn
		 */
		
		Bitmap corn_block;
 
		// A corn.png in the texture pack folder replaces the bundled image, and the same check is
		// made for deco_gras.png and mushroom.png.
		File corn_tex = new File(texture_pack_helper.texture_path + "/" + "corn" + ".png");
		if(!corn_tex.exists()){
			
			corn_block = BitmapFactory.decodeResource(res, R.drawable.corn);
			
		}else{
		
		  corn_block = BitmapFactory.decodeFile(texture_pack_helper.texture_path + "/" + "corn" + ".png");
		}
		
		width = corn_block.getWidth();
		height = corn_block.getHeight();
		scaleWidth = (draw.height/10.0F) / width;
		scaleHeight = (draw.height/10.0F) / height;

		matrix = new Matrix();
		matrix.postScale(scaleWidth,scaleHeight);
		
		block_corn = Bitmap.createBitmap(corn_block, 0, 0, width, height, matrix, false);
		
		/*
		 * Gras
		 */
		
		Bitmap gras;
		
		File gras_tex = new File(texture_pack_helper.texture_path + "/" + "deco_gras" + ".png");
		if(!gras_tex.exists()){
			
			gras = BitmapFactory.decodeResource(res, R.drawable.deco_gras);
			
		}else{
		
		  gras = BitmapFactory.decodeFile(texture_pack_helper.texture_path + "/" + "deco_gras" + ".png");
		}
		
		width = gras.getWidth();
		height = gras.getHeight();
		scaleWidth = (draw.height/10.0F) / width;
		scaleHeight = (draw.height/10.0F) / height;

		matrix = new Matrix();
		matrix.postScale(scaleWidth,scaleHeight);
		
		block_gras = Bitmap.createBitmap(gras, 0, 0, width, height, matrix, false);
		
		/*
		 * Mushroom
		 */
		
		Bitmap mushroom;
		File mushroom_tex = new File(texture_pack_helper.texture_path + "/" + "mushroom" + ".png");
		if(!mushroom_tex.exists()){
			
			mushroom = BitmapFactory.decodeResource(res, R.drawable.mushroom);
			
		}else{
		
		  mushroom = BitmapFactory.decodeFile(texture_pack_helper.texture_path + "/" + "mushroom" + ".png");
		}
		
		width = mushroom.getWidth();
		height = mushroom.getHeight();
		scaleWidth = (draw.height/10.0F) / width;
		scaleHeight = (draw.height/10.0F) / height;

		matrix = new Matrix();
		matrix.postScale(scaleWidth,scaleHeight);
		
		block_mushroom = Bitmap.createBitmap(mushroom, 0, 0, width, height, matrix, false);
		
	
	}

}
