/*
 * Runs one ring-rotation puzzle: four concentric ring sprites rise from below the screen at one of
 * five random angle sets, and the player turns the selected ring in 30-degree moves until all four
 * sit at a multiple of 360. show resets all state and must run before render. Each frame, render
 * reads touches, advances any running turn, copies degrees onto the ring chosen by state, and
 * draws. After the solve, the same method plays the finish sequence and raises the saved "level"
 * to at least 3. It then switches to lvl2 or database on touches over the dropped chains.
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

public class GlyphGame implements Screen {

	public final static float h = 480f;
	public final static float w = 800f;
	
	/**
	 * Selects the active ring: InnerMost maps to sprites[4], Inner to sprites[3], Outer to
	 * sprites[2] and OuterMost to sprites[1].
	 */
	public enum GameCircle{ InnerMost, Inner, Outer, OuterMost };

	private OrthographicCamera cam;
	private Splash game;
	private SpriteBatch batch;
	
	
	/**
	 * Index 0 is the solved picture. Indices 1 to 4 are the turnable rings, widest (1) to
	 * narrowest (4). Index 5 is a gray ring that rises with the others but is never selected.
	 */
	private Sprite[] sprites = new Sprite[6];
	/**
	 * Entries 0 and 1 turn the active ring, +5 and -5 degrees per step. Entry 2 selects the next
	 * ring outward and entry 3 the next ring inward.
	 */
	private Sprite[] arrow_sprites = new Sprite[4];

	private Texture circles;
	private Texture levels;

	private GameCircle state;

	/**
	 * Both flags are also cleared for good once the puzzle is solved.
	 */
	private boolean canGoLeft, canGoRight;

	private boolean goLeft, goRight;
	
	private boolean touchUp;
	
	/**
	 * Progress of the current turn, from 0 to 30 in steps of 5. A value of 30 means the turn is
	 * finished and waits for the finger to lift.
	 */
	float turnDegrees;
	private boolean turnReady;
	float asideTime; 
	/**
	 * Stays true until the solve; while true, render keeps sliding the arrows toward their resting
	 * x.
	 */
	private boolean arrowsIn;
	
	Music spin_short;
	Music finished;
	
	Texture misc;
	TextureRegion napoleon;
	TextureRegion arrow;
	BitmapFont font;
	
	/**
	 * Seconds since the solve; limits the finish sound to 1.8 s.
	 */
	float solvedTime;
	
	/**
	 * Angle of the active ring. Turns change this value, and render writes it onto the sprite
	 * chosen by state every frame.
	 */
	float degrees;
	
	float thetime;
	
	Texture flash;
	/**
	 * Thirty 28-pixel-wide strips of flash.png. Indices 0 to 14 step right along the strip and 15
	 * to 29 step back, so strip 14 appears twice in a row.
	 */
	TextureRegion[] frames= new TextureRegion[30];
	Animation<TextureRegion> flash_anim;
	TextureRegion currentFrame;
	int j = 14;
	float stateTime;
	Texture background;
	
	/**
	 * X positions of the select arrows (arrow1) and turn arrows (arrow2) while they slide in.
	 */
	float arrow1;
	float arrow2;
	/**
	 * X positions of the two flash strips. They start at the left (160) and right (640) edges of
	 * the solved picture and move 13.68 px per frame in opposite directions.
	 */
	float val_x;
	float val_x1;
	
	/**
	 * Y positions of the level and database chains while they drop from 480.
	 */
	float chain_l;
	float chain_d;
	
	Sprite menu_text, note;
	Sprite chain_level, chain_database;
	Sprite pause;
	/**
	 * True while the pause note is open. It blocks only new ring input; turns, the rise and the
	 * finish sequence keep running.
	 */
	private boolean pause_b;
	
	public GlyphGame(Splash g) {
		game = g;
	}

	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false,800,480);
		cam.position.set(400,240,0);

		// show may run again when the screen is re-entered, so the previous font and batch are
		// freed before new ones are made.
		if (font != null) font.dispose();
		font = new BitmapFont();
		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		solvedTime = 0;
		thetime = 0;
		turnDegrees = 0;
		
		val_x = 160;
		val_x1 = 640;
		
		arrow1 = -215;
		arrow2 = 850;
		
		turnReady=true;
		canGoLeft = true;
		canGoRight = true;
		touchUp = true;
		asideTime = 0;
		arrowsIn = true;
		pause_b = false;
		
		background=game.test.manager.get("background.jpg", Texture.class);
		flash=game.test.manager.get("flash.png", Texture.class);
		misc = game.test.manager.get("misc.png",Texture.class);
		levels = game.test.manager.get("levels1.png",Texture.class);
		
		circles = game.test.manager.get("circles.png", Texture.class);
		
		// napoleon is a 2200x480 strip. The five ring regions are cut side by side at x 0, 480,
		// 842, 1120 and 1328, with widths shrinking from 480 to 156.
		napoleon = new TextureRegion(levels,0,480,2200,480);
		sprites[0] = new Sprite(circles,0,480,480,480);
		sprites[1] = new Sprite(napoleon,0,0,480,480);
		sprites[2] = new Sprite(napoleon,480,0,362,480);
		sprites[3] = new Sprite(napoleon,842,0,278,480);
		sprites[4] = new Sprite(napoleon,1120,0,208,480);
		sprites[5] = new Sprite(napoleon,1328,0,156,480);
		
		
		arrow = new TextureRegion(misc,0,0,220,165);
		chain_level = new Sprite(misc,230,360,230,304);
		chain_database = new Sprite(misc,570,0,330,390);
		
		note = new Sprite(misc,0,170,310,180);
		menu_text =new Sprite(misc,320,215,230,95);
		
		note.setPosition(400-note.getWidth()/2,240-note.getHeight()/2);
		menu_text.setPosition(400-menu_text.getWidth()/2,240-menu_text.getHeight()/2-30);
		
		chain_level.setPosition(531,480);
		chain_database.setPosition(481,480);
		
		pause = new Sprite(misc,0,530,50,60);
		pause.setPosition(160, 410);
		
		// The arrow region is 220 wide: its left 165 px give the turn arrows and its right 55 px
		// the select arrows. Each pair is one upright and one vertically flipped copy.
		arrow_sprites[0] = new Sprite(arrow,0,0,165,165);
		arrow_sprites[1] = new Sprite(arrow,0,0,165,165);
		arrow_sprites[1].flip(false, true);
		arrow_sprites[2] = new Sprite(arrow,165,0,55,165);
		arrow_sprites[3] = new Sprite(arrow,165,0,55,165);
		arrow_sprites[3].flip(false, true);
		
		// flash frames play forward, then back in reverse
		for(int i =0; i<15; i++){
			frames[i] = new TextureRegion(flash, i*28, 0, 28,480);
		}
		j = 14;
		for(int i = 15; i<30; i++){
			frames[i] = new TextureRegion(flash, j*28, 0, 28,480);
			j--;
		}
		// Thirty frames at about 0.025 s each make the flash last about 0.75 s.
		flash_anim = new Animation<TextureRegion>(0.024999999f,frames);
		
		spin_short = game.test.manager.get("spin_short.mp3", Music.class);
		finished = game.test.manager.get("finished.mp3", Music.class);
		
		// A missing "sound" key means full volume; the same rule is applied to both sounds.
		if(game.test.prefs.contains("sound")){
			if( game.test.prefs.getBoolean("sound")){
				spin_short.setVolume(1f);
			}else{
				spin_short.setVolume(0f);
			}
		}else{
			spin_short.setVolume(1);
		}
		
		if(game.test.prefs.contains("sound")){
			if( game.test.prefs.getBoolean("sound")){
				finished.setVolume(1f);
			}else{
				finished.setVolume(0f);
			}
		}else{
			finished.setVolume(1);
		}
		
		state = GameCircle.InnerMost;
		
		// sprites[0] is 480 wide, so x 160 centres it on the 800-wide view.
		sprites[0].setPosition(400f - (sprites[0].getRegionWidth()/2) , 0);
		
		// Rings 1 to 4 start one full screen below (y -480) and rotate about their own centres.
		for(int a = 1; a<5;a++){
			sprites[a].setPosition(400f - sprites[a].getRegionWidth()/2 , -480f);
			sprites[a].setOrigin(sprites[a].getRegionWidth()/2, sprites[a].getRegionHeight()/2);
		}
		
		// Starting at -479, this ring ends the 40 rise steps at y 1 rather than 0.
		sprites[5].setPosition(400f - sprites[5].getRegionWidth()/2 -1 , -479f);
		sprites[5].setScale(1.036f);
		sprites[5].setColor(Color.GRAY);
		sprites[5].setOrigin(sprites[5].getRegionWidth()/2, sprites[5].getRegionHeight()/2);
		
		// nextInt(5)+1 yields 1 to 5, picking one of five angle sets. Every angle is a multiple of
		// 30, so 30-degree turns can reach 0 mod 360. No angle in any set is already 0 mod 360, so
		// a level never starts solved.
		Random gen = new Random(System.currentTimeMillis());
		int r = gen.nextInt(5)+1;
		if(r==1){
			sprites[1].setRotation(60);
			sprites[2].setRotation(150);
			sprites[3].setRotation(300);
			sprites[4].setRotation(90);
		}
		
		if(r==2){
			sprites[1].setRotation(90);
			sprites[2].setRotation(210);
			sprites[3].setRotation(420);
			sprites[4].setRotation(150);
		}
		
		if(r==3){
			sprites[1].setRotation(150);
			sprites[2].setRotation(60);
			sprites[3].setRotation(240);
			sprites[4].setRotation(180);
		}
		
		if(r==4){
			sprites[1].setRotation(180);
			sprites[2].setRotation(90);
			sprites[3].setRotation(300);
			sprites[4].setRotation(240);
		}
		
		if(r==5){
			sprites[1].setRotation(270);
			sprites[2].setRotation(60);
			sprites[3].setRotation(180);
			sprites[4].setRotation(300);
		}

		
		// InnerMost is active first, so degrees starts from sprites[4].
		degrees = sprites[4].getRotation();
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
		Gdx.gl.glClearColor(0, 0, 0.05f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();

		thetime = thetime + deltaTime;
		// Both arrow groups start 240 px from rest and move 5 px per frame. They reach 610 and 25
		// exactly after 48 frames, which the != stops depend on.
		if(arrowsIn){
			if(arrow2 != 610){
				arrow2 = arrow2 -5 ;
			}
			if(arrow1 != 25){
				arrow1 = arrow1 + 5;
			}
			arrow_sprites[0].setPosition(arrow2, 270);
			arrow_sprites[1].setPosition(arrow2, 30);
			arrow_sprites[2].setPosition(arrow1, 250);
			arrow_sprites[3].setPosition(arrow1, 50);
		}
		if (Gdx.input.justTouched()) {

			Vector3 touchPos = new Vector3();
			touchPos.x = Gdx.input.getX();
			touchPos.y = Gdx.input.getY();
			touchPos.z = 0;
			// Converts window coordinates (y pointing down) into the 800x480 camera space that the
			// sprite positions use.
			cam.unproject(touchPos);
			if(isInBounds(touchPos,pause)){
				pause_b = true;
			}else{
				// While paused, a touch in the band over menu_text (x 265 to 400, y 162.5 to
				// 212.5) leaves for the menu. Any other touch closes the note, and that same touch
				// then falls through to the ring input below.
				if(pause_b){
					
					if(touchPos.x >note.getX()+20 && touchPos.x<400 && touchPos.y>(240-menu_text.getHeight()/2-30) && touchPos.y<(240-menu_text.getHeight()/2f-30)+50){
						game.menu.scale = 1f;
						game.menu.thetime = 0f;
						game.menu.play = false;
						game.setScreen(game.menu);
					}else{
						pause_b = false;
					}
					
				}
			}
			if(!pause_b){
			// canGoLeft and canGoRight block the opposite direction while a move runs.
			if (isInBounds(touchPos, arrow_sprites[0]) && canGoLeft) {
				goLeft = true;
			}

			if (isInBounds(touchPos, arrow_sprites[1]) && canGoRight) {
				goRight = true;
			}
			
			// touchUp limits this to one selection step per press. Selection also waits until the rings
			// have risen and no turn is running, so degrees is never loaded from a ring in motion.
			if(isInBounds(touchPos,arrow_sprites[2])&&touchUp&&!goLeft&&!goRight&&sprites[1].getY()==0){
				// Moving outward runs InnerMost → Inner → Outer → OuterMost, loading degrees from
				// the newly active ring so it keeps its angle. At OuterMost this arrow does
				// nothing.
				if(state == GameCircle.InnerMost){
					state = GameCircle.Inner;
					degrees = sprites[3].getRotation();
					touchUp = false;
				}else if(state == GameCircle.Inner){
					state = GameCircle.Outer;
					degrees = sprites[2].getRotation();
					touchUp = false;
				}else if(state == GameCircle.Outer){
					state = GameCircle.OuterMost;
					degrees = sprites[1].getRotation();
					touchUp = false;
				}
			}else if(isInBounds(touchPos,arrow_sprites[3])&&touchUp&&!goLeft&&!goRight&&sprites[1].getY()==0){
				// Moving inward is the mirror order; at InnerMost this arrow does nothing.
				if(state == GameCircle.OuterMost){
					state = GameCircle.Outer;
					degrees = sprites[2].getRotation();
					touchUp = false;
				}else if(state == GameCircle.Outer){
					state = GameCircle.Inner;
					degrees = sprites[3].getRotation();
					touchUp = false;
				}else if(state == GameCircle.Inner){
					state = GameCircle.InnerMost;
					degrees = sprites[4].getRotation();
					touchUp = false;
				}
			}
			}
		}

		
		// touchUp is re-armed only on a frame with no finger down.
		if(!Gdx.input.isTouched()){
			touchUp = true;
		}
				
		// A finished turn leaves turnDegrees at exactly 30 (6 × 5). The next turn is allowed only
		// after the finger lifts, which also resets the counter.
		if(!Gdx.input.isTouched()&&turnDegrees==30){
			turnReady=true;
			turnDegrees=0;
		}
		
		// Each step sleeps the render thread 50 ms, plays the click and moves degrees by 5. Six
		// steps make 30 degrees, so one turn blocks for at least 300 ms. goLeft adds to degrees
		// and goRight subtracts.
		if (turnReady&&goLeft) {
			canGoRight = false;
			if (turnDegrees < 30) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				spin_short.play();
				degrees = degrees + 5;
				turnDegrees=turnDegrees+5;
			}
			if (turnDegrees==30) {
				canGoRight = true;
				goLeft = false;
				turnReady=false;
			}
		} else if (turnReady&&goRight) {
			canGoLeft = false;
			if (turnDegrees < 30) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				spin_short.play();
				degrees = degrees-5;
				turnDegrees=turnDegrees+5;
			}
			if (turnDegrees==30) {
				canGoLeft = true;
				goRight = false;
				turnReady=false;
			}
		}
		
		// Only the active ring receives degrees and a white tint. The others keep their last angle
		// and are tinted gray.
		if(state==GameCircle.OuterMost){
			sprites[1].setRotation(degrees);
			sprites[1].setColor(Color.WHITE);
		}else{
			sprites[1].setColor(Color.GRAY);
		}
		
		if(state==GameCircle.Outer){
			sprites[2].setRotation(degrees);
			sprites[2].setColor(Color.WHITE);
		}else{
			sprites[2].setColor(Color.GRAY);
		}
		
		if(state==GameCircle.Inner){
			sprites[3].setRotation(degrees);
			sprites[3].setColor(Color.WHITE);
		}else{
			sprites[3].setColor(Color.GRAY);
		}
		
		if(state==GameCircle.InnerMost){
			sprites[4].setRotation(degrees);
			sprites[4].setColor(Color.WHITE);
		}else{
			sprites[4].setColor(Color.GRAY);
		}

		// While sprites[1] is below 0, every ring moves up 12 and turns 9 per frame. From -480
		// this takes 40 frames, and 40 × 9 = 360, so the inactive rings end at their starting
		// angle mod 360. The active ring is rewritten from degrees earlier in each frame, so it
		// settles on degrees once the rise stops.
		if(sprites[1].getY()<0){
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
		}

		batch.setProjectionMatrix(cam.combined);

		batch.begin();
		
		batch.draw(background,0,0);
		
		// This condition is the exact negation of the solved test below, so each frame shows
		// either the rings or sprites[0].
		if(sprites[1].getRotation()%360!=0||sprites[2].getRotation()%360!=0||sprites[3].getRotation()%360!=0||sprites[4].getRotation()%360!=0){
			sprites[1].draw(batch);
			sprites[2].draw(batch);
			sprites[3].draw(batch);
			sprites[4].draw(batch);
			sprites[5].draw(batch);
		}
		
		// The pause icon is drawn only once the rings have fully risen and the solved picture is
		// still centred at 160.
		if(sprites[1].getY() == 0 && sprites[0].getX() == 160){
			pause.draw(batch);
		}

		arrow_sprites[0].draw(batch);
		arrow_sprites[1].draw(batch);
		arrow_sprites[2].draw(batch);
		arrow_sprites[3].draw(batch);
		
		chain_database.draw(batch);
		chain_level.draw(batch);
		
		if(pause_b){
			note.draw(batch);
			menu_text.draw(batch);
		}
		
		// Solved when each turnable ring is at a multiple of 360. Java % keeps the dividend's
		// sign: -30 % 360 is -30 and does not count, while -360 % 360 gives -0.0, which equals 0.
		if(sprites[1].getRotation()%360==0&&sprites[2].getRotation()%360==0&&sprites[3].getRotation()%360==0&&sprites[4].getRotation()%360==0){
			sprites[0].draw(batch);
			// Turns are disabled and the slide-in stops. The arrows then move back out 5 px per
			// frame until the turn arrows pass 850, which takes 48 frames from 610.
			canGoLeft = false;
			canGoRight = false;
			arrowsIn = false;
			if(arrow_sprites[0].getX() < 850){
				arrow_sprites[0].setPosition(arrow_sprites[0].getX()+5,arrow_sprites[0].getY());
				arrow_sprites[1].setPosition(arrow_sprites[1].getX()+5,arrow_sprites[1].getY());
				arrow_sprites[2].setPosition(arrow_sprites[2].getX()-5,arrow_sprites[2].getY());
				arrow_sprites[3].setPosition(arrow_sprites[3].getX()-5,arrow_sprites[3].getY());
			}
			// Raises the saved level to at least 3; hide and dispose flush it.
			if(game.test.prefs.getInteger("level")<3){
		    	game.test.prefs.putInteger("level", 3);
		    	
		    }
			
			// finished is played on every frame during the first 1.8 s after the solve, then
			// stopped.
			solvedTime= solvedTime+deltaTime;
			if(solvedTime<1.8f){
				finished.play();
			}else{
				finished.stop();
			}
			val_x += 13.68;
			val_x1 -= 13.68;
			stateTime += Gdx.graphics.getDeltaTime();
			// The key frame is non-looping, and the two strips are drawn only until the animation
			// ends at about 0.75 s.
			currentFrame = flash_anim.getKeyFrame(stateTime, false);
			if(!flash_anim.isAnimationFinished(stateTime)){
				batch.draw(currentFrame,val_x,0);
				batch.draw(currentFrame,val_x1,0);
			}
			// After the flash, the solved picture slides left 3 px per frame while x > 0. From 160
			// it stops at -2 after 54 frames.
			if(flash_anim.isAnimationFinished(stateTime) && sprites[0].getX()>0){
				sprites[0].setPosition(sprites[0].getX()-3, 0);
			}
			// Once sprites[0] is within 20 of the edge, asideTime counts time. The database chain
			// drops 0.4 s later.
			if(sprites[0].getX()<=20){
				asideTime += deltaTime;
			}
			// The database chain falls 15 per frame from 480 and stops at 90 after 26 frames. Only
			// then does the level chain fall, stopping at 195 after 19 frames.
			if(chain_d>100 && asideTime> 0.4f){
				chain_d -= 15;
				chain_database.setPosition(480, chain_d);
			}else if(chain_d<=100 && chain_l>200){
				chain_l -= 15 ;
				chain_level.setPosition(540, chain_l);
			}
			// Checks held touches, not just new ones, once the database chain is down. The upper
			// band (x 540 to 770, y 200 to 280) opens lvl2 and the lower band (x 480 to 800, y 100
			// to 180) opens database, even while the level chain is still falling.
			if(Gdx.input.isTouched()&&chain_d<=100) {
				Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                cam.unproject(touchPos_end);
                if(touchPos_end.x >= 540 && touchPos_end.x <=770 && touchPos_end.y>=200 && touchPos_end.y<= 280){
            		game.setScreen(game.lvl2);
            	}else if(touchPos_end.x >= 480 && touchPos_end.x <=800 && touchPos_end.y>=100 && touchPos_end.y<= 180){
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
	 * The test is inclusive on every edge of the bounding rectangle. For example, pause at (160,
	 * 410), sized 50x60, accepts x 160 to 210 and y 410 to 470.
	 */
	public boolean isInBounds(Vector3 pos, Sprite sprite) {
		float spriteX = sprite.getBoundingRectangle().x;
		float spriteY = sprite.getBoundingRectangle().y;
		float spriteW = sprite.getBoundingRectangle().width;
		float spriteH = sprite.getBoundingRectangle().height;
		
		if(pos.x >= spriteX && pos.x <= spriteX+spriteW && pos.y >= spriteY && pos.y <= spriteY+spriteH ) {
			return true;
		}
		return false;
	}

	@Override
	public void hide() {
		// Writes the level raised at solve time whenever this screen is left.
		game.test.prefs.flush();
		
	}

}
