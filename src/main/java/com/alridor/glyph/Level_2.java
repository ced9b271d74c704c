/*
 * A libGDX screen for a ring-rotation puzzle. show() builds the sprites from assets already loaded
 * by the game's manager, resets per-play state and scrambles four rings with one of five rotation
 * presets. render() then drives each frame: the arrows slide in, the rings rise while spinning,
 * taps pick a ring or turn it 30° in 5° steps, and once all four ring rotations are multiples of
 * 360 a solved sequence plays out. The field degrees carries the active ring's angle between
 * frames and is written back to that ring every frame. show() must run before render(), which uses
 * the camera, batch and sprites it creates.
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

public class Level_2 implements Screen
{
	// game dimensions
	public static final float w = 800, h = 480;
	
	/**
	 * Ring order from the centre outward; InnerMost maps to sprites[4] and OuterMost to
	 * sprites[1].
	 */
	public enum GameCircle {InnerMost, Inner, Outer, OuterMost};
	private GameCircle state;
	
	private Texture circles;
	private Splash game;
	float degrees;
	private SpriteBatch batch;
	/**
	 * Index 0 is the finished circle drawn only when solved, 1 to 4 are the turnable rings from
	 * outer to inner, and 5 is a gray, slightly scaled piece that rises with them.
	 */
	private Sprite[] sprites = new Sprite[6];
	private OrthographicCamera cam;
	
	private boolean touchUp;
	private boolean goLeft, goRight, canGoLeft, canGoRight;
	/**
	 * Degrees turned so far in the current 30° turn; render() compares it to 30 with ==, so it
	 * must only move in steps of 5.
	 */
	float turnDegrees;
	
	Music spin_short, finished;
	
	int j;
	
	Texture background;
	
	Sprite pause, gratz_text;
	private boolean pause_b;
	Sprite note, menu_text;
	
	BitmapFont font;
	private Texture levels;
	
	Sprite chain_level, chain_database, glyph;
	float chain_l, chain_d;
	
	Texture misc, flash;
	
	private Sprite[] arrow_sprites = new Sprite[4];
	/**
	 * X positions of the left and right arrow pairs as they slide in, from -215 up to 25 and from
	 * 850 down to 610.
	 */
	float arrow1, arrow2;
	
	TextureRegion arrow, elizabeth;
	
	/**
	 * val_x and val_x1 are the x positions of the two flash strips; solvedTime and asideTime time
	 * the solved sequence.
	 */
	float val_x, val_x1, solvedTime, asideTime;
	private boolean turnReady, arrowsIn;
	
	Animation<TextureRegion> flash_anim;
	TextureRegion[] frames = new TextureRegion[30];
	TextureRegion currentFrame;
	float stateTime, thetime;
	
	private boolean showGratz;
	
	public Level_2(final Splash game)
	{
		j = 14;
		this.game = game;
	}
	
	@Override
	public void show()
	{
		// create the camera and the sprite batch
		cam = new OrthographicCamera();
		cam.setToOrtho(false, w, h);
		cam.position.set(w / 2, h / 2, 0);
		
		// show() can run again when the screen is re-entered, so the previous font and batch are
		// disposed before being replaced.
		if (font != null) font.dispose();
		font = new BitmapFont();
		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		
		// initialize some stuff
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
		showGratz = true;
		asideTime = 0;
		arrowsIn = true;
		pause_b = false;
		
		// get the assets
		background = game.test.manager.get("background.jpg",Texture.class);
		flash = game.test.manager.get("flash.png",Texture.class);
		misc = game.test.manager.get("misc.png",Texture.class);
		levels = game.test.manager.get("levels1.png",Texture.class);
		circles = game.test.manager.get("circles.png",Texture.class);
		elizabeth = new TextureRegion(levels,0,960,2200,480);
		
		// set the sprites
		sprites[0] = new Sprite(circles,485,0,480,480);
		sprites[1] = new Sprite(elizabeth,0,0,480,480);
		sprites[2] = new Sprite(elizabeth,480,0,410,480);
		sprites[3] = new Sprite(elizabeth,890,0,334,480);
		sprites[4] = new Sprite(elizabeth,1224,0,270,480);
		sprites[5] = new Sprite(elizabeth,1494,0,178,480);
		
		arrow = new TextureRegion(misc,0,0,220,165);
		
		chain_level = new Sprite(misc, 230, 360, 230, 304);
		chain_database = new Sprite(misc, 570, 0, 330, 390);
		
		glyph = new Sprite(levels, 1825, 1110, 155, 160);
		glyph.setPosition(500, 325);
		
		note = new Sprite(misc, 0, 170, 310, 180);
		menu_text = new Sprite(misc, 320, 215, 230, 95);
		note.setPosition(w/2 - note.getWidth()/2, h/2 - note.getHeight()/2);
		menu_text.setPosition(w/2 - menu_text.getWidth()/2, h/2 - menu_text.getHeight()/2 - 30);
		gratz_text = new Sprite(misc, 324, 95, 245, 115);
		gratz_text.setPosition(w/2 - menu_text.getWidth()/2, h/2 - menu_text.getHeight()/2 - 40);
		
		chain_level.setPosition(531, 480);
		chain_database.setPosition(481, 480);
		
		pause = new Sprite(misc, 0, 530, 50, 60);
		pause.setPosition(160, 410);
		
		arrow_sprites[0] = new Sprite(arrow,0,0,165,165);
		arrow_sprites[1] = new Sprite(arrow,0,0,165,165);
		arrow_sprites[1].flip(false, true);
		arrow_sprites[2] = new Sprite(arrow,165,0,165/3,165);
		arrow_sprites[3] = new Sprite(arrow,165,0,165/3,165);
		arrow_sprites[3].flip(false, true);
		
		// Fifteen 28-pixel-wide strips taken left to right, which the next loop repeats in reverse
		// to make 30 frames.
		for (int i = 0; i < 15; i ++)
		{
			frames[i] = new TextureRegion(flash, i*28, 0, 28, 480);
		}
		
		// second half of the flash plays the frames backwards
		j = 14;
		for (int i = 15; i < 30; i++)
		{
			frames[i] = new TextureRegion(flash, j*28, 0, 28, 480);
			j--;
		}
		
		// Thirty frames at about 0.025 s each play for about 0.75 s with looping off.
		flash_anim = new Animation<TextureRegion>(0.024999999f, frames);
		
		spin_short = game.test.manager.get("spin_short.mp3",Music.class);
		finished = game.test.manager.get("finished.mp3",Music.class);
		// A missing "sound" preference counts as sound on; the same rule is applied to both
		// tracks.
		if (game.test.prefs.contains("sound"))
		{
			if (game.test.prefs.getBoolean("sound"))
				spin_short.setVolume(1);
			else
				spin_short.setVolume(0);
		}
		else
		{
			spin_short.setVolume(1);
		}
		
		if (game.test.prefs.contains("sound"))
		{
			if (game.test.prefs.getBoolean("sound"))
				finished.setVolume(1);
			else
				finished.setVolume(0);
		}
		else
		{
			finished.setVolume(1);
		}

		state = GameCircle.InnerMost;
		
		// position the sprites
		sprites[0].setPosition(w/2 - sprites[0].getRegionWidth()/2, 0);
		// Rings start one screen height below view and rotate about their own centres.
		for (int i = 1; i < 5; i++) {
			sprites[i].setPosition(w / 2 - sprites[i].getRegionWidth() / 2, -(h));
			sprites[i].setOrigin(sprites[i].getRegionWidth() / 2, sprites[i].getRegionHeight() / 2);
		}
		sprites[5].setPosition((w/2) - sprites[5].getRegionWidth()/2 - 1, -h + 1);
		sprites[5].setScale(1.036f);
		sprites[5].setColor(Color.GRAY);
		sprites[5].setOrigin(sprites[5].getRegionWidth()/2, sprites[5].getRegionHeight()/2);
		
		//Rotate the circles randomly and then give the values to each sprite
		Random rand = new Random(System.currentTimeMillis());
		// nextInt(5) + 1 yields 1 to 5. Every preset angle is a multiple of 30, so six-step turns
		// of 30° can bring each ring to a multiple of 360.
		int answer = rand.nextInt(5) + 1;
		
		if(answer == 1)
		{
			sprites[1].setRotation(60f);
			sprites[2].setRotation(150f);
			sprites[3].setRotation(300f);
			sprites[4].setRotation(90f);
		}
		if(answer == 2)
		{
			sprites[1].setRotation(90f);
			sprites[2].setRotation(210f);
			sprites[3].setRotation(420f);
			sprites[4].setRotation(150f);
		}
		if(answer == 3)
		{
			sprites[1].setRotation(150f);
			sprites[2].setRotation(60f);
			sprites[3].setRotation(240f);
			sprites[4].setRotation(180f);
		}
		if(answer == 4)
		{
			sprites[1].setRotation(180f);
			sprites[2].setRotation(90f);
			sprites[3].setRotation(300f);
			sprites[4].setRotation(240f);
		}
		if(answer == 5)
		{
			sprites[1].setRotation(270f);
			sprites[2].setRotation(60f);
			sprites[3].setRotation(180f);
			sprites[4].setRotation(300f);
		}
		
		// InnerMost is selected first, so the active angle starts from sprites[4].
		degrees = sprites[4].getRotation();	
		
		// chain y-positions
		chain_l = chain_level.getY();
		chain_d = chain_database.getY();
		
		stateTime = 0f;
	}
	
	@Override
	public void dispose()
	{
		// Disposes the batch and font created in show() and saves preferences.
		batch.dispose();
		font.dispose();
		game.test.prefs.flush();
	}
	
	@Override
	public void render(float deltaTime)
	{
		Gdx.gl.glClearColor(0, 0, 0.05f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// update the camera
		cam.update();
		
		thetime += deltaTime;
		
		// slide the arrows in
		if (arrowsIn)
		{if (arrow2 != 610)
			arrow2 -= 5;
		
		if (arrow1 != 25)
			arrow1 += 5;
		
		arrow_sprites[0].setPosition(arrow2, 270);
		arrow_sprites[1].setPosition(arrow2, 30);
		arrow_sprites[2].setPosition(arrow1, 250);
		arrow_sprites[3].setPosition(arrow1, 50);}
		
		// touch or left/right clicking
		if(Gdx.input.justTouched())
		{
			Vector3 touchPos = new Vector3();
			touchPos.x = Gdx.input.getX();
			touchPos.y = Gdx.input.getY();
			touchPos.z = 0;
			cam.unproject(touchPos);
			
			//Take into account pause button
			if (isInBounds(touchPos, pause))
			{
				pause_b = true;
			}
			else if (pause_b)
			{
				// With the sizes set in show() this zone spans x 265 to 400 and y 162.5 to 212.5.
				if ((touchPos.x > note.getX() + 20 && touchPos.x < w/2) &&
					(touchPos.y > h/2 - menu_text.getHeight()/2 - 30 && touchPos.y < h/2 - menu_text.getHeight()/2 - 30 + 50))
				{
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
			
			// if not paused
			if (!pause_b)
			{
				// Tapping an arrow only sets a flag; the turn itself runs over the following
				// frames, and canGoLeft/canGoRight block the opposite direction mid-turn.
				if(isInBounds(touchPos, arrow_sprites[0]) && canGoLeft)
				{
					goLeft = true;
				}
				
				if(isInBounds(touchPos, arrow_sprites[1]) && canGoRight)
				{
					goRight = true;
				}
				
				if(isInBounds(touchPos, arrow_sprites[2]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0)
				{
					// Up steps outward: InnerMost → Inner → Outer → OuterMost, which is sprites[4]
					// → [3] → [2] → [1]. degrees is loaded from the newly selected ring, so it
					// continues from its current angle. At OuterMost the tap is ignored, and so is any
					// tap before the rings have risen or while a turn is running.
					if (state == GameCircle.InnerMost)
					{
						state = GameCircle.Inner;
						degrees = sprites[3].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Inner)
					{
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
						touchUp = false;
					}
					else if (state == GameCircle.Outer)
					{
						state = GameCircle.OuterMost;
						degrees = sprites[1].getRotation();
						touchUp = false;
					}
				}
				else if(isInBounds(touchPos, arrow_sprites[3]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0)
				{
					if (state == GameCircle.OuterMost)
					{
						state = GameCircle.Outer;
						degrees = sprites[2].getRotation();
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
						touchUp = false;
					}
				}
			}
		}
		
		// touchUp keeps one press from changing the selected ring more than once.
		if(!Gdx.input.isTouched())
		{
			touchUp = true;
		}
		
		// A finished turn (turnDegrees at 30) re-arms only once the finger is lifted, so holding
		// an arrow cannot chain turns.
		if (!Gdx.input.isTouched() && turnDegrees == 30)
		{
			turnReady = true;
			turnDegrees = 0;
		}
	
		// One tap turns the active ring 5° per frame for six frames (turnDegrees 0 → 30), sleeping 50
		// ms each time. turnDegrees must stay a multiple of 5, or the == 30 checks never fire.
		if (turnReady && goLeft)
		{
			canGoRight = false;
			if (turnDegrees < 30)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				spin_short.play();
				degrees += 5f;
				turnDegrees += 5f;
			}
			
			if(turnDegrees == 30)
			{
				canGoRight = true;
				goLeft = false;
				turnReady = false;
			}
		}
		else if (turnReady && goRight)
		{
			canGoLeft = false;
			if (turnDegrees < 30)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				spin_short.play();
				degrees -= 5f;
				turnDegrees += 5f;
			}
			
			if(turnDegrees == 30)
			{
				canGoLeft = true;
				goRight = false;
				turnReady = false;
			}
		}
		
		// Only the selected ring takes degrees and is drawn white; the others keep their own
		// rotation and are tinted gray.
		if(state == GameCircle.OuterMost)
		{
			sprites[1].setRotation(degrees);
			sprites[1].setColor(Color.WHITE);
		}
		else
			sprites[1].setColor(Color.GRAY);
		
		if (state == GameCircle.Outer)
		{
			sprites[2].setRotation(degrees);
			sprites[2].setColor(Color.WHITE);		
		}
		else
			sprites[2].setColor(Color.GRAY);
		
		if (state == GameCircle.Inner)
		{
			sprites[3].setRotation(degrees);
			sprites[3].setColor(Color.WHITE);	
		}
		else
			sprites[3].setColor(Color.GRAY);
		
		if (state == GameCircle.InnerMost)
		{
			sprites[4].setRotation(degrees);
			sprites[4].setColor(Color.WHITE);
		}
		else
			sprites[4].setColor(Color.GRAY);
		
		// Each frame lifts the rings 12 and spins them 9°. From y -480 that takes 40 frames and
		// adds exactly 360°, leaving each ring's angle mod 360 unchanged. The active ring is reset
		// to degrees above first, so it ends the rise at its stored angle.
		if(sprites[1].getY() < 0)
		{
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
		
		batch.draw(background, 0, 0);
		
		// draw the color circles first
		if(sprites[1].getRotation() % 360 != 0 || sprites[2].getRotation() % 360 != 0 || sprites[3].getRotation() % 360 != 0 || sprites[4].getRotation() % 360 != 0)
		{
			// draw the circles while the puzzle is unsolved
			sprites[1].draw(batch);
			sprites[2].draw(batch);
			sprites[3].draw(batch);
			sprites[4].draw(batch);
			sprites[5].draw(batch);
		}
		
		// pause button
		if (sprites[1].getY() == 0 && sprites[0].getX() == 160)
			pause.draw(batch);
	
		// push arrows
		arrow_sprites[0].draw(batch);
		arrow_sprites[1].draw(batch);
		arrow_sprites[2].draw(batch);
		arrow_sprites[3].draw(batch);
		
		// draw the chains
		chain_database.draw(batch);
		chain_level.draw(batch);

		if (pause_b)
		{
			note.draw(batch);
			menu_text.draw(batch);
		}
		
		// puzzle solved: show the finished circle and the glyph
		if (sprites[1].getRotation() % 360 == 0 && sprites[2].getRotation() % 360 == 0 && sprites[3].getRotation() % 360 == 0 && sprites[4].getRotation() % 360 == 0)
		{
			sprites[0].draw(batch);
			glyph.draw(batch);
			
			canGoLeft = false;
			canGoRight = false;
			arrowsIn = false;
			
			// arrowsIn is now false, so the arrows move outward 5 per frame instead of sliding in.
			if (arrow_sprites[0].getX() < 850)
			{
				arrow_sprites[0].setPosition(arrow_sprites[0].getX() + 5, arrow_sprites[0].getY());
				arrow_sprites[1].setPosition(arrow_sprites[1].getX() + 5, arrow_sprites[1].getY());
				
				arrow_sprites[2].setPosition(arrow_sprites[2].getX() - 5, arrow_sprites[2].getY());
				arrow_sprites[3].setPosition(arrow_sprites[3].getX() - 5, arrow_sprites[3].getY());
			}
                        
                        // Progress is only raised, never lowered, so replaying this level keeps a
                        // higher saved level.
                        if(game.test.prefs.getInteger("level") < 4){
                            game.test.prefs.putInteger("level", 4);
                        }
			
			// The finished track is kept playing for the first 1.8 s after solving and stopped
			// after that.
			solvedTime += deltaTime;
			if (solvedTime < 1.8f)
				finished.play();
			else
				finished.stop();
			// The two flash strips start at 160 and 640 and close in by 13.68 per frame.
			val_x += 13.68;
			val_x1 -= 13.68;
			
			// advance the flash animation and get the current frame
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = flash_anim.getKeyFrame(stateTime, false);
			if (!flash_anim.isAnimationFinished(stateTime))
			{
				batch.draw(currentFrame, val_x, 0);
				batch.draw(currentFrame, val_x1, 0);
			}
			// After the flash ends, the circle and glyph slide left 3 per frame; from 160 the
			// circle passes 20 after 47 frames.
			if (flash_anim.isAnimationFinished(stateTime) && sprites[0].getX() > 0)
			{
				sprites[0].setPosition(sprites[0].getX() - 3, 0);
				glyph.setPosition(glyph.getX() - 3, 325);
			}
			// Once the circle is aside, ads are shown and asideTime starts counting. The
			// congratulation note shows while the saved level is at most 4, until any tap hides
			// it.
			if (sprites[0].getX() <= 20)
			{
				game.handler.showAds(true);
				asideTime += deltaTime;
				if (sprites[0].getX() <= 20)
				{
					if (game.test.prefs.getInteger("level") <= 4)
					{
						if (showGratz)
						{
							note.draw(batch);
							gratz_text.draw(batch);
						}
						if (Gdx.input.justTouched())
							showGratz = false;
					}
				}
			}

			// once the circle has moved aside, lower the chains
			if (chain_d > 100 && asideTime > 0.4f)
			{
				chain_d -= 15;
				chain_database.setPosition(480, chain_d);				
			}
			else if (chain_d <= 100 && chain_l > 200)
			{
				chain_l -= 15;
				chain_level.setPosition(540, chain_l);
			}
			
			// chain is open, now waiting for player input
			if (Gdx.input.isTouched() && chain_d <= 100)
			{
				Vector3 touchPos_end = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				cam.unproject(touchPos_end);
				if (touchPos_end.x >= 540 && touchPos_end.x <= 770 && touchPos_end.y >= 200 && touchPos_end.y <= 280)
				{
					game.handler.showAds(false);
					game.setScreen(game.lvl3);
				}
				else if (touchPos_end.x >= 480 && touchPos_end.x <= 800 && touchPos_end.y >= 100 && touchPos_end.y <= 180)
					game.setScreen(game.database);
			}
			
		}
		
		batch.end();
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
	
	// determine whether the vector3 coordinates fall in bound of the rect
	public boolean isInBounds(Vector3 pos, Sprite sprite)
	{
		float spriteX = sprite.getBoundingRectangle().x;
		float spriteY = sprite.getBoundingRectangle().y;
		float spriteW = sprite.getBoundingRectangle().width;
		float spriteH = sprite.getBoundingRectangle().height;
		
		return ((pos.x >= spriteX && pos.x <= (spriteX + spriteW)) && (pos.y >= spriteY && pos.y <= (spriteY + spriteH)));
	}
        
        @Override
        public void hide() {
            // Saving preferences on hide keeps the raised level when another screen takes over.
            game.test.prefs.flush();
        }
}
