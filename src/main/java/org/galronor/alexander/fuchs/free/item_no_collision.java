/*
 * Keeps the static state of the bottle power-up: a bitmap, an active flag and the score at which
 * the effect started. activate stores the current score and switches the player sprite to
 * man_super. count_down, called repeatedly, ends the effect once the score has risen 20 points
 * past that start, then restores man_normal. While the effect is active, draw prints the points
 * left.
 */
package org.galronor.alexander.fuchs.free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.io.File;

public class item_no_collision {

	static Bitmap item;
	static int id = 18;
	static int value = 0;
	static int default_value = 0;
	static boolean active = false;
	
	public static void load (Resources r, int source_width, int source_height, float preScaledWidth, float preScaledHeight, Matrix matrix, Bitmap p) {
		Bitmap tmp;
		
		// A bottle.png in the texture pack folder overrides the bundled drawable.
		if (new File(texture_pack_helper.texture_path + "/bottle.png").exists() == false)
		tmp = BitmapFactory.decodeResource(r, R.drawable.bottle);
		else
		tmp = BitmapFactory.decodeFile(texture_pack_helper.texture_path + "/bottle.png");
		
		int width = tmp.getWidth();
		int height = tmp.getHeight();
		
		// The scale makes the bottle a square a tenth of the screen height; with draw.height 1080
		// and a 54 px wide image, scaleWidth is 108 / 54 = 2.0.
		float scaleWidth = (draw.height / 10.0F) / width;
		float scaleHeight = (draw.height / 10.0F) / height;
		
		Matrix mat = new Matrix();
		mat.postScale(scaleWidth, scaleHeight);
		
		item = Bitmap.createBitmap(tmp, 0, 0, width, height, mat, false);
	}
	
	public static void draw (Canvas c) {
		if (active) {
			Paint p = new Paint();
			p.setStyle(Style.FILL);
			p.setColor(Color.BLACK);
			p.setAntiAlias(true);
			p.setTextSize(50);
			
			p.setTypeface(draw.typeface);
			
			// remaining points until the effect runs out, right-aligned next to the score
			c.drawText(String.valueOf(20 - (tb.score(draw.pixels_moved, (draw.height / 10.0F)) - value)), draw.width - p.measureText(String.valueOf(20 - (tb.score(draw.pixels_moved, (draw.height / 10.0F)) - value))) + draw.score_pos_x - 5, 20, p);
		}
	}
	
	public static void count_down () {
		if (active) {
			// With value 35, the effect ends when the score reaches 55.
			if (tb.score(draw.pixels_moved, (draw.height / 10.0F)) - value >= 20) {
				active = false;
				// The start score is reset to default_value, which is 0, so a later activation
				// records a new start.
				value = default_value;
				tb.man = tb.man_normal;
			}
		}
	}
	
	public static boolean check () {
		return active;
	}
	
	public static void activate () {
		active = true;
		value = tb.score(draw.pixels_moved, (draw.height / 10.0F));
		tb.man = tb.man_super;
	}
}
