/*
 * Animated main menu: show builds a scene2d Stage whose actions slide the title and side lines in,
 * grow and spin the pyramid and fade in the eye. render waits half a second, then advances the
 * stage, cycles the tint of two line sprites and maps touches in 800x480 world units to play,
 * d_enter, options or credits. Play clears the stage and enlarges and fades the pyramid sprite,
 * then opens the level screen picked by the saved "level" preference.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MainMenuScreen implements Screen {

	Stage stage;

	/**
	 * Public so Options can set its volume and start it; it is null until show has run.
	 */
	public Music goblin;
	boolean alphaFalling=true;
	boolean color1=true;
	boolean color2=true;
	boolean color3=true;
	boolean play=false;
	/**
	 * Read from the "level" preference in show; only values 1 to 9 switch screens after the fade.
	 */
	int which;

	float thetime=0;
	float scale=1;
	float colorchange1=1;
	float colorchange2=1;
	float colorchange3=1;
	float alphachange=1;

	private Sprite pyramid_sprite;
	private Sprite line1;
	private Sprite line2;

	private TextureRegion pyramid;
	private TextureRegion eye;
	private TextureRegion _line1;
	private TextureRegion _line2;
	Image line_img1;
	Image line_img2;

	private Texture menus;
	private Texture background;
	private Music ok;

	private SpriteBatch batch;
	private OrthographicCamera cam;
	Splash game;

	public MainMenuScreen(Splash game) {
		this.game = game;
	}

	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.position.set(800/2,480/2,0);

		// show can run on every return to this screen, so the previous batch, and below the stage,
		// is released before being replaced.
		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		menus = game.test.manager.get("menu_all.png", Texture.class);
		background = game.test.manager.get("background.png", Texture.class);
		ok = game.test.manager.get("ok.mp3", Music.class);
		which = game.test.prefs.getInteger("level");

		//Music
		goblin = game.test.manager.get("goblinking.mp3", Music.class);

		goblin.setLooping(true);

		if (stage != null) stage.dispose();
		stage = new Stage(new ExtendViewport(800, 480));
		// Regions are cut from the one menu atlas by pixel rectangle; the line2 sprite reuses
		// line1's rectangle and is mirrored for the right side.
		_line1 = new TextureRegion (menus, 0, 0, 340, 380);
		_line2 = new TextureRegion (menus, 800, 0, 340, 380);
		pyramid = new TextureRegion (menus, 340, 0, 450, 270);
		eye = new TextureRegion(menus, 350, 290, 120, 110);


		pyramid_sprite = new Sprite(pyramid);
		line1 = new Sprite (menus, 0, 0, 340, 380);
		line2 = new Sprite (menus, 0, 0, 340, 380);
		line2.flip(true, false);

		final Image background_img = new Image (background);
		final Image title_img = new Image(new TextureRegion (menus, 0, 390, 310, 90));

		line_img1 = new Image(_line1);
		line_img2 = new Image(_line2);
		final Image pyramid_img = new Image(pyramid);

		final Image eye_img = new Image (eye);

		pyramid_img.setX(175);
		pyramid_img.setY(0);
		pyramid_img.setScaleX(.1f);
		pyramid_img.setScaleY(.1f);
		pyramid_img.setOriginX(pyramid_img.getWidth()/2);
		pyramid_img.setOriginY(pyramid_img.getHeight()/2);

		line1.setPosition(0, 100);
		line2.setPosition(460, 100);
		pyramid_sprite.setPosition(175, 0);
		pyramid_sprite.setOrigin(pyramid_sprite.getWidth()/2, pyramid_sprite.getHeight()/2);

		SequenceAction title = sequence(moveTo(245, 580, 0), moveTo(245, 290, .8f));
		// These local actions reuse the field names line1, line2, eye and pyramid, so to the end
		// of show those names mean the actions.
		SequenceAction line1 = sequence(moveTo(-400, -290, 0), moveTo(0, 100, .8f));
		SequenceAction line2 = sequence(moveTo(860, -290, 0), moveTo(460, 100, .8f));
		SequenceAction eye = sequence(fadeOut(0), moveTo(340, 370, 0), delay(3f), fadeIn(2.5f));

		ParallelAction pyramid = parallel(scaleTo(1, 1, .75f), rotateTo(360, .75f));

		title_img.addAction(title);
		line_img1.addAction(line1);
		line_img2.addAction(line2);
		pyramid_img.addAction(pyramid);

		eye_img.addAction(eye);

		stage.addActor(background_img);
		stage.addActor(title_img);
		stage.addActor(line_img1);
		stage.addActor(line_img2);
		stage.addActor(pyramid_img);
		stage.addActor(eye_img);
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		if (!goblin.isPlaying()){
			if (game.test.prefs.contains("music")) {
				if (game.test.prefs.getBoolean("music"))
					goblin.play();
			}
			else 
				goblin.play();


		}
		thetime+=delta; 


		// Before half a second only the clear colour shows, and stage actions start timing from
		// then.
		if (thetime > .5f){
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			game.handler.showAds(false);

			// Red is colorchange3, green colorchange2, blue colorchange1.
			line1.setColor(colorchange3,colorchange2,colorchange1,alphachange);
			line2.setColor(colorchange3,colorchange2,colorchange1,alphachange);


			// Steps are per frame, not per second. Example: colorchange1 falls 0.0022 from 1,
			// drops below 0.10 after 410 frames, then rises 0.00165 until above 0.8; with no else,
			// the flipping frame already steps back.
			if (color1){
				colorchange1-=0.0022f;
				if (colorchange1 < .10f)
					color1=false;
			}

			if (!color1){
				colorchange1+=0.00165f;
				if (colorchange1 > .8f)
					color1=true;
			}

			if (color2){
				colorchange2-=0.0011f;
				if (colorchange2 < .10f)
					color2=false;
			}

			if (!color2){
				colorchange2+=0.0033f;
				if (colorchange2 > .96f)
					color2=true;
			}

			if (color3){
				colorchange3-=0.0044f;
				if (colorchange3 < .10f)
					color3=false;
			}


			if (!color3){
				colorchange3+=0.00495;
				if (colorchange3 > .85f)
					color3=true;


			}

			//Alpha
			if (alphaFalling){
				alphachange-=.001f;
				if (alphachange < .6f)
					alphaFalling=false;
			}

			if (!alphaFalling){
				alphachange+=.001f;
				if (alphachange >= 1f)
					alphaFalling=true;

			}	

			// isTouched holds on every frame a finger stays down, so these checks repeat while
			// held.
			if(Gdx.input.isTouched()) { 
				Vector3 touchPos = new Vector3(Gdx.input.getX(),
						Gdx.input.getY(),0);
				cam.unproject(touchPos); 

				if(touchPos.x >= 325 && touchPos.x <= 465) 
					if (touchPos.y >= 200 && touchPos.y <= 270) {
						if (game.test.prefs.contains("sound"))
							if (game.test.prefs.getBoolean("sound"))
								ok.setVolume(1);
							else
								ok.setVolume(0);
						else 
							ok.setVolume(1);
						ok.play();
						play = true;
					}


				if(touchPos.x >= 285 && touchPos.x <= 525) 
					if (touchPos.y >= 120 && touchPos.y <= 190){
						if (game.test.prefs.contains("sound"))
							if (game.test.prefs.getBoolean("sound"))
								ok.setVolume(1);
							else
								ok.setVolume(0);
						else 
							ok.setVolume(1);
						ok.play();
						game.setScreen(game.d_enter);
					}

				// The options and credits boxes share x = 395; a touch exactly there calls both
				// and credits, set last, wins.
				if(touchPos.x >= 215 && touchPos.x <= 395) 
					if (touchPos.y >= 0 && touchPos.y <= 105)
						game.setScreen(game.options);

				if(touchPos.x >= 395 && touchPos.x <= 575) 
					if (touchPos.y >= 0 && touchPos.y <= 105)
						game.setScreen(game.credits);

			}

			// Setting LIGHT_GRAY restores alpha 1 each frame, so alpha is 1 - scale/4.6. Example:
			// the first frame gives 1 - 1.1/4.6 ≈ 0.76; zero comes near scale 4.6, about 36
			// frames.
			if (play){
				scale+=0.1;
				pyramid_sprite.setScale(scale);
				stage.clear();
				pyramid_sprite.setColor(Color.LIGHT_GRAY);
				pyramid_sprite.setColor(1, 1, 1, pyramid_sprite.getColor().a-(scale/4.6f));
				if (pyramid_sprite.getColor().a <= 0){	
					if (which == 1)
					game.setScreen(game.lvl1);
					if (which == 2)
						game.setScreen(game.glyph);
					if (which == 3)
						game.setScreen(game.lvl2);
					if (which == 4)
						game.setScreen(game.lvl3);
					if (which == 5)
						game.setScreen(game.lvl4);
					if (which == 6)
						game.setScreen(game.lvl5);
					if (which == 7)
						game.setScreen(game.lvl6);
					if (which == 8)
						game.setScreen(game.lvl7);
					if (which == 9)
						game.setScreen(game.lvl1);

				}

			}


			batch.setProjectionMatrix(cam.combined);
			batch.begin();
			// Line sprites show after 2.8 seconds until play starts; the pyramid sprite shows
			// after 1.25 seconds.
			if (thetime > 2.8f && !play){
				line1.draw(batch);
				line2.draw(batch);}

			if (thetime > 1.25f)
				pyramid_sprite.draw(batch);
			batch.end();

		}
	}

	@Override
	public void resize(int width, int height) {



	}
	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
	}
}
