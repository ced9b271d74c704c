/*
 * A libGDX screen for a ring-turning puzzle. show() builds sprites and sounds and sets five
 * concentric rings to one of five random angle sets. render() raises the rings, lets the player
 * pick a ring with the small arrows and turn it 30 degrees at a time with the large arrows. Once
 * every ring's rotation is a multiple of 360 it runs an ending: a flash animation, saved progress,
 * a sliding solved image, then two panels whose touch areas open the next level or the database
 * screen. Fields such as state, degrees, turnDegrees and the go/can flags carry this between
 * frames, so show() must run before render().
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

public class Level_3 implements Screen {
	/**
	 * X positions of the two flash strips. They start at 160 and 640 and each frame move 13.68
	 * toward and past each other while the flash plays.
	 */
	float val_x;
	float val_x1;
	Animation<TextureRegion> flash_anim;
	TextureRegion currentFrame;
	TextureRegion atila;
	TextureRegion arrow;
	Texture circles;
	float thetime;
	/**
	 * Seconds since the puzzle was solved. It limits the finished music to 1.8 s.
	 */
	float solvedTime;
	/**
	 * Seconds since the solved image reached x 20 or less. It holds back the database panel until
	 * it exceeds 0.4.
	 */
	float asideTime;
	Texture flash;
	private Texture levels;
	Texture misc;
	Sprite note, menu_text;
	Texture background;
	BitmapFont font;
	private boolean arrowsIn;
	/**
	 * Slide-in x of the small and large arrows. arrow1 goes from -215 up to 25 and arrow2 from 850
	 * down to 610, 5 per frame: 240/5 = 48 frames. The != stops work only because 240 is a
	 * multiple of 5.
	 */
	float arrow1;
	float arrow2;
	Sprite chain_level, chain_database;
	/**
	 * Current y of the two panels. Both start at 480 and drop 15 per frame once solved.
	 */
	float chain_l, chain_d;
	Sprite pause;
	Music finished;
	Music spin_short;
	/**
	 * Angle applied to the selected ring each frame. It is reloaded from a ring's own rotation
	 * whenever the selection changes, so a newly chosen ring keeps its angle.
	 */
	float degrees;
	private boolean pause_b;
	private boolean goLeft;
	private boolean goRight;
	private boolean canGoLeft;
	private boolean canGoRight;
	private boolean turnReady;
	private boolean touchUp;
	/**
	 * 0 and 1 are the large turn arrows; 1 is flipped. 2 and 3 are the small select arrows; 3 is
	 * flipped.
	 */
	private Sprite[] arrow_sprites = new Sprite[4];
	/**
	 * Progress of the current turn, 0 to 30 in steps of 5.
	 */
	float turnDegrees;

	private OrthographicCamera cam;
	private Splash game;
	/**
	 * 0 is the solved image. 1 to 5 are the rings from outermost (480 wide) to innermost (151
	 * wide). 6 is a centre graphic that rises with the rings but is never turned.
	 */
	private Sprite[] sprites = new Sprite[7]; 

	private GameCircle state;
	float stateTime;
	TextureRegion frames[] = new TextureRegion[30];
	/**
	 * Reused in show() to count columns backward for the second half of the flash.
	 */
	int j = 14;

	// Virtual screen size
	public static final float w = 800f;
	public static final float h = 480f;

	private SpriteBatch batch;

	/**
	 * Listed innermost first. OuterMost drives sprites[1] and Innest drives sprites[5].
	 */
	public enum GameCircle {
		Innest,
		InnerMost,
		Inner,
		Outer,
		OuterMost
	}

	public Level_3(Splash game) {
		this.game = game;
	}

	@Override
	public void dispose() {
		// Only the batch and font are owned here. Textures and music come from the shared asset
		// manager.
		batch.dispose();
		font.dispose();

		game.test.prefs.flush();
	}


	@Override
	public void hide() {
		game.test.prefs.flush();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float deltaTime) {
		// clear screen
		Gdx.gl.glClearColor(0, 0, .05f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();

		thetime += deltaTime;

		// Arrows slide in on every frame until the puzzle is solved.
		if (arrowsIn == true){
			if (arrow2 != 610)arrow2 -= 5f;
			if (arrow1 != 25)arrow1 += 5f;
			arrow_sprites[0].setPosition(arrow2, 270);
			arrow_sprites[1].setPosition(arrow2, 30);
			arrow_sprites[2].setPosition(arrow1, 250);
			arrow_sprites[3].setPosition(arrow1, 50);
		}



		if (Gdx.input.justTouched()){
			Vector3 touchPos = new Vector3();
			touchPos.x = Gdx.input.getX(); touchPos.y = Gdx.input.getY(); touchPos.z = 0;
			// Converts window pixels, with y pointing down, into the 800x480 virtual space with y
			// pointing up.
			cam.unproject(touchPos);

			// A touch on the pause icon opens the overlay. While it is open, a touch in the
			// 50-unit band starting at menu_text's bottom edge, to the right of the note's left
			// edge + 20 and left of x 400, returns to the menu. Any other touch closes it.
			if (isInBounds(touchPos, pause)) pause_b = true;
			else if (pause_b){
				if (touchPos.x > note.getX() + 20 && touchPos.x < 400){

					if (touchPos.y > 240 - menu_text.getHeight()/2 - 30 && touchPos.y < 240 - menu_text.getHeight()/2 - 30 + 50){
						// The menu's fields are reset before it becomes the screen again.
						game.menu.scale = 1f;
						game.menu.thetime = 0f;
						game.menu.play = false;
						game.setScreen(game.menu);

					}
					else pause_b = false;
				}
				else pause_b = false;
			}

			// A touch that just closed the overlay is tested against the arrows in the same frame.
			if (pause_b == false){
				if (isInBounds(touchPos, arrow_sprites[0])) {
				// Cleared while an opposite turn runs and after the puzzle is solved.
				if ( canGoLeft) goLeft = true;
				}
				if (isInBounds(touchPos, arrow_sprites[1])) {
					if (canGoRight) goRight = true;
				}
				// touchUp limits each press to one ring change. It is set again only once no
				// finger is down. No change is made before the rings have risen or while a turn runs.
				if (isInBounds(touchPos, arrow_sprites[2]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0) {
					if (state == GameCircle.Innest){
						state = GameCircle.InnerMost;
						degrees = sprites[4].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.InnerMost){
						state = GameCircle.Inner;
						degrees = sprites[3].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Inner){
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Outer){
						state = GameCircle.OuterMost;
						degrees = sprites[1].getRotation();
						touchUp = false;
					}
				}
				else if (isInBounds(touchPos, arrow_sprites[3]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0) {
					// At either end of the ring order, a press toward that end changes nothing.
					if (state == GameCircle.OuterMost ){
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Outer ){
						state = GameCircle.Inner;
						degrees = sprites[3].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Inner ){
						state = GameCircle.InnerMost;
						degrees = sprites[4].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.InnerMost ){
						state = GameCircle.Innest;
						degrees = sprites[5].getRotation();
						touchUp = false;
					}
				}
			}

		}

		// touchUp is re-armed only on a frame with no finger down.
		if (!Gdx.input.isTouched()) touchUp = true;

		// The next turn needs both a finished 30-degree turn and a lifted finger, so one tap gives
		// exactly one turn.
		if (!Gdx.input.isTouched() && turnDegrees == 30){
			turnReady = true;
			turnDegrees = 0;
		}

		// Each frame of a turn adds 5 degrees to both the angle and turnDegrees, so a turn stops after
		// six frames at exactly 30. The exact float comparison holds only while the step divides
		// 30. The opposite direction is locked until the turn ends.
		if (turnReady && goLeft){
			canGoRight = false;
			if (turnDegrees < 30){
				try {
					// Blocks the render thread 50 ms per step, so a turn of six steps lasts at
					// least 300 ms.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				spin_short.play();
				degrees += 5f; turnDegrees += 5f;
			}
			if (turnDegrees == 30){
				canGoRight = true;
				goLeft = false;
				turnReady = false;
			}
		}

		else if (turnReady && goRight){
			canGoLeft = false;
			if (turnDegrees < 30){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				spin_short.play();
				// Turning right lowers the angle and can make it negative. For example, 30 minus
				// 60 gives -30.
				degrees -= 5f; turnDegrees += 5f;
			}
			if (turnDegrees == 30){
				canGoLeft = true;
				goRight = false;
				turnReady = false;
			}
		}

		// Only the selected ring receives degrees and is drawn white; the others stay gray.
		if (state == GameCircle.OuterMost){
			sprites[1].setRotation(degrees); sprites[1].setColor(Color.WHITE);
		}else sprites[1].setColor(Color.GRAY);
		if (state == GameCircle.Outer){
			sprites[2].setRotation(degrees); sprites[2].setColor(Color.WHITE);
		}else sprites[2].setColor(Color.GRAY);
		if (state == GameCircle.Inner){
			sprites[3].setRotation(degrees); sprites[3].setColor(Color.WHITE);
		}else sprites[3].setColor(Color.GRAY);
		if (state == GameCircle.InnerMost){
			sprites[4].setRotation(degrees); sprites[4].setColor(Color.WHITE);
		}else sprites[4].setColor(Color.GRAY);
		if (state == GameCircle.Innest){
			sprites[5].setRotation(degrees); sprites[5].setColor(Color.WHITE);
		}else sprites[5].setColor(Color.GRAY);

		// Rings start at y -480 and rise 12 per frame, reaching exactly 0 after 40 frames. They
		// also spin 9 degrees per frame, 40 × 9 = 360, so they arrive at their starting angles.
		if (sprites[1].getY() < 0){
			sprites[1].setPosition(sprites[1].getX(), sprites[1].getY() + 12); sprites[1].setRotation(sprites[1].getRotation() + 9);
			sprites[2].setPosition(sprites[2].getX(), sprites[2].getY() + 12); sprites[2].setRotation(sprites[2].getRotation() + 9);
			sprites[3].setPosition(sprites[3].getX(), sprites[3].getY() + 12); sprites[3].setRotation(sprites[3].getRotation() + 9);
			sprites[4].setPosition(sprites[4].getX(), sprites[4].getY() + 12); sprites[4].setRotation(sprites[4].getRotation() + 9);
			sprites[5].setPosition(sprites[5].getX(), sprites[5].getY() + 12); sprites[5].setRotation(sprites[5].getRotation() + 9);
			sprites[6].setPosition(sprites[6].getX(), sprites[6].getY() + 12); sprites[6].setRotation(sprites[6].getRotation() + 9);
		}

		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		batch.draw(background, 0, 0);

		// Rings are drawn while any of them is off a multiple of 360. Java's % keeps the sign, so
		// -30 % 360 is -30 and 420 % 360 is 60, neither 0. -360 % 360 gives -0.0, which equals 0.
		if (sprites[1].getRotation() % 360 != 0 ||  sprites[2].getRotation() % 360 != 0 ||  sprites[3].getRotation() % 360 != 0 ||  sprites[4].getRotation() % 360 != 0 ||  sprites[5].getRotation() % 360 != 0 ){
			sprites[1].draw(batch); sprites[2].draw(batch); sprites[3].draw(batch); sprites[4].draw(batch); sprites[5].draw(batch); sprites[6].draw(batch);
		}

		// The pause icon shows only after the rings have risen and before the solved image starts
		// sliding from its start x of 160.
		if (sprites[1].getY() == 0 && sprites[0].getX() == 160) pause.draw(batch);
		arrow_sprites[0].draw(batch); arrow_sprites[1].draw(batch); arrow_sprites[2].draw(batch); arrow_sprites[3].draw(batch);
		chain_database.draw(batch);
		chain_level.draw(batch);

		if (pause_b) {note.draw(batch); menu_text.draw(batch);}
		

		// This branch runs on every frame from the moment all five rings line up.
		if (sprites[1].getRotation() % 360 == 0 &&  sprites[2].getRotation() % 360 == 0 &&  sprites[3].getRotation() % 360 == 0 &&  sprites[4].getRotation() % 360 == 0 &&  sprites[5].getRotation() % 360 == 0 ){
			sprites[0].draw(batch);
			canGoLeft = false;
			canGoRight = false;
			arrowsIn = false;
			// Arrows slide back out 5 per frame until the first large arrow reaches x 850.
			if (arrow_sprites[0].getX() < 850){
				arrow_sprites[0].setPosition(arrow_sprites[0].getX() + 5, arrow_sprites[0].getY());
				arrow_sprites[1].setPosition(arrow_sprites[1].getX() + 5, arrow_sprites[1].getY());
				arrow_sprites[2].setPosition(arrow_sprites[2].getX() - 5, arrow_sprites[2].getY());
				arrow_sprites[3].setPosition(arrow_sprites[3].getX() - 5, arrow_sprites[3].getY());
			}


			// Raises the saved level to 5 but never lowers a higher value.
			if (game.test.prefs.getInteger("level") < 5){
				game.test.prefs.putInteger("level", 5);
			}

			solvedTime += deltaTime;
			// play() is called on each frame for the first 1.8 s, then the track is stopped.
			if (solvedTime < 1.8f) finished.play();
			else finished.stop();

			val_x += 13.68;
			val_x1 -= 13.68;

			stateTime += Gdx.graphics.getDeltaTime();

			// Non-looping: 30 frames at about 0.025 s last about 0.75 s.
			currentFrame = flash_anim.getKeyFrame(stateTime, false);
			if (!flash_anim.isAnimationFinished(stateTime)){
				batch.draw(currentFrame, val_x, 0);
				batch.draw(currentFrame, val_x1, 0);
			}

			// After the flash, the solved image slides left 3 per frame from 160. At x 1 it still
			// moves once more, to -2.
			if (flash_anim.isAnimationFinished(stateTime) && sprites[0].getX() > 0  ){
				sprites[0].setPosition(sprites[0].getX() - 3, 0);
			}

			if (sprites[0].getX() <= 20){
				// Called on each frame once the image is at x 20 or less.
				game.handler.showAds(true);
				asideTime += deltaTime;
			}




			// The database panel drops first and stops at 90, after 26 steps of 15 from 480. Only
			// then does the level panel drop, stopping at 195 after 19 steps.
			if (chain_d > 100 && asideTime > 0.4f){
				chain_d -= 15;
				chain_database.setPosition(480, chain_d);
			}
			else if (chain_d <= 100 &&  chain_l > 200){
				chain_l -= 15;
				chain_level.setPosition(540, chain_l);
			}

			// Uses a held touch, not justTouched, and is checked only once the database panel has
			// stopped.
			if (Gdx.input.isTouched() && chain_d <= 100){
				Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				cam.unproject(touchPos_end);

				// The next-level area covers x 540–770 and y 200–280. The database area covers x
				// 480–800 and y 100–180.
				if (touchPos_end.x >= 540 && touchPos_end.x <= 540 + 230 && touchPos_end.y >= 200 && touchPos_end.y <= 200 + 80){
					game.handler.showAds(false);
					game.setScreen(game.lvl4);
				}
				else if (touchPos_end.x >= 480 && touchPos_end.x <= 480 + 320 && touchPos_end.y >= 100 && touchPos_end.y <= 100 + 80){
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
	public void resume() {

	}

	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false, w, h);
		cam.position.set(w / 2, h / 2, 0);

		// show() can run again when the screen is re-entered, so the previous font and batch are
		// released before new ones replace them.
		if (font != null) font.dispose();
		font = new BitmapFont();

		if (batch != null) batch.dispose();
		// Create a SpriteBatch to render the animation
		batch = new SpriteBatch();

		// All per-run state is reset here so a replay starts clean.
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

		background =  game.test.manager.get("background.jpg", Texture.class);
		flash =  game.test.manager.get("flash.png", Texture.class);
		misc =  game.test.manager.get("misc.png", Texture.class);
		levels =  game.test.manager.get("levels2.png", Texture.class);
		circles =  game.test.manager.get("circles.png", Texture.class);

		// One strip of levels2.png at y 480. The ring images are cut side by side from it.
		atila = new TextureRegion(levels, 0, 480, 2300, 480);

		sprites[0] = new Sprite(circles, 962, 480, 480, 480);
		sprites[1] = new Sprite(atila, 0, 0, 480, 480);
		sprites[2] = new Sprite(atila, 480, 0, 410, 480);
		sprites[3] = new Sprite(atila, 890, 0, 330, 480);
		sprites[4] = new Sprite(atila, 1220, 0, 250, 480);
		sprites[5] = new Sprite(atila, 1470, 0, 151, 480);
		sprites[6] = new Sprite(atila, 1621, 0, 107, 480);

		arrow = new TextureRegion(misc, 0, 0, 220, 165);
		chain_level = new Sprite(misc, 230, 360, 230, 304);
		chain_database = new Sprite(misc, 570, 0, 330, 390);
		note = new Sprite(misc, 000, 170, 310,180);
		menu_text = new Sprite(misc, 320, 215, 230,95);

		// Centres the note on (400, 240) and sets menu_text 30 below centre. The pause hit test in
		// render() depends on these positions.
		note.setPosition(400 - note.getWidth()/2, 240 - note.getHeight()/2);
		menu_text.setPosition(400 - menu_text.getWidth()/2, 240 - menu_text.getHeight()/2 - 30); 

		// The panels start at y 480, just above the visible area.
		chain_level.setPosition(531, 480);
		chain_database.setPosition(481, 480);

		pause = new Sprite(misc, 0, 530, 50, 60);
		pause.setPosition(160 , 410);

		// The arrow region is split into a 165-wide large arrow and a 55-wide small arrow. A
		// vertical flip gives the opposite direction.
		arrow_sprites[0] = new Sprite(arrow, 0, 0, 165, 165);
		arrow_sprites[1] = new Sprite(arrow, 0, 0, 165, 165);
		arrow_sprites[1].flip(false, true);
		arrow_sprites[2] = new Sprite(arrow, 165, 0, 55, 165);
		arrow_sprites[3] = new Sprite(arrow, 165, 0, 55, 165);
		arrow_sprites[3].flip(false, true);


		int i;

		// Flash frames play forward, then back in reverse
		for (i = 0; i < 15; i++){
			frames[i] = new TextureRegion(flash, i * 28, 0, 28, 480);
		}
		j = 14;
		for (i = 15; i < 30; i++){
			frames[i] = new TextureRegion(flash, j * 28, 0, 28, 480);
			j--;
		}

		flash_anim = new Animation<TextureRegion>(0.024999999f, frames);

		spin_short = game.test.manager.get("spin_short.mp3", Music.class);
		finished = game.test.manager.get("finished.mp3", Music.class);


		// Volume is 1 unless the "sound" preference is stored as false.
		if (game.test.prefs.contains("sound")){
			if (game.test.prefs.getBoolean("sound")){
				spin_short.setVolume(1f);
			}
			else {
				spin_short.setVolume(0f);
			}
		}
		else{
			spin_short.setVolume(1f);
		}

		if (game.test.prefs.contains("sound")){
			if (game.test.prefs.getBoolean("sound")){
				finished.setVolume(1f);
			}
			else {
				finished.setVolume(0f);
			}
		}
		else{
			finished.setVolume(1f);
		}

		state = GameCircle.Innest;

		// getRegionWidth() is an int, so /2 is integer division. The 480-wide image gets x 400 -
		// 240 = 160, which render() checks for.
		sprites[0].setPosition(400 - sprites[0].getRegionWidth()/2, 0);

		for (i=1; i<6; i++){
			// The 151-wide innermost ring gets x 400 - 75 = 325. The origin at the centre makes
			// rotation turn each ring in place.
			sprites[i].setPosition(400 - sprites[i].getRegionWidth()/2, -480);
			sprites[i].setOrigin(sprites[i].getRegionWidth()/2, sprites[i].getRegionHeight()/2);
		}

		//Set Check Graphic Position
		sprites[6].setPosition(400 - sprites[6].getRegionWidth()/2 -1, -479);
		sprites[6].setScale(1.036f);
		sprites[6].setColor(Color.GRAY);
		sprites[6].setOrigin(sprites[6].getRegionWidth()/2, sprites[6].getRegionHeight()/2);

		long seed = System.currentTimeMillis();
		Random gen = new Random(seed); 
		// r is 1 to 5. Every angle in the five sets is a multiple of 30, so 30-degree turns can
		// bring each ring to a multiple of 360. No set starts already solved.
		int r = gen.nextInt(5) + 1 ;

		if (r == 1){
			sprites[1].setRotation(60);
			sprites[2].setRotation(150);
			sprites[3].setRotation(300);
			sprites[4].setRotation(90);
			sprites[5].setRotation(120);
		}

		if (r == 2){
			sprites[1].setRotation(90);
			sprites[2].setRotation(210);
			sprites[3].setRotation(420);
			sprites[4].setRotation(150);
			sprites[5].setRotation(120);
		}

		if (r == 3){
			sprites[1].setRotation(150);
			sprites[2].setRotation(60);
			sprites[3].setRotation(240);
			sprites[4].setRotation(180);
			sprites[5].setRotation(300);
		}

		if (r == 4){
			sprites[1].setRotation(180);
			sprites[2].setRotation(90);
			sprites[3].setRotation(300);
			sprites[4].setRotation(240);
			sprites[5].setRotation(150);
		}

		if (r == 5){
			sprites[1].setRotation(270);
			sprites[2].setRotation(60);
			sprites[3].setRotation(180);
			sprites[4].setRotation(300);
			sprites[5].setRotation(240);
		}

		// Matches the starting state Innest, which drives sprites[5].
		degrees = sprites[5].getRotation();


		// Both are 480 here and are lowered in render() once the puzzle is solved.
		chain_l = chain_level.getY();
		chain_d = chain_database.getY();
		stateTime = 0;
	}

	/**
	 * Uses the sprite's bounding rectangle, which reflects its scale and rotation. Edges count as
	 * inside.
	 */
	public boolean isInBounds(Vector3 pos, Sprite sprite) {
		float sprite_x = sprite.getBoundingRectangle().x;
		float sprite_y = sprite.getBoundingRectangle().y;
		float sprite_w = sprite.getBoundingRectangle().width;
		float sprite_h = sprite.getBoundingRectangle().height;

		if(pos.x >= sprite_x && pos.x <= sprite_x + sprite_w
				&& pos.y >= sprite_y && pos.y <= sprite_y + sprite_h) {
			return true;
		} else {
			return false;
		}
	}
}
