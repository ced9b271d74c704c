/*
 * Runs one puzzle level as a libGDX screen: five centred pieces of one image strip (the rings)
 * rise into view spinning, and the player picks a ring group with the left arrows and turns it in
 * 30-degree steps with the right arrows until every ring sits at a multiple of 360 degrees. show
 * fetches assets from the shared game object and resets every field, so it must run before render.
 * render handles touches, advances the turn and the rise, and draws the frame. Once the puzzle is
 * solved, render plays a flash and chain sequence that unlocks level 8 and leads to lvl7 or the
 * database screen. isInBounds serves all sprite touch tests.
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

public class Level_6 implements Screen{
	/**
	 * Which ring group the turn arrows move; the up arrow steps InnerMost to Inner to Outer to
	 * OuterMost and the down arrow steps back, doing nothing past either end.
	 */
	public static enum GameCircle{InnerMost, Inner, Outer, OuterMost};
	private SpriteBatch batch;
	/**
	 * Index 0 is the solved picture from circles.png, 1 to 5 are the turnable rings from widest to
	 * narrowest, and 6 is the smallest piece, which only turns during the rise and stays gray.
	 */
	private Sprite[] sprites = new Sprite[7];
    /**
     * 0 and 1 are the right-hand turn arrows (1 flipped vertically), 2 and 3 the left-hand
     * ring-select arrows (3 flipped); each pair shares one region.
     */
    private Sprite[] arrow_sprites = new Sprite[4];
    Sprite note;
    Sprite menu_text;
    Sprite pause;
    Sprite glyph;
    Sprite chain_level;
    Sprite chain_database;
    TextureRegion arrow;
    TextureRegion samson;
    Texture background;
    Texture flash;
    Texture misc;
    Texture levels;
    private Texture circles;
    /**
     * Fifteen 28-pixel slices of flash.png played forward, then the same slices in reverse, so the
     * sequence ends on the slice it started with.
     */
    TextureRegion[] frames = new TextureRegion[30];
    TextureRegion currentFrame;
    Animation<TextureRegion> flash_anim;
    BitmapFont font;
    int j = 14; // Frame index for the reversed half of the flash animation
    private Splash game;
	private OrthographicCamera cam;
	private boolean goLeft;
    private boolean goRight;
    private boolean canGoLeft;
    private boolean canGoRight;
    private GameCircle state;
    private boolean touchUp;
    float stateTime;
    Music finished;
    Music spin_short;
    
    
    public static final float w = 800, h = 480;
    
    float degrees; // Stores the state of the rotation
    /**
     * Angle of sprites[5]; InnerMost and OuterMost both turn that ring, so they share this value,
     * and it is reloaded from the sprite when either state is entered from Outer or Inner.
     */
    float degrees1;
    /**
     * Angle of sprites[4] while Outer is selected; it is loaded from the sprite on entering Outer,
     * so a value left from an earlier show does not matter.
     */
    float degrees2;
    float degrees3;
    
    float thetime;
    /**
     * Degrees turned so far in the current turn, 0 to 30 in steps of 5.
     */
    float turnDegrees;
    /**
     * x of the two flash copies: val_x starts at the left edge of sprites[0] (160) and val_x1 at
     * its right edge (640), and they move toward each other.
     */
    float val_x;
    float val_x1;
    /**
     * x of the left and right arrow pairs; they slide in from off screen to 25 and 610.
     */
    float arrow1;
    float arrow2;
    /**
     * False from the end of a turn until no touch is down.
     */
    private boolean turnReady;
    /**
     * Seconds since the puzzle was solved; limits the finished sound to the first 1.8 s.
     */
    float solvedTime;
    /**
     * Seconds since the solved picture slid to x ≤ 20; the database chain starts dropping once
     * this passes 0.4.
     */
    float asideTime;
    private boolean arrowsIn;
    /**
     * Current y of the two chain sprites, kept in floats and pushed to the sprites as they drop.
     */
    float chain_l;
    float chain_d;
    private boolean pause_b;
    
    /**
     * Keeps the shared game object, which supplies the asset manager, preferences, ad handler and
     * the other screens.
     */
    public Level_6(Splash game) {
    	this.game = game;
    }

    /**
     * Runs each time the screen is set: rebuilds the camera, batch and font and resets every
     * progress field, so replaying the level starts from the unsolved, off-screen layout.
     */
    @Override
    public void show() {
    	cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.position.set(w/2, h/2, 0);
		// The old font and batch are disposed first because show can run again on the same
		// instance.
		if (font != null) font.dispose();
		font = new BitmapFont();
    	//Initializing
    	if (batch != null) batch.dispose();
    	batch = new SpriteBatch();
        solvedTime = 0;
        degrees = 90;
        // InnerMost drives sprites[5] through degrees1 from the start, so it begins at 0, not at its
        // 390 below: with sprites[4] at 90, that is the one angle the paired turns can solve.
        degrees1 = 0;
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
    	asideTime =0;
    	arrowsIn = true;
    	pause_b = false;
        // Textures and music are fetched, not loaded, from game.test.manager, so they must already
        // be loaded there; this screen does not dispose them.
        background = game.test.manager.get("background.jpg", Texture.class);
        flash = game.test.manager.get("flash.png", Texture.class);
        misc = game.test.manager.get("misc.png", Texture.class);
        levels = game.test.manager.get("levels1.png", Texture.class);
        circles = game.test.manager.get("circles.png", Texture.class);
        // The rings are adjacent regions of one 480-high strip starting at x 0, 480, 890, 1222,
        // 1472 and 1634, each width ending where the next region starts.
        samson = new TextureRegion(levels, 0, 1440, 2300, 480);
        sprites[0] = new Sprite(circles, 2*241, 480, 480, 480);
        sprites[1] = new Sprite(samson, 0, 0, 480, 480);
        sprites[2] = new Sprite(samson, 480, 0, 410, 480);
        sprites[3] = new Sprite(samson, 890, 0, 332, 480);
        sprites[4] = new Sprite(samson, 1222, 0, 250, 480);
        sprites[5] = new Sprite(samson, 1472, 0, 162, 480);
        sprites[6] = new Sprite(samson, 1634, 0, 102, 480);
        arrow = new TextureRegion(misc, 0, 0, 220, 165);
        chain_level = new Sprite(misc, 2*115, 360, 230, 304);
        chain_database = new Sprite(misc, 570, 0, 330, 390);
        glyph = new Sprite(levels, 1845, 1600, 150, 153);
        glyph.setPosition(w/2+100, h/2-45+110);
        note = new Sprite(misc, 0, 170, 310, 180);
        menu_text = new Sprite(misc, 320, 215, 230, 95);
    	note.setPosition(w/2-note.getWidth()/2, h/2-note.getHeight()/2);
    	menu_text.setPosition(w/2-menu_text.getWidth()/2, h/2-menu_text.getHeight()/2-30);
    	chain_level.setPosition(w/2+131, h);
    	chain_database.setPosition(w/2+81, h);
        pause = new Sprite(misc, 0, 530, 50, 60);
        pause.setPosition(w/2-240, h-70);
        
        arrow_sprites[0] = new Sprite(arrow, 0, 0, 165, 165);
        arrow_sprites[1] = new Sprite(arrow, 0, 0, 165, 165);
        arrow_sprites[1].flip(false, true);
        arrow_sprites[2] = new Sprite(arrow, 165, 0, 55, 165);
        arrow_sprites[3] = new Sprite(arrow, 165, 0, 55, 165);
        arrow_sprites[3].flip(false, true);
        
        //Preparing the animation
        for (int i = 0; i < 15; i++)
        {
        	frames[i] = new TextureRegion(flash, i*28, 0, 28, 480);
        }
        // j counts down from 14 to 0 while i runs from 15 to 29, so frames[15+k] holds slice 14-k.
        j = 14;
        for (int i = 15; i < 30; i++)
        {	
            frames[i] = new TextureRegion(flash, j*28, 0, 28, 480);
            j--;
        }
        // 30 frames at about 0.025 s each make the flash last about 0.75 s.
        flash_anim = new Animation<TextureRegion>(0.024999999f, frames);
        
        spin_short = game.test.manager.get("spin_short.mp3", Music.class);
        finished = game.test.manager.get("finished.mp3", Music.class);
        // Volume is 1 when the "sound" preference is missing or true and 0 when it is false; the
        // sounds still play, only silently.
        if (game.test.prefs.contains("sound"))
        {
        	if (game.test.prefs.getBoolean("sound") == true)
        	{
        		spin_short.setVolume(1.0f);
        	}
        	else
        	{
        		spin_short.setVolume(0.0f);
        	}
        }
        else
        {
        	spin_short.setVolume(1.0f);
        }
        if (game.test.prefs.contains("sound"))
        {
        	if (game.test.prefs.getBoolean("sound") == true)
        	{
        		finished.setVolume(1.0f);
        	}
        	else
        	{
        		finished.setVolume(0.0f);
        	}
        }
        else
        {
        	finished.setVolume(1.0f);
        }
        
        state = GameCircle.InnerMost;
        
    	// Centred horizontally: x = 400 - 480/2 = 160, the value render later tests to decide
    	// whether the pause button shows.
    	sprites[0].setPosition(w/2-sprites[0].getRegionWidth()/2, 0);
        
        //Setting up the initial position of the circles outside the screen, but the outmost
        for (int i = 1; i < 6 ; i++)
        {
        	sprites[i].setPosition(w/2-sprites[i].getRegionWidth()/2, -480);
        	// Origin at the region centre so setRotation turns each ring about its own middle.
        	sprites[i].setOrigin(sprites[i].getRegionWidth()/2, sprites[i].getRegionHeight()/2);
        }
        
    	sprites[6].setPosition(w/2-sprites[6].getRegionWidth()/2-1, -479);
    	sprites[6].setScale(1.036f);
    	sprites[6].setColor(Color.GRAY);
    	sprites[6].setOrigin(sprites[6].getRegionWidth()/2, sprites[6].getRegionHeight()/2);
        
    	
    	//Initial rotation!!!!!
    	sprites[1].setRotation(30);
    	sprites[2].setRotation(120);
    	sprites[3].setRotation(210);
    	sprites[4].setRotation(300);
    	sprites[5].setRotation(390);
        
        // Both chains start at y = h, just above the visible area.
        chain_l = chain_level.getY();
    	chain_d = chain_database.getY();
        stateTime = 0f;
    }
    
    
    @Override
    public void dispose() {
    	batch.dispose();
    	font.dispose();
    	game.test.prefs.flush();
    }

   
    
    
    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0f, 0f, 0.05f, 0f); // Near-black dark blue
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
    	cam.update();
    	
    	thetime+=deltaTime;
    	
    	// Both arrow pairs move 5 px per frame: 850 to 610 and -215 to 25 take 48 frames each; the
    	// exact != tests hold because every step is a whole number.
    	if (arrowsIn == true)
    	{
    		if (arrow2 != 610)
    		{
    			arrow2-=5;
    		}
    		if (arrow1 != 25)
    		{
    			arrow1+=5;
    		}
    		
    		arrow_sprites[0].setPosition(arrow2, h-210);
            arrow_sprites[1].setPosition(arrow2, h-450);
            arrow_sprites[2].setPosition(arrow1, h-230);
            arrow_sprites[3].setPosition(arrow1, h-430);
    	}
    	
        if (Gdx.input.justTouched())
        {
        	Vector3 touchPos = new Vector3();
            touchPos.x = Gdx.input.getX();
            touchPos.y = Gdx.input.getY();
            touchPos.z = 0;
            
            // Screen pixels, with y pointing down, become world coordinates in the 800×480 view,
            // matching the sprite positions.
            cam.unproject(touchPos);
            if (isInBounds(touchPos, pause))
            {
            	pause_b = true;
            }
			else if (pause_b){
				// Accepts touches from 20 px inside the note's left edge to the screen centre,
				// within a 50 px band starting at menu_text's bottom (y 162.5 to 212.5); any other
				// touch closes the note.
				if (touchPos.x > note.getX()+20 && touchPos.x <w/2 && touchPos.y > h/2-menu_text.getHeight()/2-30 && touchPos.y< h/2-menu_text.getHeight()/2-30 + 50)
		        {
		        	// Resets these menu fields before switching to the menu screen.
		        	game.menu.scale = 1;
		        	game.menu.thetime = 0;
		        	game.menu.play = false;
		        	
		        	game.setScreen(game.menu);
		        }
				else
				{
					pause_b = false;
				}
			}
            // Runs after the pause checks, so the touch that closes the note is also tested
            // against the arrows in the same frame.
            if (pause_b == false)
            {
            	// arrow_sprites[0] starts an increasing turn and arrow_sprites[1] a decreasing
            	// one; each is refused while the opposite turn is running.
            	if (isInBounds(touchPos, arrow_sprites[0]) && canGoLeft == true )
                {
                	goLeft = true;
                }
                if (isInBounds(touchPos, arrow_sprites[1]) && canGoRight == true)
                {
                	goRight = true;
                }
                
                
                // touchUp is cleared on each ring change and set again only while no touch is
                // down, so one touch changes the ring at most once. No change is made while the rings
                // are still rising or a turn is running.
                if (isInBounds(touchPos, arrow_sprites[2]) && touchUp == true && goLeft == false && goRight == false && sprites[1].getY() == 0)
                {
                	if (state == GameCircle.InnerMost)
                	{
                		state = GameCircle.Inner;
                		// Each state change reloads the angle variables from the sprites the new
                		// state drives, so a ring keeps whatever angle it was left at.
                		degrees = sprites[3].getRotation();
                		touchUp = false;
                	}
                	else if (state == GameCircle.Inner)
                	{
                		state = GameCircle.Outer;
                		degrees = sprites[2].getRotation();
                		degrees2 = sprites[4].getRotation();
                		touchUp = false;
                		
                	}
                	else if (state == GameCircle.Outer)
                	{
                		state = GameCircle.OuterMost;
                		degrees = sprites[1].getRotation();
                		degrees1 = sprites[5].getRotation();
                		touchUp = false;
                	}
                	
                }
                else if (isInBounds(touchPos, arrow_sprites[3]) && touchUp == true && goLeft == false && goRight == false && sprites[1].getY() == 0)
                {
                	// The down arrow mirrors the up arrow, loading the same sprites for each
                	// target state.
                	if (state == GameCircle.OuterMost)
                	{
                		state = GameCircle.Outer;
                		degrees = sprites[2].getRotation();
                		degrees2 = sprites[4].getRotation();
                		touchUp = false;
                	}
                	else if (state == GameCircle.Outer)
                	{
                		state = GameCircle.Inner;
                		degrees = sprites[3].getRotation();
                		touchUp = false;
                		
                	}
                	else if (state == GameCircle.Inner)
                	{
                		state = GameCircle.InnerMost;
                		degrees = sprites[4].getRotation();
                		degrees1 = sprites[5].getRotation();
                		touchUp = false;
                	}
                }
            }
            
        }
        
        if (Gdx.input.isTouched() == false)
        {
        	touchUp = true;
        }
         
        // One spin is six 5-degree steps, and turnDegrees reaching exactly 30 ends it. A new spin is
        // armed only after the touch is released.
        if (Gdx.input.isTouched() == false && turnDegrees == 30)
        {
        	turnReady  = true;
        	turnDegrees = 0;
        }
        
        // A turn steps once per frame: each frame adds 5 degrees to degrees and to the paired
        // variable of the current state until turnDegrees reaches 30.
        if (turnReady ==true )
        {
        	if (goLeft)
            {
            	canGoRight = false;
            	if (turnDegrees < 30)
            	{
            		try{
                        // The 50 ms sleep blocks the render thread on every step, so one 30-degree
                        // turn takes at least 300 ms.
                        Thread.sleep(50);
                    }catch(InterruptedException e){e.printStackTrace();}
            		
            		spin_short.play();
            		
            		// Inner has no paired ring; InnerMost and OuterMost both carry sprites[5]
            		// through degrees1, and Outer carries sprites[4] through degrees2.
            		if (state == GameCircle.InnerMost)
                    {
                    	degrees1 += 5;
                    }
            		if (state == GameCircle.Outer)
                    {
                    	degrees2 += 5;
                    }
            		if (state == GameCircle.OuterMost)
                    {
                    	degrees1 += 5;
                    }
            		
                    degrees +=5;
                    turnDegrees+=5;
                    
            	}
            	// At 30 the turn ends: the opposite arrow is enabled again, and turnReady stays
            	// false until the touch is released.
            	if (turnDegrees==30)
            	{
            		canGoRight = true;
            		goLeft = false;
            		turnReady = false;
            	}
            }
            else if (turnReady == true &&goRight)
            {
            	canGoLeft = false;
            	if (turnDegrees < 30)
            	{
            		try{
            			
                        Thread.sleep(50);
                    }catch(InterruptedException e){e.printStackTrace();}
            		
            		spin_short.play();
                	if (state == GameCircle.InnerMost)
                    {
                    	degrees1 -= 5;
                    }
            		if (state == GameCircle.Outer)
                    {
                    	degrees2 -= 5;
                    }
            		if (state == GameCircle.OuterMost)
                    {
                    	degrees1 -= 5;
                    }
            		
                    degrees -=5;
                    turnDegrees+=5; 
                    
            	}
            	if (turnDegrees==30)
            	{
            		canGoLeft = true;
            		goRight = false;
            		turnReady = false;
            		
            	}
            }
        }
        
        
        //Logic to change state
        if (state == GameCircle.OuterMost)
        {
        	sprites[1].setRotation(degrees);
        	sprites[1].setColor(Color.WHITE);
        	
        	sprites[5].setRotation(degrees1);
        	sprites[5].setColor(Color.WHITE);
        }
        
        else
        {
        	sprites[1].setColor(Color.GRAY);
        	if (state!= GameCircle.InnerMost)
        	{
        		sprites[2].setColor(Color.GRAY);
        	}
        }
        
        if (state == GameCircle.Outer)
        {
        	sprites[2].setRotation(degrees);
        	sprites[2].setColor(Color.WHITE);
        	
        	sprites[4].setRotation(degrees2);
        	sprites[4].setColor(Color.WHITE);
        }
        else
        {	
        	sprites[2].setColor(Color.GRAY);
        	if (state!= GameCircle.InnerMost)
        	{
        		sprites[4].setColor(Color.GRAY);
        	}
        }
        
        if (state == GameCircle.Inner)
        {
        	sprites[3].setRotation(degrees);
        	sprites[3].setColor(Color.WHITE);
        	
        }
        else
        {
        	sprites[3].setColor(Color.GRAY);
        }
        
        if (state == GameCircle.InnerMost)
        {
        	sprites[4].setRotation(degrees);
        	sprites[4].setColor(Color.WHITE);
        	
        	sprites[5].setRotation(degrees1);
        	sprites[5].setColor(Color.WHITE);
        }
        else
        {
        	// sprites[4] and sprites[5] are grayed only when no other state drives them, so the
        	// white set for Outer or OuterMost is kept.
        	if (state != GameCircle.Outer)
        	{
        		sprites[4].setColor(Color.GRAY);
        	}
        	if (state != GameCircle.OuterMost)
        	{
        		sprites[5].setColor(Color.GRAY);
        	}
        }
        
        //Slide the circles up into view while spinning them
        if (sprites[1].getY() < 0 )
        {
        	// 40 frames of +12 take y from -480 to exactly 0, the value the touch and draw checks
        	// compare against.
        	sprites[1].setPosition(sprites[1].getX(), sprites[1].getY()+12);
    		sprites[1].setRotation(sprites[1].getRotation()+9);
    		
    		sprites[2].setPosition(sprites[2].getX(), sprites[2].getY()+12);
    		sprites[2].setRotation(sprites[2].getRotation()+9);
    		
    		sprites[3].setPosition(sprites[3].getX(), sprites[3].getY()+12);
    		sprites[3].setRotation(sprites[3].getRotation()+9);
    		
    		sprites[4].setPosition(sprites[4].getX(), sprites[4].getY()+12);
    		sprites[4].setRotation(sprites[4].getRotation()+9);
    		
    		sprites[5].setPosition(sprites[5].getX(), sprites[5].getY()+12);
    		sprites[5].setRotation(sprites[5].getRotation()+9);
    		
    		sprites[6].setPosition(sprites[6].getX(), sprites[6].getY()+12);
    		sprites[6].setRotation(sprites[6].getRotation()+9);
        }
        
        //Rendering
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        batch.draw(background, 0, 0);
        // The rings are drawn only while at least one is off a multiple of 360; once all are,
        // sprites[0] is drawn instead.
        if (sprites[1].getRotation()%360 != 0 || sprites[2].getRotation()%360 != 0 || sprites[3].getRotation()%360 != 0 || sprites[4].getRotation()%360 != 0 || sprites[5].getRotation()%360 != 0)
        {
        	sprites[1].draw(batch);
            sprites[2].draw(batch);
            sprites[3].draw(batch);
        	sprites[4].draw(batch);
            sprites[5].draw(batch);
            sprites[6].draw(batch);
        }
        // The pause button appears only after the rise and before the solved picture starts
        // sliding left.
        if (sprites[1].getY() == 0 && sprites[0].getX() == 160)
        {
        	pause.draw(batch);
        }
        arrow_sprites[0].draw(batch);
        arrow_sprites[1].draw(batch);
        arrow_sprites[2].draw(batch);
        arrow_sprites[3].draw(batch);
        chain_database.draw(batch);
        chain_level.draw(batch);
        if (pause_b)
        {
        	note.draw(batch);
            menu_text.draw(batch);
        }
        // Solved check, repeated every frame once true: with angles in whole degrees the float
        // remainder is exact, and a negative multiple such as -360 gives -0.0, which also equals
        // 0.
        if (sprites[1].getRotation()%360 == 0 && sprites[2].getRotation()%360 == 0 && sprites[3].getRotation()%360 == 0 && sprites[4].getRotation()%360 == 0 && sprites[5].getRotation()%360 == 0)
        {
        	sprites[0].draw(batch);
        	glyph.draw(batch);
        	// Disabling both arrows stops further turns; arrowsIn false ends the slide-in so the
        	// arrows can slide back out by 5 px per frame.
        	canGoLeft = false;
        	canGoRight = false;
        	arrowsIn = false;
        	if (arrow_sprites[0].getX() < 850)
    		{
    			arrow_sprites[0].setPosition(arrow_sprites[0].getX()+5, arrow_sprites[0].getY());
    			arrow_sprites[1].setPosition(arrow_sprites[1].getX()+5, arrow_sprites[1].getY());
    			arrow_sprites[2].setPosition(arrow_sprites[2].getX()-5, arrow_sprites[2].getY());
    			arrow_sprites[3].setPosition(arrow_sprites[3].getX()-5, arrow_sprites[3].getY());
    		}
        	
        	
        	// Raises the saved level to 8 but never lowers it, and a missing "level" key reads as
        	// 0; hide and dispose flush the preferences.
        	if (game.test.prefs.getInteger("level") < 8)
        	{
        		game.test.prefs.putInteger("level", 8);
        	}
			solvedTime+=deltaTime;
        	// finished.play is called every frame for the first 1.8 s after solving, and stop is
        	// called every frame after that.
        	if (solvedTime < 1.8f)
        	{
        		finished.play();
        	}
        	else
        	{
        		finished.stop();
        	}
        	// The two flash copies close in by 13.68 px per frame; after 10 frames they are at
        	// 296.8 and 503.2.
        	val_x+=13.68;
        	val_x1-=13.68;
        	stateTime += Gdx.graphics.getDeltaTime();
        	// Non-looping, so after about 0.75 s the last frame is returned and
        	// isAnimationFinished turns true.
        	currentFrame = flash_anim.getKeyFrame(stateTime, false);
        	
        	if(flash_anim.isAnimationFinished(stateTime) == false)
        	{	
                batch.draw(currentFrame, val_x, 0);
        		batch.draw(currentFrame, val_x1, 0);
                
        	}
        	// After the flash, the picture and glyph slide left 3 px per frame while x > 0; from
        	// 160 this stops at x = -2 after 54 frames.
        	if (flash_anim.isAnimationFinished(stateTime) && sprites[0].getX() > 0)
        	{
        		sprites[0].setPosition(sprites[0].getX()-3, 0);
        		glyph.setPosition(glyph.getX()-3, h/2-45+110);
        	}
        	
        	// From x ≤ 20, which is 47 frames into the slide, ads are requested every frame and
        	// asideTime runs.
        	if (sprites[0].getX() <= 20)
        	{
        		game.handler.showAds(true);
        		
        		asideTime+=deltaTime;
        	
        	}
        	// The database chain drops 15 px per frame from 480 to 90 (26 steps), then the level
        	// chain drops from 480 to 195 (19 steps); the x positions shift slightly from those
        	// set in show.
        	if (chain_d > 100 && asideTime > 0.4f)
        	{
        		chain_d -= 15;
        		chain_database.setPosition(w/2+80, chain_d);
        	}
        	else if (chain_d <=100 && chain_l > 200)
        	{
        		chain_l -= 15;
        		chain_level.setPosition(w/2+140, chain_l);
        	}
        	// Once the database chain is down, a held touch is checked each frame: x 540 to 770
        	// with y 200 to 280 goes to lvl7 with ads hidden, and x 480 to 800 with y 100 to 180
        	// goes to the database screen.
        	if (Gdx.input.isTouched() && chain_d <=100)
        	{
        		Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				cam.unproject(touchPos_end);
				if (touchPos_end.x>=w/2+140 && touchPos_end.x <= w/2+370 && touchPos_end.y >= 200 && touchPos_end.y <=280)
				{
	        		 game.handler.showAds(false);
			        game.setScreen(game.lvl7);
				}
				else if (touchPos_end.x >=w/2+80 && touchPos_end.x <=w && touchPos_end.y >= 100 && touchPos_end.y <=180)
				{
					game.setScreen(game.database);
				}
        	}
        }
        
        
        batch.end();
    }
    
    
    
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {
		
	}
	
	/**
	 * Inclusive test against the sprite's bounding rectangle, which covers its scaled and rotated
	 * corners; flipping does not change it.
	 */
	public boolean isInBounds(Vector3 pos, Sprite sprite)
    {
    	float x_min, y_min;
    	float width, height;
    	x_min = sprite.getBoundingRectangle().x;
    	y_min = sprite.getBoundingRectangle().y;
    	width = sprite.getBoundingRectangle().width;
    	height = sprite.getBoundingRectangle().height;
    	
    	if (pos.x >=x_min && pos.x <=x_min+width && pos.y >=y_min && pos.y <=y_min+height )
    	{
    		return true;
    	}
    	return false;
    }
	@Override
	public void hide() {
		// Flushes preferences whenever the screen is left, so the saved level survives a screen
		// switch as well as dispose.
		game.test.prefs.flush();
		
	}
    
}
