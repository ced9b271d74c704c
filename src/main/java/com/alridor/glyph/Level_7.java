/*
 * Runs one rotating-ring puzzle screen: five concentric rings rise into place at shuffled angles,
 * and the player picks a ring with the inner or outer arrows and turns it in 30° steps with the
 * left or right arrows. render() does everything in a fixed order each frame: slide the arrows in,
 * read a tap, advance any running turn, push the shared degrees value onto the selected ring,
 * raise the rings, draw, then test for the solved state. show() must run before render() because
 * it builds every sprite and resets all per-attempt fields, so each visit starts the level afresh.
 * Solving plays a flash and a sound, stores the level preference, and slides in two chains that
 * lead to other screens.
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

public class Level_7 implements Screen {
	/**
	 * Size of the world in units; the camera maps both drawing and touches onto this 800×480
	 * space.
	 */
	public static final float w = 800;
	public static final float h = 480;
	/**
	 * Ring selection from innermost to outermost; each value drives one sprite, Innest being
	 * sprites[5] and OuterMost sprites[1].
	 */
	public enum GameCircle{
		Innest, InnerMost, Inner, Outer, OuterMost
	};
	private OrthographicCamera cam;
	private SpriteBatch batch;
	/**
	 * Index 0 is the finished picture shown once the puzzle is solved, 1 to 5 are the turnable
	 * rings from largest to smallest, and 6 is the center piece, which only spins while rising.
	 */
	private Sprite[] sprites = new Sprite[7];
	/**
	 * In order: left-turn, right-turn, select-outward and select-inward buttons; the second and
	 * fourth are vertically flipped copies of the first and third.
	 */
	private Sprite[] arrow_sprites = new Sprite[4];
	Texture misc;
	Texture background;
	Sprite pause;
	Sprite note;
	Sprite chain_level;
	Sprite chain_database;
	Sprite menu_text;
	Music spin_short, finished;
	public Level_7 (Splash game) {
		this.game = game;
	}
	BitmapFont font;
	private Splash game;
	/**
	 * solvedTime counts seconds since the puzzle was first seen solved and limits the finish
	 * sound; turnDegrees tracks the current turn from 0 to 30.
	 */
	float solvedTime, thetime, turnDegrees;
	private boolean turnReady;
	private boolean canGoLeft, canGoRight;
	TextureRegion earth, arrow;
	private Texture levels, circles;
	@Override
	public void dispose () {
		batch.dispose();
		font.dispose();
		// Flushing here writes the stored level progress when the screen is destroyed.
		game.test.prefs.flush();
	}
	Texture flash;
	TextureRegion currentFrame;
	Animation<TextureRegion> flash_anim;
	/**
	 * stateTime drives the flash animation; val_x and val_x1 are the x positions of the two flash
	 * strips.
	 */
	float stateTime;
	float val_x, val_x1;
	TextureRegion[] frames = new TextureRegion[30];
	int flashColumn = 14;
	/**
	 * arrow2 is the x of the turn arrows and arrow1 the x of the selection arrows while they slide
	 * in.
	 */
	float arrow1, arrow2;
	/**
	 * Set by a tap on a turn arrow and cleared only when that 30° turn completes.
	 */
	private boolean goLeft, goRight;
	float degrees;
	/**
	 * Requires the finger to be lifted between selection changes, so one tap moves the selection
	 * by exactly one ring.
	 */
	private boolean touchUp;
	/**
	 * asideTime counts seconds since the picture reached the left side and delays the chains;
	 * chain_l and chain_d are the current y of the level and database chains.
	 */
	float asideTime;
	private boolean arrowsIn;
	float chain_l, chain_d;
	private boolean pause_b;
	@Override
	public void render (float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0.05f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		cam.update();
		
		thetime+=deltaTime;
		
		// Both arrow pairs slide in by 5 per frame: arrow2 goes from 850 to 610 and arrow1 from
		// -215 to 25, each taking 48 frames and landing exactly on the != targets. Positions are
		// reapplied every frame while arrowsIn holds, so the slide-out after solving only works
		// once arrowsIn is cleared.
		if(arrowsIn){
			if(arrow2 != 610){
				arrow2-=5;
			}
			if(arrow1 != 25){
				arrow1+=5;
			}
			arrow_sprites[0].setPosition(arrow2, 270);
			arrow_sprites[1].setPosition(arrow2, 30);
			arrow_sprites[2].setPosition(arrow1, 250);
			arrow_sprites[3].setPosition(arrow1, 50);
		}
		if(Gdx.input.justTouched()){
			// Screen coordinates have y pointing down; unproject converts them into the 800×480
			// world that every sprite uses.
			Vector3 touchPos = new Vector3();
			touchPos.x = Gdx.input.getX();
			touchPos.y = Gdx.input.getY();
			touchPos.z = 0;
			cam.unproject(touchPos);
			// Tapping pause opens the overlay; the next tap either hits the menu button or closes
			// the overlay, and no arrow responds while it is open.
			if(isInBounds(touchPos, pause)){
				pause_b = true;
			}
			else if(pause_b){
				// Hit box of the menu text: x runs from the note's left edge plus 20 (245 + 20 =
				// 265) to 400, and y runs from the menu text's bottom (240 - 47.5 - 30 = 162.5) to
				// 50 above it.
				if(touchPos.x > note.getX()+20 && touchPos.x < 400 && touchPos.y > 240-menu_text.getHeight()/2-30 && touchPos.y < 240-menu_text.getHeight()/2-30+50){
					// The menu screen object is reused, so its scale, timer and play flag are put
					// back before it is shown.
					game.menu.scale = 1;
					game.menu.thetime = 0;
					game.menu.play = false;
					game.setScreen(game.menu);
				}
				else{
					pause_b = false;
				}
			}
			
			if(!pause_b){
				// A turn is accepted only when the opposite one isn't running, because canGoLeft
				// and canGoRight are cleared for the length of the other direction's turn.
				if(isInBounds(touchPos, arrow_sprites[0]) && canGoLeft){
					goLeft = true;
				}
				if(isInBounds(touchPos, arrow_sprites[1]) && canGoRight){
					goRight = true;
				}
				// Moving the selection loads the newly selected ring's current angle into degrees,
				// so its next turn continues from where it stands. The selection stays while the rings
				// are still rising or a turn is running, so that angle is always on the 30° grid.
				if(isInBounds(touchPos, arrow_sprites[2]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0){
					if(state == GameCircle.Innest){
						state = GameCircle.InnerMost;
						degrees = sprites[4].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.InnerMost){
						state = GameCircle.Inner;
						degrees = sprites[3].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.Inner){
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.Outer){
						state = GameCircle.OuterMost;
						degrees = sprites[1].getRotation();
						touchUp = false;
					}

					
				}
				else if(isInBounds(touchPos, arrow_sprites[3]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0){
					if(state == GameCircle.OuterMost){
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.Outer){
						state = GameCircle.Inner;
						degrees = sprites[3].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.Inner){
						state = GameCircle.InnerMost;
						degrees = sprites[4].getRotation();
						touchUp = false;
					}
					
					else if(state == GameCircle.InnerMost){
						state = GameCircle.Innest;
						degrees = sprites[5].getRotation();
						touchUp = false;
					}
				}
			}
		}
		// Any frame without a finger re-arms selection.
		if(!Gdx.input.isTouched()){
			touchUp = true;
		}
		
		
		// turnDegrees is exactly 30 only after a finished turn. A new turn is armed only once the
		// finger is lifted.
		if(!Gdx.input.isTouched() && turnDegrees == 30){
			turnReady = true;
			turnDegrees = 0;
		}
		// A turn takes six frames and moves degrees by 5 each time, left adding and right
		// subtracting, so a left turn takes 120 to 150; the opposite arrow stays locked until
		// turnDegrees reaches 30.
		if(turnReady && goLeft){
			canGoRight = false;
			if(turnDegrees < 30){
				// Each 5° step also holds the frame for 50 ms, so a full turn lasts at least 300
				// ms.
				try { Thread.sleep(50); } catch (final InterruptedException e) { e.printStackTrace(); }

				spin_short.play();
				degrees+=5;
				turnDegrees+=5;
			}
			if(turnDegrees == 30){
				canGoRight = true;
				goLeft = false;
				turnReady = false;
			}
		}
		else if(turnReady && goRight){
			canGoLeft = false;
			if(turnDegrees < 30){
				try { Thread.sleep(50); } catch (final InterruptedException e) { e.printStackTrace(); }

				spin_short.play();
				degrees-=5;
				turnDegrees+=5;
			}
			if(turnDegrees == 30){
				canGoLeft = true;
				goRight = false;
				turnReady = false;
			}
		}
		
		
		// Only the selected ring takes degrees and is drawn white; every other ring is tinted gray
		// and keeps its last angle.
		if(state == GameCircle.OuterMost){
			sprites[1].setRotation(degrees);
			sprites[1].setColor(Color.WHITE);
		}
		else sprites[1].setColor(Color.GRAY);
		
		if(state == GameCircle.Outer){
			sprites[2].setRotation(degrees);
			sprites[2].setColor(Color.WHITE);
		}
		else sprites[2].setColor(Color.GRAY);
		
		if(state == GameCircle.Inner){
			sprites[3].setRotation(degrees);
			sprites[3].setColor(Color.WHITE);
		}
		else sprites[3].setColor(Color.GRAY);
		
		if(state == GameCircle.InnerMost){
			sprites[4].setRotation(degrees);
			sprites[4].setColor(Color.WHITE);
		}
		else sprites[4].setColor(Color.GRAY);
		
		if(state == GameCircle.Innest){
			sprites[5].setRotation(degrees);
			sprites[5].setColor(Color.WHITE);
		}
		else sprites[5].setColor(Color.GRAY);
		
		// Rings start 480 below the screen and rise 12 per frame, reaching 0 after 40 frames while
		// spinning 9° per frame, which adds 360° in total, so each unselected ring ends at its
		// shuffled angle plus one whole turn. The selected ring is reset to degrees every frame
		// above, so its extra spin never builds up.
		if(sprites[1].getY() < 0){
			sprites[1].setPosition(sprites[1].getX() ,sprites[1].getY()+12);
			sprites[1].setRotation(sprites[1].getRotation()+9);
			
			sprites[2].setPosition(sprites[2].getX() ,sprites[2].getY()+12);
			sprites[2].setRotation(sprites[2].getRotation()+9);
			
			sprites[3].setPosition(sprites[3].getX() ,sprites[3].getY()+12);
			sprites[3].setRotation(sprites[3].getRotation()+9);
			
			sprites[4].setPosition(sprites[4].getX() ,sprites[4].getY()+12);
			sprites[4].setRotation(sprites[4].getRotation()+9);
			
			sprites[5].setPosition(sprites[5].getX() ,sprites[5].getY()+12);
			sprites[5].setRotation(sprites[5].getRotation()+9);
			
			sprites[6].setPosition(sprites[6].getX() ,sprites[6].getY()+12);
			sprites[6].setRotation(sprites[6].getRotation()+9);
		}

		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		batch.draw(background, 0, 0);
		// Rings are drawn only until all five sit at a multiple of 360°; after that the finished
		// picture is drawn in their place. Java's % keeps the sign, so -360 also gives zero, while
		// -30 does not.
		if(sprites[1].getRotation()%360 != 0 || sprites[2].getRotation()%360 != 0 || sprites[3].getRotation()%360 != 0 || sprites[4].getRotation()%360 != 0 || sprites[5].getRotation()%360 != 0){
			sprites[1].draw(batch);
			sprites[2].draw(batch);
			sprites[3].draw(batch);
			sprites[4].draw(batch);
			sprites[5].draw(batch);
			sprites[6].draw(batch);
		}
		// Pause appears only after the rise and before the finished picture starts sliding left
		// from x = 160 (400 - 480/2).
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
		
		
		// The solved state is rechecked every frame: turns are disabled and the arrows slide back
		// out by 5 per frame until arrow_sprites[0] reaches 850, which takes 48 frames from 610
		// and returns arrow1's pair to -215.
		if(sprites[1].getRotation()%360 == 0 && sprites[2].getRotation()%360 == 0 && sprites[3].getRotation()%360 == 0 && sprites[4].getRotation()%360 == 0 && sprites[5].getRotation()%360 == 0){
			sprites[0].draw(batch);
			canGoLeft = false;
			canGoRight = false;
			arrowsIn = false;
			if(arrow_sprites[0].getX() < 850){
				arrow_sprites[0].setPosition(arrow_sprites[0].getX()+5, arrow_sprites[0].getY());
				arrow_sprites[1].setPosition(arrow_sprites[1].getX()+5, arrow_sprites[1].getY());
				arrow_sprites[2].setPosition(arrow_sprites[2].getX()-5, arrow_sprites[2].getY());
				arrow_sprites[3].setPosition(arrow_sprites[3].getX()-5, arrow_sprites[3].getY());
			}
			
			// Written on every solved frame; it reaches storage in hide() or dispose(), both of
			// which flush the preferences.
			game.test.prefs.putInteger("level", 9);
			
			// finished plays during the first 1.8 seconds after solving and is stopped after that.
			solvedTime+=deltaTime;
			if(solvedTime < 1.8f){
				finished.play();
			}
			else
				finished.stop();
			
			// The two flash strips start at the picture's left and right edges (160 and 640) and
			// move 13.68 per frame toward each other.
			val_x+= 13.68;
			val_x1-= 13.68;
			
			stateTime += Gdx.graphics.getDeltaTime();
			// 30 frames at 0.025 s each make the flash last 0.75 s; once it finishes, the picture
			// slides left 3 per frame from 160 down to -2, the first x that is not above 0.
			currentFrame = flash_anim.getKeyFrame(stateTime, false);
			if(!flash_anim.isAnimationFinished(stateTime)){		
				batch.draw(currentFrame, val_x, 0);
				
				batch.draw(currentFrame,val_x1, 0);
			}
			if(flash_anim.isAnimationFinished(stateTime) && sprites[0].getX() > 0){
				sprites[0].setPosition(sprites[0].getX()-3, 0);
			}
			
			// Ads are requested on every frame once the picture is within 20 of the left edge, and
			// asideTime starts counting from there.
			if(sprites[0].getX() <= 20){
				game.handler.showAds(true);
				asideTime+=deltaTime;
			}
			// The database chain drops first, 15 per frame from 480 until it is at most 100 (90
			// after 26 steps); only then does the level chain drop from 480 to 195. Both chains
			// get their final x here, not in show().
			if(chain_d > 100 && asideTime > 0.4f){
				chain_d -= 15;
				chain_database.setPosition(480, chain_d);
			}
			else if(chain_d <= 100 && chain_l > 200){
				chain_l -= 15;
				chain_level.setPosition(540, chain_l);
			}
			
			// The end-screen buttons respond only once the database chain has landed. The two
			// boxes do not overlap: the upper one (y 200 to 280) leads to game.beta with ads
			// hidden, and the lower one (y 100 to 180) leads to the database screen.
			if(Gdx.input.isTouched() && chain_d <= 100){
				Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				cam.unproject(touchPos_end);
				if(touchPos_end.x >= 540 && touchPos_end.x <= 540+230 && touchPos_end.y >= 200 && touchPos_end.y <= 280){
					game.handler.showAds(false);
					game.setScreen(game.beta);
				}
				else if(touchPos_end.x >= 480 && touchPos_end.x <= 480+320 && touchPos_end.y >= 100 && touchPos_end.y <= 180){
					game.setScreen(game.database);
				}
			}
		}
		batch.end();
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void show () {
		// The camera is centered on the 800×480 world; it is rebuilt on every show, along with the
		// font and batch, and the previous font and batch are disposed first.
		cam = new OrthographicCamera();
		cam.setToOrtho(false, w, h);
		cam.position.set(800/2f, 480/2f, 0);
		if (font != null) font.dispose();
		font = new BitmapFont();
		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		// Every per-attempt field is reset here, so each show() starts a fresh level.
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
		background = game.test.manager.get("background.jpg", Texture.class);
		flash = game.test.manager.get("flash.png", Texture.class);
		misc = game.test.manager.get("misc.png", Texture.class);
		levels = game.test.manager.get("levels2.png", Texture.class);
		circles = game.test.manager.get("circles.png", Texture.class);
		
		// One 2300×480 strip holds all the ring images side by side; each ring sprite cuts its own
		// width from it, from 480 for the outermost ring down to 112 for the center piece.
		earth = new TextureRegion(levels, 0, 1440, 2300, 480);
		
		sprites[0] = new Sprite(circles, 1442, 480, 480, 480);
		sprites[1] = new Sprite(earth, 0, 0, 480, 480);
		sprites[2] = new Sprite(earth, 480, 0, 410, 480);
		sprites[3] = new Sprite(earth, 890, 0, 332, 480);
		sprites[4] = new Sprite(earth, 1222, 0, 262, 480);
		sprites[5] = new Sprite(earth, 1484, 0, 171, 480);
		sprites[6] = new Sprite(earth, 1655, 0, 112, 480);
		
		arrow = new TextureRegion(misc, 0, 0, 220, 165);
		chain_level = new Sprite(misc, 230, 360, 230, 304);
		chain_database = new Sprite(misc, 570, 0, 330, 390);
		note		= new Sprite(misc, 0, 170, 310, 180);
		menu_text= new Sprite(misc, 320,215, 230, 95);
		// The overlay note and menu text are centered on the screen, with the text 30 below
		// center.
		note.setPosition(400-note.getWidth()/2f, 240-note.getHeight()/2f);
		menu_text.setPosition(400-menu_text.getWidth()/2, 240-menu_text.getHeight()/2-30);
		// The chains start at y = 480, just above the visible area.
		chain_level.setPosition(531, 480);
		chain_database.setPosition(481, 480);
		pause = new Sprite(misc, 0, 530, 50, 60);
		pause.setPosition(160, 410);
		
		arrow_sprites[0] = new Sprite(arrow, 0, 0, 165, 165);
		
		arrow_sprites[1] = new Sprite(arrow, 0,0, 165, 165);
		arrow_sprites[1].flip(false, true);
		
		arrow_sprites[2] = new Sprite(arrow, 165, 0, 55, 165);
		
		arrow_sprites[3] = new Sprite(arrow, 165, 0, 55, 165);
		arrow_sprites[3].flip(false, true);
		
		// First half of the flash: columns 0 to 14 of the flash sheet, each 28 wide.
		for(int i = 0; i < 15; i++){
			frames[i] = new TextureRegion(flash, i*28, 0, 28, 480);
		}
		
		// second half of the flash plays the first half in reverse
		flashColumn = 14;
		for(int i = 15; i < 30; i++){
			frames[i] = new TextureRegion(flash, flashColumn*28, 0, 28, 480);
			flashColumn--;
		}
		flash_anim = new Animation<TextureRegion>(0.025f, frames);
		
		spin_short = game.test.manager.get("spin_short.mp3", Music.class);
		finished = game.test.manager.get("finished.mp3", Music.class);
		
		// Each music volume is 1 unless a stored "sound" preference is false.
		if(game.test.prefs.contains("sound")){
			if(game.test.prefs.getBoolean("sound")){
				spin_short.setVolume(1);
			}
			else spin_short.setVolume(0);
		}
		else spin_short.setVolume(1);
		
		if(game.test.prefs.contains("sound")){
			if(game.test.prefs.getBoolean("sound")){
				finished.setVolume(1);
			}
			else finished.setVolume(0);
		}
		else finished.setVolume(1);
		
		state = GameCircle.Innest;
		// The finished picture sits in place at y = 0 from the start but is drawn only when the
		// puzzle is solved; the rings are centered horizontally on 400 and pivot on their own
		// centers.
		sprites[0].setPosition(400-sprites[0].getRegionWidth()/2, 0);
		for(int i = 1; i < 6; i++){
			sprites[i].setPosition(400-sprites[i].getRegionWidth()/2, -480);
			sprites[i].setOrigin(sprites[i].getRegionWidth()/2, sprites[i].getRegionHeight()/2);
		}
		// The center piece differs slightly in offset and scale and stays gray, since no state
		// ever selects it.
		sprites[6].setPosition(400-sprites[6].getRegionWidth()/2-1, -479);
		sprites[6].setScale(1.036f);
		sprites[6].setColor(Color.GRAY);
		sprites[6].setOrigin(sprites[6].getRegionWidth()/2, sprites[6].getRegionHeight()/2);
		// Picks one of five starting layouts (1 to 5); every angle is a multiple of 30 and none is
		// a multiple of 360 (420 counts as 60), so each layout starts unsolved and can be solved
		// with 30° turns.
		int random = new Random(System.currentTimeMillis()).nextInt(5) + 1;
		
		if(random == 1){
			sprites[1].setRotation(60);
			sprites[2].setRotation(150);
			sprites[3].setRotation(300);
			sprites[4].setRotation(90);
			sprites[5].setRotation(120);
		}
		if(random == 2){
			sprites[1].setRotation(90);
			sprites[2].setRotation(210);
			sprites[3].setRotation(420);
			sprites[4].setRotation(150);
			sprites[5].setRotation(120);
		}
		if(random == 3){
			sprites[1].setRotation(150);
			sprites[2].setRotation(60);
			sprites[3].setRotation(240);
			sprites[4].setRotation(180);
			sprites[5].setRotation(300);
		}
		if(random == 4){
			sprites[1].setRotation(180);
			sprites[2].setRotation(90);
			sprites[3].setRotation(300);
			sprites[4].setRotation(240);
			sprites[5].setRotation(150);
		}
		if(random == 5){
			sprites[1].setRotation(270);
			sprites[2].setRotation(60);
			sprites[3].setRotation(180);
			sprites[4].setRotation(300);
			sprites[5].setRotation(240);
		}
		
		// Innest is selected first, so degrees starts from the smallest ring's angle.
		degrees = sprites[5].getRotation();
		// Read after placement, so both chains start at 480.
		chain_l = chain_level.getY();
		chain_d = chain_database.getY();
		stateTime = 0;
	}
	@Override
	public void pause () {
	}
	@Override
	public void resume () {
	}
	private GameCircle state;
	/**
	 * Inclusive test against the sprite's bounding rectangle, which follows its position, scale
	 * and rotation rather than the raw region size.
	 */
	public boolean isInBounds(Vector3 pos, Sprite sprite) {
		float spriteX = sprite.getBoundingRectangle().x;
		float spriteY = sprite.getBoundingRectangle().y;
		
		float spriteW = sprite.getBoundingRectangle().width;
		float spriteH = sprite.getBoundingRectangle().height;
		if(pos.x >= spriteX && pos.x <= spriteX+spriteW && pos.y >= spriteY && pos.y <= spriteY+spriteH){
			return true;
		}
	return false;
	}
	@Override
	public void hide () {
		// Flushes preferences whenever the screen is left, which stores the level reached.
		game.test.prefs.flush();	
	}
}
