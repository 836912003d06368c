/*
 * Loads and scales the game's images into static Bitmap fields, and supplies small helpers for
 * random numbers, box collision and the score. For most images loadimg uses a file of the same
 * name in the texture pack folder when one exists, and otherwise the bundled drawable. Each image
 * is scaled so a tile is draw.height/10 pixels square; the player images are one tile wide and two
 * tall, and the cloud background spans draw.width. draw.height therefore has to hold the screen
 * height before loadimg runs. The icy dirt image goes to block_icy_dirt, and its scaling values
 * are passed on to block_deco and item_no_collision.
 */
package org.galronor.alexander.fuchs.free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

public class tb {

	/**
	 * Tile images are square, draw.height/10 on a side. man holds the player image in use and is
	 * set to man_normal by loadimg.
	 */
	static Bitmap stone , air, gras,dirt,man,portal_1_1,portal_1_2,portal_2_1,portal_2_2,man_normal,man_super,up,gravel,snow,sand;
	/**
	 * Cloud strip one tile high and draw.width wide.
	 */
	static Bitmap bg;
	/*
	 * loads the bitmap and scales it
	 */
	public static void loadimg(Resources res){
		// Reused for every decoded source; each step reads its width and height before scaling.
		Bitmap original;
		// A texture pack file takes precedence over the bundled drawable; only the file's
		// existence is checked.
		if (new File(texture_pack_helper.texture_path+"/stone.png").exists()){
			original = BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/stone.png");
		}else{
			original = BitmapFactory.decodeResource(res, R.drawable.stone);
		}
		int width = original.getWidth();
		int height = original.getHeight();
		// Example: draw.height 800 and a 32-pixel stone give 80/32 = 2.5, so the tile becomes 80
		// by 80.
		float scaleWidth = (draw.height/10) / width; //scale to height/10 pixels
		float scaleHeight = (draw.height/10) / height; //scale to height/10 pixels
		//------------scale----//
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// createBitmap applies the matrix to the whole source, so the result is the source size
		// times the two scale factors.
		stone = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		// air is scaled to stone's tile size, whatever the size of either source.
		original=BitmapFactory.decodeResource(res, R.drawable.air);
		air = Bitmap.createScaledBitmap(original, stone.getWidth(), stone.getHeight(), false);
		// The clouds always come from the bundled drawable; no pack file is looked up for them.
		original=BitmapFactory.decodeResource(res, R.drawable.clouds);
		width = original.getWidth(); 
		height = original.getHeight();
		// The image is stretched horizontally to the full draw.width and vertically to one tile.
		scaleWidth = draw.width / width;
		scaleHeight = (draw.height/10.0f) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		bg = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		//-----------man------//
		if (new File(texture_pack_helper.texture_path+"/man.png").exists()){
			original = BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/man.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.man);

		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10.0f) / width;
		// Twice the tile height: with draw.height 800 the player is 80 wide and 160 tall.
		scaleHeight =(draw.height/10.0f) *2.0f/ height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		man_normal = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		// man is pointed at man_normal here and again after man_super is built, so loadimg always
		// leaves the normal image active.
		man=man_normal;
		if (new File(texture_pack_helper.texture_path+"/man2.png").exists()){
			original= BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/man2.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.man2);

		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10.0f) / width;
		scaleHeight =(draw.height/10.0f) *2.0f/ height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Same size as man_normal, so switching man between the two keeps the player's bounds
		// unchanged.
		man_super = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		man=man_normal;
		if (new File(texture_pack_helper.texture_path+"/up.png").exists()){
			original= BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/up.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.up);

		}
		width = original.getWidth(); 
		height = original.getHeight();
		// draw.height is a float, so this is float division, the same as height/10.0f.
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		up = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		// The four portal images follow the same square-tile scaling as stone.
		if (new File(texture_pack_helper.texture_path+"/portal1_1.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/portal1_1.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.portal1_1);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		portal_1_1 = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		if (new File(texture_pack_helper.texture_path+"/portal1_2.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/portal1_2.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.portal1_2);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		portal_1_2 = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		if (new File(texture_pack_helper.texture_path+"/portal2_1.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/portal2_1.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.portal2_1);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		portal_2_1 = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);

		if (new File(texture_pack_helper.texture_path+"/portal2_2.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/portal2_2.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.portal2_2);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		portal_2_2 = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		if (new File(texture_pack_helper.texture_path+"/sand.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/sand.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.sand);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		sand = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		if (new File(texture_pack_helper.texture_path+"/snow.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/snow.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.snow);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		snow = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		//--------------gravel-----------//
		if (new File(texture_pack_helper.texture_path+"/gravel.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/gravel.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.gravel);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		gravel = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		//--------------dirt-----------//
		if (new File(texture_pack_helper.texture_path+"/dirt.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/dirt.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.dirt);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		dirt = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		//--------------gras-----------//
		if (new File(texture_pack_helper.texture_path+"/gras.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/gras.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.gras);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		gras = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		//--------------icy dirt ---------//
		if (new File(texture_pack_helper.texture_path+"/icy_dirt.png").exists()){
			original=BitmapFactory.decodeFile(texture_pack_helper.texture_path+"/icy_dirt.png");
		}else{
			original=BitmapFactory.decodeResource(res, R.drawable.icy_dirt);
		}
		width = original.getWidth(); 
		height = original.getHeight();
		scaleWidth = (draw.height/10) / width;
		scaleHeight = (draw.height/10) / height;
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Icy dirt is stored in block_icy_dirt.block rather than in a field of this class.
		block_icy_dirt.block = Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
		// block_deco and item_no_collision receive the icy dirt's source width, height, scale
		// factors, matrix and decoded bitmap. These are whatever the previous step left in the
		// locals, so moving these calls changes what they get.
		block_deco.load(res,width,height,scaleWidth,scaleHeight,matrix,original);

		item_no_collision.load(res, width, height, scaleWidth, scaleHeight, matrix, original);

	}
	/**
	 * get a random number oin given range
	 * @param low - range start
	 * @param high - range end
	 * @return random number between low and high
	 */
	public static int random(int low,int high){

		// Math.random returns a value in [0, 1), so for non-negative bounds the cast truncates to
		// a value from low up to high - 1, and high is never returned. Example: low 2, high 5 and
		// a draw of 0.99 give 2.97 + 2 = 4.97, cast to 4. When low equals high the result is low.
		return (int)(Math.random()*(high-low)+low);
	}


	/**
	 * check the collision between two objects
	 * @param x1 - left of bitmap
	 * @param y1 - top of bitmap
	 * @param x1_ - right of first bitmap
	 * @param y1_ - bottom of first bitmap
	 * @param x2 - left of other object
	 * @param y2 - top of other object
	 * @param x2_ - right of other object
	 * @param y2_ - bottom of other object
	 * @return if the bitmaps touch
	 */
	public static boolean checkCollision(float x1, float y1,float x1_,float y1_,float x2, float y2,float x2_,float y2_){
		// Edges are inclusive, so boxes that only touch count as colliding: spans 0..10 and 10..20
		// on x give 10 >= 10 and 20 >= 0. Each first coordinate is expected to be the smaller of
		// its pair.
		return ((x1_>=x2)&&(x2_>=x1) && (y1_>=y2)&&(y2_>=y1));
	}

	/**
	 * Converts a distance x into tiles of size y, rounded to the nearest whole tile, and adds
	 * draw.ported. Example: x 1234 and y 80 give 15.425, which rounds to 15; with draw.ported at 2
	 * the result is 17.
	 */
	public static int score(float x, float y){
		return (Math.round(x/y))+draw.ported;
	}

}
