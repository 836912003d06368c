/*
 * Runs a side-scrolling runner game inside a custom View, with all game logic and drawing done in
 * onDraw. A background thread posts a message about every 25 ms to updateHandler, which calls
 * invalidate so onDraw runs on the UI thread. Almost all state is static and shared with
 * RunActivity, level, biom, item_no_collision and score. Each frame scrolls the camera, applies
 * jump and power-up motion, draws and hit-tests three recycled tile blocks, then draws the score.
 * When the game has ended it shows the game-over screen instead, and when RunActivity.reset is set
 * the start state is restored.
 */
package org.galronor.alexander.fuchs.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;

public class draw extends View {
	
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the view, and
	 * messages from UpdateThread are handled there, where invalidate may be called.
	 */
	public Handler updateHandler = new Handler() {
	    public void handleMessage(Message msg) {
	            // While paused, a redraw happens only if one_more_time is 0, and that value is
	            // then set to 1, so the rest of the pause's ticks skip invalidate.
	            if(!RunActivity.pause) {
	                invalidate();
	                }
	            else{
	            	if(one_more_time==0)
	            		{
		                one_more_time=1;
		            	invalidate();
	            		}
	            	}
	            // After a game over that is not being reset, and with no flight running
	            // (up_up_and_away idles at 100), the pause button is swapped for the share button.
	            // Visibility is checked first so setVisibility is called only on a change.
	            if(end&&!RunActivity.reset)
	            {
	            	if(up_up_and_away>=60)
	            	{
	            		if(RunActivity.pause_button.getVisibility()!=View.GONE)
	            			RunActivity.pause_button.setVisibility(View.GONE);
	            		if(RunActivity.facebook_button.getVisibility()!=View.VISIBLE)
	            			RunActivity.facebook_button.setVisibility(View.VISIBLE);
	            	}
	            }
	            super.handleMessage(msg);
	    }
	};

	/**
	 * Base horizontal step per frame before scaling by calc_pixels.multiplie. It is raised at
	 * score thresholds and set back to 5 on reset.
	 */
	float speed=5;
	/**
	 * Vertical change added to man_h each frame. Negative values move the man up the screen.
	 */
	float jump_speed=0;
	
	boolean stoped_falling =false;
	/**
	 * Counts frames since the current jump started and selects the jump_speed phase in onDraw.
	 */
	static int jump_times = 0;
	
	static int fps;
	static final int MAX_GAME_SPEED= 25;
	
	/**
	 * Set once a jump reaches its descending phase or a flight ends. It decides whether hitting a
	 * solid tile lands the man or ends the game.
	 */
	static boolean falling = false;

	/**
	 * Posts one redraw tick per loop and sleeps so a tick lasts at least MAX_GAME_SPEED ms. 25 ms
	 * gives fps 40; a 50 ms tick reports 1000 / 50 = 20. It ends once the view is detached.
	 */
	public class UpdateThread implements Runnable {
		 
	    public void run() {
		    while (!Thread.currentThread().isInterrupted()) {
	            long startTime = System.currentTimeMillis();
		    	updateHandler.sendEmptyMessage(0);
		        Thread.yield();
		        long executionTime = System.currentTimeMillis() - startTime;
		        if ( executionTime < MAX_GAME_SPEED) {
			        try {
			            Thread.sleep(MAX_GAME_SPEED - executionTime);
			        } catch (InterruptedException e) {
			            return;
			        }
			        fps=40;
		        } else{
		        	fps = (int) (1000 / executionTime);
		        	}
		       }
		    }
		
		}

	/**
	 * Started in the constructor and interrupted in onDetachedFromWindow.
	 */
	Thread myThread;

	public draw(Context context, AttributeSet attrs) {
		super(context, attrs);
		myThread = new Thread(new UpdateThread());
		myThread.start();
		}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The interrupt either wakes Thread.sleep, whose catch returns, or is seen by the loop
		// condition, so the ticks stop for a detached view.
		myThread.interrupt();
	}

	// variables speicher
	static float view_x;
	/**
	 * view_x and view_y are the canvas translation. The left edge of the visible world is -view_x,
	 * which grows as the view scrolls right.
	 */
	static float view_y;
	static float width;
	static float height;

	/**
	 * The man's world x (man_w) and top y (man_h). His hit box is height/10 wide and 2*height/10
	 * tall.
	 */
	static float man_w;
	static float man_h;
	
	Paint paint;
	View v;
	static boolean action_up = false;
	static boolean action_down = false;
	static boolean action_left = false;
	static boolean action_right = true;

	/**
	 * World x where each of the three tile blocks starts. Each block is 10 tiles of height/10, so
	 * it is height wide.
	 */
	static float loop_1_defaultplace_w = 0;
	static float loop_1_defaultplace_h = 0;

	/**
	 * height is still 0 when these static initializers run, so they start at 0. The first frame's
	 * init block assigns the real offsets.
	 */
	static float loop_2_defaultplace_w = height;
	static float loop_2_defaultplace_h = 0;
	
	static float loop_3_defaultplace_w = height * 2;
	static float loop_3_defaultplace_h = 0;
	
	/**
	 * Set by a fatal tile hit. A running flight or a teleport on the same frame clears it again.
	 */
	static boolean end = false;
	static float bg_h = 0;
	
	int init = 0;
	/**
	 * pixels_moved is the scaled distance fed to the score. score_pos_x follows the camera so the
	 * score text stays centred on screen despite the canvas translation.
	 */
	static float pixels_moved = 0;
	static float score_pos_x = 0;
	/**
	 * Ensures that scoring and vibration happen once per game over; it is set to 10 after the
	 * first game-over frame.
	 */
	static int calc_once = 0;
	static boolean touchable = true;
	/**
	 * Grows by 1 each time a block is recycled and is zeroed while flying or on a teleport.
	 */
	static int power_up_available = 3;
	/**
	 * Frame counter for the flight power-up: 0 starts a flight, the count runs up to 61, and 100
	 * means idle.
	 */
	static int up_up_and_away = 100;
	/**
	 * ported grows by 40 per teleport. ported_gameover is 0 on the teleport frame and counts up to
	 * 21 after it.
	 */
	static int ported = 0;
	static int ported_gameover = 10;
	static int one_more_time = 0;
	static Typeface typeface=null;
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		width = RunActivity.width;
		height = RunActivity.height;
		
		// Layout for a new run happens only on the first frame and after a reset, because the
		// reset sets init to 0.
		if(init==0)
		{
			tb.loadimg(getResources());
	        loop_1_defaultplace_w = 0;
	        loop_1_defaultplace_h = 0;
	        loop_2_defaultplace_w=height;
	        loop_2_defaultplace_h=0;
	        loop_3_defaultplace_w=height*2;
	        loop_3_defaultplace_h=0;
	        // The man starts one tile in from the left, at 7/10 of the height. With height 1000
	        // his box is at (100, 700) and is 100 wide and 200 tall.
	        man_w = height / 10f;
	        man_h = height / 10f * 7 + jump_speed;
			// Called here before the first frame's uses of calc_pixels.multiplie below.
			calc_pixels.calc(height);
			biom.set_biom();
			// a texture pack font replaces the bundled one
			if(!(new File(texture_pack_helper.texture_path+"/font.ttf").exists()))
			{
				typeface= Typeface.createFromAsset(RunActivity.getContext().getAssets(), "game_over.ttf");
			}
			else
			{
				typeface = Typeface.createFromFile(texture_pack_helper.texture_path+"/font.ttf");
			}
	        
	        init=1;
		}
        // The camera translate is undone only in the game-over or reset branch, once even when both
        // run in the same frame.
        int saved = c.save();
		// From here on, drawing is in world coordinates until the canvas is restored.
		c.translate(view_x, view_y);
		paint.setColor(Color.rgb(168, 204, 254));
		c.drawPaint(paint);
		try {
			// The background moves at speed/2 per frame while the camera moves speed*multiplie, so
			// it drifts back slower than the tiles. Once its right edge bg_h+width falls behind
			// -view_x it snaps to the left edge. Example: width 1000, view_x -1300, bg_h 290 gives
			// 1290 < 1300, so bg_h becomes 1300. The second copy at bg_h+width covers the rest of
			// the screen.
			bg_h = bg_h+(speed/2);
				if(bg_h+width>=view_x*-1)
				{
					c.drawBitmap(tb.bg, bg_h, 0, paint);
				}
				else
				{
					bg_h=view_x*-1;
				}
				c.drawBitmap(tb.bg, bg_h+width, 0, paint);
		} catch (Exception e) {
		}

		if (!end) {
			// Jump phases by frame: frames 1–5 move up 12, frames 6–10 up 9, frames 11–15 up 6,
			// frames 16–20 down 6 with falling set, frames 21–25 down 9, then down 12, each times
			// multiplie. With multiplie 1 the man rises 60+45+30 = 135 px.
			if(RunActivity.jump)
			{
				jump_times++;
				if(jump_times>=0&&jump_times<=5)
					jump_speed=-12*calc_pixels.multiplie;
				if(jump_times>5&&jump_times<=10)
					jump_speed=-9*calc_pixels.multiplie;
				if(jump_times>10&&jump_times<=15)
					jump_speed=-6*calc_pixels.multiplie;
				if(jump_times>15&&jump_times<=20)
					{
						falling=true;
						jump_speed=6*calc_pixels.multiplie;
					}
				if(jump_times>20&&jump_times<=25)
					jump_speed=9*calc_pixels.multiplie;
				if(jump_times>25)
					jump_speed=12*calc_pixels.multiplie;
			}
			// A flight overrides the jump phase with a fixed unscaled rise of 30 px per frame for
			// 61 frames.
			if(up_up_and_away<=60)
			{
				up_up_and_away++;
				jump_speed=-30;
				power_up_available=0;
			}
			// When the flight counter passes 60 it goes back to idle, and the man falls through
			// the jump logic, whose next phase again depends on jump_times.
			if(up_up_and_away>60&&up_up_and_away!=100)
			{
				up_up_and_away=100;
				falling=true;
				jump_speed=12;
				RunActivity.jump=true;
			}
			if(ported_gameover<=20)
			{
				ported_gameover++;
			}
			// Vertical motion is applied before the tiles are tested, so landing corrections act
			// on this frame's position.
			man_h=man_h+jump_speed;
			if (tb.air != null && tb.stone != null) {
				level.generateMap();
					// When a block's right edge passes the left edge of the view, it is moved
					// after the block that trails it: block 1 after block 3, 2 after 1, and 3
					// after 2. With height 1000 and blocks at 0, 1000 and 2000, view_x below -1000
					// moves block 1 to 3000 and gives it new tiles.
					if((loop_1_defaultplace_w+height)<view_x*-1)
					{
						loop_1_defaultplace_w = loop_3_defaultplace_w + height;
						level.level_1=level.returntile(level.level_1,1);
						power_up_available+=1;
					}
					if((loop_2_defaultplace_w+height)<view_x*-1)
					{
						loop_2_defaultplace_w = loop_1_defaultplace_w + height;
						level.level_2=level.returntile(level.level_2,2);
						power_up_available+=1;
					}
					if((loop_3_defaultplace_w+height)<view_x*-1)
					{
						loop_3_defaultplace_w = loop_2_defaultplace_w + height;
						level.level_3=level.returntile(level.level_3,3);
						power_up_available+=1;
					}
				paint.setColor(Color.BLACK);
				c.drawBitmap(tb.man, man_w, man_h, paint);
				// last_w and last_h hold the current tile's top-left corner. Each tile is
				// height/10 square, and the row break below gives rows of 10.
				float last_h=0;
				float last_w=loop_1_defaultplace_w;
				for (int i = 0; i <= level.tiles; i++) {
					try {
					// Only tiles within the view plus a 50 px margin are drawn and hit-tested.
					if(last_w>=view_x*-1-50&&last_h>=view_y*-1-50&&last_w<=view_x*-1+50+width&&last_h<=view_y*-1+50+height)
					{
					c.drawBitmap(level.returnpic(level.level_1[i],1,i),last_w,last_h ,paint);
					// Ids 0, 3, 4, 5, block_deco.id and item_no_collision.id are not solid; any
					// other id is. The tile box is inset by 1 px at its top-left.
					if(level.level_1[i]!=0&&level.level_1[i]!=3&&level.level_1[i]!=4&&level.level_1[i]!=5&&level.level_1[i]!=block_deco.id&&level.level_1[i]!=item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
							if(falling)
							{
								// Depth is the man's bottom minus the tile top+1. If it is below
								// 12*multiplie he is lifted so his bottom sits on the tile top.
								// Example: tile top 800 and man_h 605 give bottom 805 and depth 4,
								// so man_h becomes 600. A deeper hit ends the game unless
								// item_no_collision.check() is true.
								if((man_h+ height / 10f*2) - (last_h + 1)<12*calc_pixels.multiplie)
								{
									man_h = man_h - ((man_h+ height / 10f*2) - (last_h + 1))-1;
									RunActivity.jump=false;
								}
								else
								{
									if(item_no_collision.check())
									{
										
									}
									else
									{
										end = true;
										Log.d("argh", "collisiion");
									}
								}
								Log.d("stop fall",String.valueOf((man_h+ height / 10f*2) - (last_h + 1)));
							}
							else
							{
								
								end = true;
								Log.d("argh", "collisiion");
							}
						}		
					}
					// Picking up the item swaps the whole block's array, not one tile: the
					// power-up layout becomes level_tile_1 and any other layout becomes
					// level_tile_3.
					if(level.level_1[i]==item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_1==level.level_tile_1_power_up)
								{
									level.level_1=level.level_tile_1;
								}
								else
								{
									level.level_1=level.level_tile_3;
								}
								item_no_collision.activate();
								
					}
					
				
					}
					// Tile id 3 starts a flight.
					if(level.level_1[i]==3)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_1==level.level_tile_1_power_up)
								{
									level.level_1=level.level_tile_1;
								}
								else
								{
									level.level_1=level.level_tile_3;
								}
								up_up_and_away=0;
					}
					
				
					}
					// Ids 4 and 5 teleport the man to the top, give this block layout 8 and the
					// next block in the cycle layout 7, and zero ported_gameover, which cancels
					// any end set on this frame.
					if(level.level_1[i]==4||level.level_1[i]==5)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
											power_up_available=0;
											 man_h=0+jump_speed;
											 level.level_1=level.level_tile_8;
											 level.level_2=level.level_tile_7;
									
											ported+=40;
											ported_gameover = 0;
											 
											
								
					}
					
				
					}
					}
					last_w += height / 10f;
					// every 10 tiles a new row starts
					if (i + 1 == 10 || i + 1 == 20 || i + 1 == 30 || i + 1 == 40 || i + 1 == 50
							|| i + 1 == 60 || i + 1 == 70 || i + 1 == 80 || i + 1 == 90) {
						last_h += height / 10f;
						last_w = loop_1_defaultplace_w;
					}

				} catch (Exception e) {
					
					 Log.d(String.valueOf(i + 1), e.toString());
					
				}
				}
				last_w=loop_2_defaultplace_w;
				last_h=0;
				// Same pass for block 2; a teleport here changes block 3.
				for (int i = 0; i <= level.tiles; i++) {
					try {
					if(last_w>=view_x*-1-50&&last_h>=view_y*-1-50&&last_w<=view_x*-1+50+width&&last_h<=view_y*-1+50+height)
					{
					c.drawBitmap(level.returnpic(level.level_2[i],2,i), last_w, last_h,	paint);
					if(level.level_2[i]!=0&&level.level_2[i]!=3&&level.level_2[i]!=4&&level.level_2[i]!=5&&level.level_2[i]!=block_deco.id&&level.level_2[i]!=item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,last_w + height / 10f, last_h + height / 10f)) {
							if(falling)
							{
								if((man_h+ height / 10f*2) - (last_h + 1)<12*calc_pixels.multiplie)
								{
									man_h = man_h - ((man_h+ height / 10f*2) - (last_h + 1))-1;
									RunActivity.jump=false;
									
								}
								else
								{
									if(item_no_collision.check())
										{
										
										}
									else
										{
										end = true;
										Log.d("argh", "collisiion");
										}
								}
								Log.d("stop fall",String.valueOf((man_h+ height / 10f*2) - (last_h + 1)));
							}
							else
							{
								end = true;
								Log.d("argh", "collisiion");
							}
						}		
					}
					if(level.level_2[i]==3)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_2==level.level_tile_1_power_up)
								{
									level.level_2=level.level_tile_1;
								}
								else
								{
									level.level_2=level.level_tile_3;
								}
								up_up_and_away=0;
											
								
					}
					
				
					}
					if(level.level_2[i]==item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_2==level.level_tile_1_power_up)
								{
									level.level_2=level.level_tile_1;
								}
								else
								{
									level.level_2=level.level_tile_3;
								}
								item_no_collision.activate();
					}
					
				
					}
					if(level.level_2[i]==4||level.level_2[i]==5)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								power_up_available=0;
								man_h=0+jump_speed;
								    level.level_2=level.level_tile_8;
									level.level_3=level.level_tile_7;
									ported+=40;
									ported_gameover = 0;
						
					}
					
				
					}
					
					
						
					}
					last_w += height / 10f;
					if (i + 1 == 10 || i + 1 == 20 || i + 1 == 30 || i + 1 == 40 || i + 1 == 50
							|| i + 1 == 60 || i + 1 == 70 || i + 1 == 80 || i + 1 == 90) {
						last_h += height / 10f;
						last_w = loop_2_defaultplace_w;
					}

				} catch (Exception e) {
					
					 Log.d(String.valueOf(i + 1), e.toString());
					
				}
				}
				last_w=loop_3_defaultplace_w;
				last_h=0;
				// Block 3 pass. Unlike blocks 1 and 2, a non-falling hit here can land the man.
				for (int i = 0; i <= level.tiles; i++) {
					try {
					if(last_w>=view_x*-1-50&&last_h>=view_y*-1-50&&last_w<=view_x*-1+50+width&&last_h<=view_y*-1+50+height)
					{
					c.drawBitmap(level.returnpic(level.level_3[i],3,i), last_w, last_h,	paint);
					if(level.level_3[i]!=0&&level.level_3[i]!=3&&level.level_3[i]!=4&&level.level_3[i]!=5&&level.level_3[i]!=block_deco.id&&level.level_3[i]!=item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
							if(falling)
							{
								if((man_h+ height / 10f*2) - (last_h + 1)<12*calc_pixels.multiplie)
								{
									man_h = man_h - ((man_h+ height / 10f*2) - (last_h + 1))-1;
									RunActivity.jump=false;
									
								}
								else
								{
									if(item_no_collision.check())
									{
									}
									else
									{
										end = true;
										Log.d("argh", "collisiion");
									}
									
								}
								Log.d("stop fall",String.valueOf((man_h+ height / 10f*2) - (last_h + 1)));
							}
							else
							{
							
								// A non-falling hit stops the jump and resets its phase. The man
								// is snapped onto the tile only if the depth is below an unscaled
								// 10 px, otherwise the game ends.
								RunActivity.jump=false;
							    jump_times=0;
								if((man_h+ height / 10f*2) - (last_h + 1)<10)
								{
								man_h = man_h - ((man_h+ height / 10f*2) - (last_h + 1))-1;
							
									
								}
								else
								{
									
									end = true;
									Log.d("argh", "collisiion");
								}
								Log.d("stop fall",String.valueOf((man_h+ height / 10f*2) - (last_h + 1)));
							   }
						           }		
					               }
					if(level.level_3[i]==3)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_3==level.level_tile_1_power_up)
								{
									level.level_3=level.level_tile_1;
								}
								else
								{
									level.level_3=level.level_tile_3;
								}		
								up_up_and_away=0;
								
					}
					
				
					}
					if(level.level_3[i]==item_no_collision.id)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
								if(level.level_3==level.level_tile_1_power_up)
								{
									level.level_3=level.level_tile_1;
								}
								else
								{
									level.level_3=level.level_tile_3;
								}
								
								item_no_collision.activate();
					}
					
				
					}
					if(level.level_3[i]==4||level.level_3[i]==5)
					{
						if (tb.checkCollision(man_w, man_h, man_w + height
								/ 10f, man_h + height / 10f * 2, last_w + 1, last_h + 1,
								last_w + height / 10f, last_h + height / 10f)) {
											power_up_available=0;
											 man_h=0+jump_speed;
											 level.level_3=level.level_tile_8;
											 level.level_1=level.level_tile_7;
											
											 ported+=40;
												ported_gameover = 0;
											 
						
					}
					
				
					}
					
					}
					last_w += height / 10f;
					if (i + 1 == 10 || i + 1 == 20 || i + 1 == 30 || i + 1 == 40 || i + 1 == 50
							|| i + 1 == 60 || i + 1 == 70 || i + 1 == 80 || i + 1 == 90) {
						last_h += height / 10f;
						last_w = loop_3_defaultplace_w;
					}

				} catch (Exception e) {
					
					 Log.d(String.valueOf(i + 1), e.toString());
					
				}
				}
				
			}
			// Camera and man move by the same scaled step, so the man keeps a fixed screen x. With
			// speed 5 and multiplie 1 both shift 5 px per frame.
			if (action_right) {
				view_x = view_x - speed* calc_pixels.multiplie;
				man_w += speed* calc_pixels.multiplie;
			}
			// Unlike the rightward move, the left, up and down moves are not scaled by multiplie,
			// and the up move uses jump_speed.
			if (action_left) {
				view_x = view_x + speed;
			}
			if (action_up) {
				view_y = view_y + jump_speed;
			}
			if (action_down) {
				view_y = view_y - speed;
			}
			
			pixels_moved = pixels_moved+ speed* calc_pixels.multiplie;
			score_pos_x = score_pos_x + speed* calc_pixels.multiplie;
			Log.d("score", String.valueOf(tb.score(pixels_moved, height / 10f)));
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setTextSize(80.0f);
			paint.setTypeface(typeface);
			// The text is centred by subtracting half its measured width and shifted by
			// score_pos_x to undo the camera translation. Its baseline is at y 30.
			c.drawText(String.valueOf(tb.score(pixels_moved, height / 10f))
					+ "m", (width / 2)
					- (paint.measureText(String.valueOf(tb.score(pixels_moved,
							height / 10f))
							+ "m") / 2) + score_pos_x, 30, paint);
			// The item is drawn and its countdown is advanced only while the run is live.
			item_no_collision.draw(c);
			item_no_collision.count_down();
			// Exact-value checks: speed rises when the score equals 125, 250, 400 or 700, and
			// nothing lowers it before a reset.
			if(tb.score(pixels_moved, height / 10f)==125)
				{
					speed=6;
				}if(tb.score(pixels_moved, height / 10f)==250)
				{
					speed=7;
				}if(tb.score(pixels_moved, height / 10f)==400)
				{
					speed=8;
				}if(tb.score(pixels_moved, height / 10f)==700)
				{
					speed=10;
				}
		}
		if (end) {
			// The game-over screen is skipped while a flight runs or on a teleport frame. restore
			// drops the translation so the text uses screen coordinates.
			if(up_up_and_away>60&&ported_gameover!=0)
			{
			 c.restore();
			 paint.setColor(Color.BLACK);
			 c.drawPaint(paint);
			 paint.setColor(Color.RED);
			 paint.setStyle(Paint.Style.FILL);
			 paint.setAntiAlias(true);
			 paint.setTextSize(130.0f);
			 paint.setTypeface(typeface);
			 c.drawText("Game Over", (width / 2)-(paint.measureText("Game Over")/2), (height / 10f)*1, paint);
			 paint.setTextSize(60.0f);
			 
			 // calc_once makes the scoring and the 500 ms vibration happen on the first game-over
			 // frame only.
			 if(calc_once==0)
			 {
				 score.calcscores();
				 Vibrator vibrator = (Vibrator) RunActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
				 vibrator.vibrate(500);
				 calc_once=10;
			 }
			 // Text rows sit at tenths of the height: the title at 1, your score at 2, and ranks
			 // one to five at 4 to 8.
			 c.drawText("Your Score : "+String.valueOf(tb.score(pixels_moved,height / 10f)) + "m", (width / 2)-(paint.measureText("Your Score :"+String.valueOf(tb.score(pixels_moved,height / 10f)) + "m")/2), (height / 10f)*2, paint);
			 c.drawText("1. "+score.name+"  "+score.score1+" m", (width / 2)-(paint.measureText("1. "+score.name+"  "+score.score1+" m")/2), (height / 10f)*4, paint);
			 c.drawText("2. "+score.name2+"  "+score.score2+" m", (width / 2)-(paint.measureText("1. "+score.name2+"  "+score.score2+" m")/2), (height / 10f)*5, paint);
			 c.drawText("3. "+score.name3+"  "+score.score3+" m", (width / 2)-(paint.measureText("1. "+score.name3+"  "+score.score3+" m")/2), (height / 10f)*6, paint);
			 c.drawText("4. "+score.name4+"  "+score.score4+" m", (width / 2)-(paint.measureText("1. "+score.name4+"  "+score.score4+" m")/2), (height / 10f)*7, paint);
			 c.drawText("5. "+score.name5+"  "+score.score5+" m", (width / 2)-(paint.measureText("1. "+score.name5+"  "+score.score5+" m")/2), (height / 10f)*8, paint);
			 RunActivity.mp.stop();
			}
			// A flight or teleport that began on the same frame as the fatal hit revives the run.
			if(up_up_and_away<=60)
			{
				end=false;
			}
			if(ported_gameover==0)
			{
				end=false;
			}
		}
		 // Restores the start state. init = 0 makes the next frame redo the layout and reload
		 // images. The music player is released, created anew and set looping.
		 if(RunActivity.reset)
		 {
			 view_x = 0;
			 view_y = 0;
			 speed=5;
			 action_up = false;
			 action_down = false;
			 action_left = false;
			 action_right = true;

			 loop_1_defaultplace_w = 0;
			 loop_1_defaultplace_h = 0;

			 loop_2_defaultplace_w = height;
			 loop_2_defaultplace_h = 0;
			 
			 loop_3_defaultplace_w = height * 2;
			 loop_3_defaultplace_h = 0;
			 
			 init=0;
			 end = false;
			 man_w = height / 10f;
			 jump_speed=0;
			 jump_times=0;
			 RunActivity.jump=false;
			 stoped_falling=false;
			 pixels_moved = 0;
			 score_pos_x = 0;
			 calc_once = 0;
			 ported = 0;
			 ported_gameover=0;
			 bg_h = 0;
			 power_up_available=4;
			 up_up_and_away=100;
			 // Blocks restart with layouts 1, 3 and 4, the biome returns to stone, and the item is
			 // turned off with its default value.
			 level.level_1=level.level_tile_1;
			 level.level_2=level.level_tile_3;
			 level.level_3=level.level_tile_4;
			 biom.active_biom="stone";
			 biom.biom_count=0;
			 item_no_collision.active=false;
			 item_no_collision.value=item_no_collision.default_value;
			 c.restoreToCount(saved);
			 // Cleared here so the reset runs only once.
			 RunActivity.reset=false;
			 // The old player is released before a new one is created from R.raw.sound.
			 RunActivity.mp.release();
			 RunActivity.mp = MediaPlayer.create(RunActivity.getContext(), R.raw.sound);
		       RunActivity.mp.start();
		       RunActivity.mp.setLooping(true);
		 }
		 		 
	}

}
