/*
 * Runs one level of a ring-rotation puzzle as a libGDX Screen. show() fetches textures and sounds
 * from game.test.manager, cuts them into ring, arrow, chain and flash regions, and picks one of
 * five preset start angles. It must run before render(), because render() uses the camera and
 * batch that show() creates. Each render() frame slides the arrows in, reads taps to pause, pick
 * the active ring or turn it, copies the angle fields onto the ring sprites, animates the rise and
 * draws. Once all five turnable rings sit at multiples of 360 degrees, it plays the solved
 * sequence and routes taps to game.lvl5 or game.database; hide() and dispose() flush
 * game.test.prefs.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class Level_4 implements Screen
{
	private SpriteBatch batch;
	private OrthographicCamera cam;
	Texture background, flash, misc;
	private Texture levels, circles;
	
	/**
	 * World size in units, which show() gives to the camera. Centred positions come from it: for a
	 * 480-wide ring, w / 2 - 240 = 160.
	 */
	public static final float h = 480, w = 800;
	
	/**
	 * Index 0 holds the image drawn once the level is solved. Indices 1 to 6 are ring slices from
	 * widest to narrowest, and only 1 to 5 are ever turned or tested for alignment.
	 */
	private Sprite[]sprites = new Sprite[7];
	private Sprite[] arrow_sprites = new Sprite[4];
	Sprite glyph, note, menu_text, pause, chain_level, chain_database;
	
	/**
	 * touchUp and turnReady re-arm only after the finger lifts. goLeft and goRight mark a turn in
	 * progress, and canGoLeft and canGoRight lock the opposite arrow during it. arrowsIn keeps the
	 * arrows sliding in until the level is solved.
	 */
	private boolean touchUp, canGoLeft, canGoRight, turnReady, goLeft, goRight, pause_b, arrowsIn;
	
	Animation<TextureRegion> flash_anim;
    int j = 14;
    /**
     * degrees accumulates the angle of the active ring. degrees1 and degrees2 hold the angle of
     * the ring linked to it in the Inner, OuterMost and Outer states, and are loaded only when
     * such a state is entered.
     */
    float solvedTime, turnDegrees, thetime, val_x, val_x1, stateTime, arrow1, arrow2, degrees, degrees1, degrees2, degrees3, chain_l, chain_d, asideTime;
    BitmapFont font;
    
    TextureRegion arrow, henry;
	TextureRegion[] frames = new TextureRegion[30];
	TextureRegion currentFrame;
    
    Music spin_short, finished;
    
	/**
	 * Picks which rings a turn moves: Innest turns sprites[5], InnerMost sprites[4], Inner
	 * sprites[3] with sprites[1], Outer sprites[2] with sprites[5], and OuterMost sprites[1] with
	 * sprites[4].
	 */
	public static enum GameCircle
	{
		Innest,
		InnerMost,
		Inner,
		Outer,
		OuterMost
	}
	
	private GameCircle state;
	
	private Splash game;
	
	public Level_4(Splash g)
	{
		game = g;
	}
    
	@Override
	public void show() 
	{
		cam = new OrthographicCamera();
        cam.setToOrtho(false, w, h);
        cam.position.set(w / 2, h / 2, 0);

        // The old font and batch are disposed first, so showing the screen again leaves no earlier
        // ones undisposed.
        if (font != null) font.dispose();
        font = new BitmapFont();
        if (batch != null) batch.dispose();
        batch = new SpriteBatch();
    	
    	// These fields are reset here, so each showing replays the level from a fresh state.
    	solvedTime = 0;
    	thetime = 0;
    	turnDegrees = 0;
    	
    	val_x = 160;
    	val_x1 = 640;
    	
    	arrow1 = -215;
    	arrow2 = 850;
    	
    	turnReady = true;
    	canGoLeft = true;
    	canGoRight = true;
    	touchUp = true;
    	
    	asideTime = 0;
    	
    	arrowsIn = true;
    	
    	pause_b = false;
		
        // Textures come from the shared asset manager and must already be loaded there. This
        // screen does not dispose them.
        background = game.test.manager.get("background.jpg", Texture.class);
        flash = game.test.manager.get("flash.png", Texture.class);
        misc = game.test.manager.get("misc.png", Texture.class);
        levels = game.test.manager.get("levels2.png", Texture.class);
        circles = game.test.manager.get("circles.png", Texture.class);
        
        henry = new TextureRegion(levels, 0, 0, 2200, 480);
        
        // Each ring slice starts where the previous one ends: 0 + 480 = 480, 480 + 410 = 890, and
        // so on up to 1660 + 116 = 1776.
        sprites[0] = new Sprite(circles, 962, 0, 480, 480);
        sprites[1] = new Sprite(henry, 0, 0, 480, 480);
        sprites[2] = new Sprite(henry, 480, 0, 410, 480);
        sprites[3] = new Sprite(henry, 890, 0, 330, 480);
        sprites[4] = new Sprite(henry, 1220, 0, 266, 480);
        sprites[5] = new Sprite(henry, 1486, 0, 174, 480);
        sprites[6] = new Sprite(henry, 1660, 0, 116, 480);
        
        arrow = new TextureRegion(misc, 0, 0, 220, 165);
        chain_level = new Sprite(misc, 230, 360, 230, 304);
        chain_database = new Sprite(misc, 570, 0, 330, 390);
        
        glyph = new Sprite(levels, 1870, 170, 135, 153);
        glyph.setPosition(500, 325);
        
        note = new Sprite(misc, 0, 170, 310, 180);
	    menu_text = new Sprite(misc, 320, 215, 230, 95);
	    
	    note.setPosition((w / 2) - note.getWidth() / 2, (h / 2) - note.getHeight() / 2);
	    menu_text.setPosition((w / 2) - menu_text.getWidth() / 2, (h / 2) - menu_text.getHeight() / 2 - 30);
        
	    chain_level.setPosition(531, 480);
	    chain_database.setPosition(481, 480);
        
        pause = new Sprite(misc, 0, 530, 50, 60);
	    pause.setPosition(160, 410);
	    
	    // Indices 0 and 1 are the turn arrows, and 2 and 3 the ring-switch arrows. A vertical flip
	    // makes each pair point opposite ways while sharing one region.
	    arrow_sprites[0] = new Sprite(arrow, 0, 0, 165, 165);
	    arrow_sprites[1] = new Sprite(arrow, 0, 0, 165, 165);
	    arrow_sprites[1].flip(false, true);
	    arrow_sprites[2] = new Sprite(arrow, 165, 0, 55, 165);
	    arrow_sprites[3] = new Sprite(arrow, 165, 0, 55, 165);
	    arrow_sprites[3].flip(false, true);
	    
	    int i = 0;
        for(i = 0; i < 15; i++)
        	frames[i] = new TextureRegion(flash, i * 28, 0, 28, 480);
        
        // second half plays the flash frames in reverse
        j = 14;
        for(i = 15; i < 30; i++)
        {
        	frames[i] = new TextureRegion(flash, j * 28, 0, 28, 480);
        	j--;
        }
        
        // 30 frames at about 0.025 s each last about 0.75 s. After that the solved sequence stops
        // drawing the flash and lets the circle slide.
        flash_anim = new Animation<TextureRegion>(0.024999999f, frames);
        
        spin_short = game.test.manager.get("spin_short.mp3", Music.class);
		finished = game.test.manager.get("finished.mp3", Music.class);
		
		// A missing "sound" key counts as on; only an explicit false mutes the clip.
		if(game.test.prefs.contains("sound"))
		{
	        if(game.test.prefs.getBoolean("sound"))
	        	spin_short.setVolume(1.0f);
	        else
	        	spin_short.setVolume(0.0f);
		}
		else
			spin_short.setVolume(1.0f);
        
		if(game.test.prefs.contains("sound"))
		{
	        if(game.test.prefs.getBoolean("sound"))
	        	finished.setVolume(1.0f);
	        else
	        	finished.setVolume(0.0f);
		}
		else
			finished.setVolume(1.0f);

		state = GameCircle.Innest;
	    
		sprites[5].setScale(1.04f);
		
	    sprites[0].setPosition((w / 2) - (sprites[0].getRegionWidth() / 2), 0);
	    
	    // Rings 1 to 5 start 480 below the bottom edge. They pivot about their own centres, so
	    // rotating them keeps them concentric.
	    for(i = 1; i < 6; i++)
	    {
			sprites[i].setPosition((w / 2) - (sprites[i].getRegionWidth() / 2), -480);
			sprites[i].setOrigin(sprites[i].getRegionWidth() / 2, sprites[i].getRegionHeight() / 2);
	    }
	    
	    sprites[6].setPosition((w / 2) - (sprites[6].getRegionWidth() / 2) - 1, -479);
	    sprites[6].setScale(1.046f);
	    sprites[6].setColor(Color.GRAY);
	    sprites[6].setOrigin(sprites[6].getRegionWidth() / 2, sprites[6].getRegionHeight() / 2);
		
	    // nextInt(5) + 1 yields 1 to 5, one preset each. Every preset angle is a multiple of 30,
	    // matching the 30-degree turn step, and 420 reads as 60 under the % 360 tests.
	    Random n = new Random(System.currentTimeMillis());
	    int r = n.nextInt(5) + 1;
	    
	    if(r == 1)
	    {
	    	sprites[1].setRotation(60);
	    	sprites[2].setRotation(150);
	    	sprites[3].setRotation(300);
	    	sprites[4].setRotation(90);
	    	sprites[5].setRotation(120);
	    }
	    
	    if(r == 2)
	    {
	    	sprites[1].setRotation(90);
	    	sprites[2].setRotation(210);
	    	sprites[3].setRotation(420);
	    	sprites[4].setRotation(150);
	    	sprites[5].setRotation(120);
	    }
	    
	    if(r == 3)
	    {
	    	sprites[1].setRotation(150);
	    	sprites[2].setRotation(60);
	    	sprites[3].setRotation(240);
	    	sprites[4].setRotation(180);
	    	sprites[5].setRotation(300);
	    }
	    
	    if(r == 4)
	    {
	    	sprites[1].setRotation(180);
	    	sprites[2].setRotation(90);
	    	sprites[3].setRotation(300);
	    	sprites[4].setRotation(240);
	    	sprites[5].setRotation(150);
	    }
	    
	    if(r == 5)
	    {
	    	sprites[1].setRotation(270);
	    	sprites[2].setRotation(60);
	    	sprites[3].setRotation(180);
	    	sprites[4].setRotation(300);
	    	sprites[5].setRotation(240);
	    }
	    
	    // The start state is Innest, which turns sprites[5], so the accumulator begins at that
	    // ring's angle.
	    degrees = sprites[5].getRotation();
	    
	    // Both chains start at y 480, the top edge, and later drop in by these tracked values.
	    chain_l = chain_level.getY();
	    chain_d = chain_database.getY();
	    
	    stateTime = 0f;
	}

	@Override
	public void render(float deltaTime) 
	{
		Gdx.gl.glClearColor(0, 0, 0.05f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        cam.update();
        
        thetime += deltaTime;
        
        // Arrows move 5 per frame until they hit their exact targets. 850 to 610 and -215 to 25
        // both span 240, so each takes 48 frames, and the != tests work because 5 divides 240.
        if(arrowsIn)
        {
        	if(arrow2 != 610)
        		arrow2 -= 5;
        	
        	if(arrow1 != 25)
        		arrow1 += 5;
        	
        	arrow_sprites[0].setPosition(arrow2, 270);
        	arrow_sprites[1].setPosition(arrow2, 30);
	        arrow_sprites[2].setPosition(arrow1, 250);
	        arrow_sprites[3].setPosition(arrow1, 50);
        }
        
        
        //CONTROLS
	    if(Gdx.input.justTouched())
	    {
	        Vector3 touchPos = new Vector3();
	        touchPos.x = Gdx.input.getX();
	        touchPos.y = Gdx.input.getY();
	        touchPos.z = 0;
	        // unproject turns the y-down screen touch into the y-up 800 by 480 world that every
	        // hit test below uses.
	        cam.unproject(touchPos);
	        
	        if(isInBounds(touchPos, pause))
	        	pause_b = true;
			else if(pause_b)
			{
				// While paused, note.getX() is 400 - 155 = 245, and menu_text's height of 95 gives
				// a band from y 162.5 to 212.5. A tap at x 265 to 400 in that band resets
				// game.menu's fields and returns there; any other tap unpauses.
				if(touchPos.x > note.getX() + 20 && touchPos.x < (w / 2) &&
				   touchPos.y > (h / 2) - menu_text.getHeight() / 2 - 30 && touchPos.y < (h / 2) - menu_text.getHeight() / 2 - 30 + 50)
				{
					game.menu.scale = 1;
					game.menu.thetime = 0;
					game.menu.play = false;
					game.setScreen(game.menu);
				}
				else
					pause_b = false;
			}
	        
	        // pause_b is tested again after the block above, so the same tap that closes the note
	        // is also handled as a control tap.
	        if(pause_b == false)
	        {
		        if(isInBounds(touchPos, arrow_sprites[0]) && canGoLeft == true)
		        {
		        	goLeft = true;
		        }
		        
		        if(isInBounds(touchPos, arrow_sprites[1]) && canGoRight == true)
		        {
		        	goRight = true;
		        }
		        
		        // touchUp blocks another ring switch until the finger is lifted, so one tap moves
		        // exactly one level. No switch is made before the rings have risen or mid-turn.
		        if(isInBounds(touchPos, arrow_sprites[2]) && touchUp == true && goLeft == false && goRight == false && sprites[1].getY() == 0)
		    	{
		    		// Each switch copies the current sprite angles into degrees and the partner
		    		// accumulator, so the next turn continues from the shown angle instead of
		    		// jumping.
		    		if(state == GameCircle.Innest)
		    		{
		    			state = GameCircle.InnerMost;
		    			degrees = sprites[4].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.InnerMost)
		    		{
		    			state = GameCircle.Inner;
		    			degrees = sprites[3].getRotation();
		    			degrees1 = sprites[1].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.Inner)
		    		{
		    			state = GameCircle.Outer;
		    			degrees = sprites[2].getRotation();
		    			degrees2 = sprites[5].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.Outer)
		    		{
		    			state = GameCircle.OuterMost;
		    			degrees = sprites[1].getRotation();
		    			degrees1 = sprites[4].getRotation();
		    			touchUp = false;
		    		}
		    	}
		        else if(isInBounds(touchPos, arrow_sprites[3]) && touchUp == true && goLeft == false && goRight == false && sprites[1].getY() == 0)
		    	{
		    		// The lower arrow walks the same chain back from OuterMost to Innest, loading
		    		// the same accumulators for each state.
		    		if(state == GameCircle.OuterMost)
		    		{
		    			state = GameCircle.Outer;
		    			degrees = sprites[2].getRotation();
		    			degrees2 = sprites[5].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.Outer)
		    		{
		    			state = GameCircle.Inner;
		    			degrees = sprites[3].getRotation();
		    			degrees1 = sprites[1].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.Inner)
		    		{
		    			state = GameCircle.InnerMost;
		    			degrees = sprites[4].getRotation();
		    			touchUp = false;
		    		}
		    		else if(state == GameCircle.InnerMost)
		    		{
		    			state = GameCircle.Innest;
		    			degrees = sprites[5].getRotation();
		    			touchUp = false;
		    		}
		    	}
	        }
	    }
	    
	    if(Gdx.input.isTouched() == false)
			touchUp = true;
	    
	    // A turn ends at turnDegrees == 30. turnReady re-arms only after the finger is lifted, so
	    // holding an arrow gives one turn, not a continuous spin.
	    if(Gdx.input.isTouched() == false && turnDegrees == 30)
		{
			turnReady = true;
			turnDegrees = 0;
		}
	    
	    // One turn is six frames of 5 degrees, 30 in total. Each step sleeps 50 ms on the render
	    // thread, so a turn lasts at least 300 ms. Clearing canGoRight keeps the opposite arrow from
	    // starting until the turn ends.
	    if(turnReady == true && goLeft == true)
	    {
	    	canGoRight = false;
	    	
	    	if(turnDegrees < 30)
			{
				try 
				{
					Thread.sleep(50);
				} 
				catch (InterruptedException e) { e.printStackTrace(); }
				
				spin_short.play();
				
				// Example: from 60 degrees a left turn runs 65, 70 and on to 90 over six frames,
				// and a right turn runs 55 down to 30. The linked accumulator moves by the same 5
				// in the same direction.
				if(state == GameCircle.Outer)
		    		degrees2 += 5;
		    	
		    	if(state == GameCircle.Inner)
		    		degrees1 += 5;
		    	
		    	if(state == GameCircle.OuterMost)
		    		degrees1 += 5;
		    	
		    	degrees += 5;
		    	// turnDegrees must land exactly on 30, which works because the step of 5 divides it.
		    	turnDegrees += 5;
			}
	    	
	    	// Reaching 30 ends the turn and re-enables the other arrow. turnReady stays false
	    	// until the finger lifts, as handled above.
	    	if(turnDegrees == 30)
			{
	    		canGoRight = true;
	    		goLeft = false;
	    		turnReady = false;
			}
	    }
	    else if(turnReady == true && goRight == true)
	    {
	    	canGoLeft = false;
	    	
	    	if(turnDegrees < 30)
			{
				try 
				{
					Thread.sleep(50);
				} 
				catch (InterruptedException e) { e.printStackTrace(); }
		    	
		    	spin_short.play();
		    	
		    	if(state == GameCircle.Outer)
		    		degrees2 -= 5;
		    	
		    	if(state == GameCircle.Inner)
		    		degrees1 -= 5;
		    	
		    	if(state == GameCircle.OuterMost)
		    		degrees1 -= 5;
		    	
		    	degrees -= 5;
		    	turnDegrees += 5;
			}
		    
	    	if(turnDegrees == 30)
			{
		    	canGoLeft = true;
		    	goRight = false;
		    	turnReady = false;
			}
	    }
	    
	    // Angles are pushed to the sprites every frame from the accumulators. The active ring or
	    // linked pair is white and the rest gray.
	    if(state == GameCircle.OuterMost)
	    {
	    	sprites[1].setRotation(degrees);
	    	sprites[1].setColor(Color.WHITE);
	    	sprites[4].setRotation(degrees1);
	    	sprites[4].setColor(Color.WHITE);
	    }
	    else
	    {
	    	if(state != GameCircle.Inner)
	    		sprites[1].setColor(Color.GRAY);
	    	
	    	if(state != GameCircle.InnerMost)
	    		sprites[4].setColor(Color.GRAY);	    	
	    }
	    
	    if(state == GameCircle.Outer)
	    {
	    	sprites[2].setRotation(degrees);
	    	sprites[2].setColor(Color.WHITE);
	    	sprites[5].setRotation(degrees2);
	    	sprites[5].setColor(Color.WHITE);
	    }
	    else
	    {
	    	sprites[2].setColor(Color.GRAY);
	    	
	    	if(state != GameCircle.Innest)
	    		sprites[5].setColor(Color.GRAY);
	    }
	    
	    if(state == GameCircle.Inner)
	    {
	    	sprites[3].setRotation(degrees);
	    	sprites[3].setColor(Color.WHITE);
	    	sprites[1].setRotation(degrees1);
	    	sprites[1].setColor(Color.WHITE);
	    }
	    else
	    	sprites[3].setColor(Color.GRAY);
	    
	    // The state != exclusions stop a gray here from overwriting the white that an earlier
	    // block set on a linked ring: sprites[4] in OuterMost and sprites[5] in Outer.
	    if(state == GameCircle.InnerMost)
	    {
	    	sprites[4].setRotation(degrees);
	    	sprites[4].setColor(Color.WHITE);
	    }
	    else if(state != GameCircle.OuterMost)
	    	sprites[4].setColor(Color.GRAY);
	    
	    if(state == GameCircle.Innest)
	    {
	    	sprites[5].setRotation(degrees);
	    	sprites[5].setColor(Color.WHITE);
	    }
	    else if(state != GameCircle.Outer)
	    	sprites[5].setColor(Color.GRAY);
	    
	    //EFFECT - circles rise and spin into place
	    if(sprites[1].getY() < 0)
	    {
	    	// 40 frames of +12 lift a ring from -480 to exactly 0, and 40 frames of +9 add 360
	    	// degrees. Each ring thus ends at its start angle modulo 360, and the getY() == 0
	    	// tests become true.
	    	sprites[1].setPosition(sprites[1].getX(), sprites[1].getY() + 12);
	    	sprites[1].setRotation(sprites[1].getRotation() + 9);
	    	sprites[2].setPosition(sprites[2].getX(), sprites[2].getY() + 12);
	    	sprites[2].setRotation(sprites[2].getRotation() + 9);
	    	sprites[3].setPosition(sprites[3].getX(), sprites[3].getY() + 12);
	    	sprites[3].setRotation(sprites[3].getRotation() + 9);
	    	sprites[4].setPosition(sprites[4].getX(), sprites[4].getY() + 12);
	    	sprites[4].setRotation(sprites[4].getRotation() + 9);
	    	sprites[5].setPosition(sprites[5].getX(), sprites[5].getY() + 12);
	    	sprites[5].setRotation(sprites[5].getRotation() + 9);
	    	sprites[6].setPosition(sprites[6].getX(), sprites[6].getY() + 12);
	    	sprites[6].setRotation(sprites[6].getRotation() + 9);
	    }
	    
	    batch.setProjectionMatrix(cam.combined);
	    
	    batch.begin();
	    
	    batch.draw(background, 0, 0);
	    
	    // Rings are drawn only while at least one of 1 to 5 is out of alignment. Java float %
	    // keeps the sign, so -360 % 360 gives -0.0, which still equals 0 here and in the solved
	    // test.
	    if(sprites[1].getRotation() % 360 != 0 || sprites[2].getRotation() % 360 != 0 || sprites[3].getRotation() % 360 != 0 ||
		   sprites[4].getRotation() % 360 != 0 || sprites[5].getRotation() % 360 != 0)
	    {
		    sprites[1].draw(batch);
		    sprites[2].draw(batch);
		    sprites[3].draw(batch);
		    sprites[4].draw(batch);
		    sprites[5].draw(batch);
		    sprites[6].draw(batch);
	    }
	    
	    // The pause icon shows only after the rise and before the solved circle leaves its centred
	    // x of 160.
	    if(sprites[1].getY() == 0 && sprites[0].getX() == 160)
	    	pause.draw(batch);
	    
	    arrow_sprites[0].draw(batch);
	    arrow_sprites[1].draw(batch);
	    arrow_sprites[2].draw(batch);
	    arrow_sprites[3].draw(batch);
	    chain_database.draw(batch);
	    chain_level.draw(batch);
	    
	    if(pause_b)
	    {
	    	note.draw(batch);
	    	menu_text.draw(batch);
	    }
	    
	    //All circles aligned: level solved
	    if(sprites[1].getRotation() % 360 == 0 && sprites[2].getRotation() % 360 == 0 && sprites[3].getRotation() % 360 == 0 &&
	       sprites[4].getRotation() % 360 == 0 && sprites[5].getRotation() % 360 == 0)
	    {
	    	// Once the level is solved, sprites[0] and the glyph replace the rings. This block
	    	// runs on every later frame, so each effect below advances one step per frame.
	    	sprites[0].draw(batch);
	    	glyph.draw(batch);
		    // Turning is locked once solved. Setting arrowsIn to false stops the slide-in so the
		    // arrows can slide back out, 48 frames from 610 to 850.
		    canGoLeft = false;
		    canGoRight = false;
		    arrowsIn = false;
		    
		    if(arrow_sprites[0].getX() < 850)
		    {
		    	arrow_sprites[0].setPosition(arrow_sprites[0].getX() + 5, arrow_sprites[0].getY());
		    	arrow_sprites[1].setPosition(arrow_sprites[1].getX() + 5, arrow_sprites[1].getY());
		    	arrow_sprites[2].setPosition(arrow_sprites[2].getX() - 5, arrow_sprites[2].getY());
		    	arrow_sprites[3].setPosition(arrow_sprites[3].getX() - 5, arrow_sprites[3].getY());
		    }
		    
			// getInteger returns 0 for a missing key, so a first clear also stores 6. The value is
			// written out only when hide() or dispose() flushes.
			if(game.test.prefs.getInteger("level") < 6)
				game.test.prefs.putInteger("level", 6);
			
	        solvedTime += deltaTime;
	        
	        // For the first 1.8 s after solving, play is requested every frame; after that, stop
	        // is called every frame.
	        if(solvedTime < 1.8f)
	        	finished.play();
	        else
	        	finished.stop();
			
			// The flash strips start at 160 and 640, 480 apart, and close by 27.36 per frame,
			// meeting after about 17.5 frames.
			val_x += 13.68;
			val_x1 -= 13.68;
			
			stateTime += Gdx.graphics.getDeltaTime();
	        // With false, getKeyFrame holds the last frame instead of looping. Once the animation
	        // finishes, the strips stop drawing and the circle slide begins.
	        currentFrame = flash_anim.getKeyFrame(stateTime, false);
	        
	        if(flash_anim.isAnimationFinished(stateTime) == false)
	        {
	        	batch.draw(currentFrame, val_x, 0);
	        	batch.draw(currentFrame, val_x1, 0);
	        }
	        
	        if(flash_anim.isAnimationFinished(stateTime) == true && sprites[0].getX() > 0)
	        {
	        	// The circle slides left 3 per frame while x > 0, so from 160 it passes 1 and
	        	// stops at -2. Ads show once x <= 20, which also starts the asideTime timer.
	        	sprites[0].setPosition(sprites[0].getX() - 3, 0);
	        	glyph.setPosition(glyph.getX() - 3, 325);
	        }
	        
	        if(sprites[0].getX() <= 20)
	        {
	        	game.handler.showAds(true);
	        	asideTime += deltaTime;
	        }

	        //EFFECT - Chain
	        if(chain_d > 100 && asideTime > .4f)
	        {
	        	// Once asideTime passes 0.4 s, chain_database drops 15 per frame from 480 to 90,
	        	// taking 26 frames. Then chain_level drops from 480 to 195, taking 19 frames.
	        	chain_d -= 15;
	        	chain_database.setPosition(480, chain_d);
	        }
	        else if(chain_d <= 100 && chain_l > 200)
	        {
	        	chain_l  -= 15;
	        	chain_level.setPosition(540, chain_l);
	        }
	        
	        //EFFECT - moving onto next level - CLICK
	        if(Gdx.input.isTouched())
	        {
				// isTouched is used rather than justTouched, so a held finger also triggers. Both
				// targets respond once chain_d is at most 100, even while chain_level is still
				// dropping. The box at x 540 to 770, y 200 to 280 hides the ads and opens
				// game.lvl5; the box at x 480 to 800, y 100 to 180 opens game.database.
				Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
		        cam.unproject(touchPos_end);
		        
			    if(chain_d <= 100)
			    {
			        if(touchPos_end.x >= 540 && touchPos_end.x <= 770 &&
			          touchPos_end.y >= 200 && touchPos_end.y <= 280)
			        {
			        	game.handler.showAds(false);
			        	game.setScreen(game.lvl5);
			        }
			        else if(touchPos_end.x >= 480 && touchPos_end.x <= 800 &&
							touchPos_end.y >= 100 && touchPos_end.y <= 180)
			        {
			        	game.setScreen(game.database);
			        }
			    }
	        }
	    }
	    
	    batch.end();
	}

	@Override
	public void dispose()
	{
		// This screen owns only the batch and font; textures and music stay with the asset
		// manager.
		batch.dispose();
		font.dispose();
		game.test.prefs.flush();
	}

	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void resume() 
	{
		
	}
	
	/**
	 * All four edges count as inside. getBoundingRectangle reflects position, scale and rotation,
	 * which for the unrotated arrows and pause icon is simply their placed region.
	 */
	public boolean isInBounds(Vector3 pos, Sprite sprite)
	{
	    return pos.x >= sprite.getBoundingRectangle().x &&
	           pos.x <= sprite.getBoundingRectangle().x +
	                    sprite.getBoundingRectangle().width &&

	           pos.y >= sprite.getBoundingRectangle().y &&
	           pos.y <= sprite.getBoundingRectangle().y +
	                    sprite.getBoundingRectangle().height;
	}

	@Override
	public void hide()
	{
		// Flushing here writes out the level value stored on solve before another screen takes
		// over.
		game.test.prefs.flush();
	}
}
