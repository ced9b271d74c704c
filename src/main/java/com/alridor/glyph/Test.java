/*
 * Intro screen that queues the shared textures and sounds in an AssetManager, then plays a timed
 * logo and wheel animation with two music clips. Every timed step is driven by thetime, the
 * seconds summed from render deltas. Ads are requested through the game's handler over fixed time
 * windows. The screen switches to the main menu only after the manager finishes loading, either on
 * a touch after 6 seconds or automatically after 12.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class Test implements Screen{

	public static final int MTP = 2;
	Splash game;
	ShapeRenderer renderer;
	Stage stage;
	private Texture logo;
	private Texture logo2;
	private TextureRegion _wheel;
	private Texture wheel;
	private TextureRegion wheel1;
	private TextureRegion wheel2;
	private TextureRegion wheel3;
	private TextureRegion wheel4;
	boolean playing = false;
	/**
	 * render calls update() each frame to load these assets bit by bit; the switch to the menu
	 * waits until it reports that all of them are done.
	 */
	AssetManager manager = new AssetManager();
	boolean shouldMove = true;
	Music intro1;
	Music intro2;
	/**
	 * Total seconds since the first render; every time window in render compares against it.
	 */
	float thetime = 0f;
	Preferences prefs;
	Image w_img1;
	Image w_img2;
	Image w_img3;
	Image w_img4;
	
	public Test (Splash splash) {
		game = splash;
		prefs = Gdx.app.getPreferences("GlyphGame_6");
		
	}

	@Override
	public void show () {
		// Linear filtering, no mipmaps and clamped edges; the files queued without param load with
		// the manager's defaults.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		param.genMipMaps = false;
		param.wrapU = TextureWrap.ClampToEdge;
		param.wrapV = TextureWrap.ClampToEdge;
		
		manager.load("menu_all.png", Texture.class, param);
		manager.load("background.png", Texture.class);
		manager.load("levels1.png", Texture.class, param);
		manager.load("levels2.png", Texture.class, param);
		manager.load("circles.png", Texture.class, param);
		manager.load("menus.png", Texture.class, param);
		manager.load("text.png", Texture.class, param);
		manager.load("misc.png", Texture.class, param);
		
		manager.load("flash.png", Texture.class);
		manager.load("background.jpg", Texture.class);
		manager.load("goblinking.mp3", Music.class);
		manager.load("spin_short.mp3", Music.class);
		manager.load("finished.mp3", Music.class);
		manager.load("ok.mp3", Music.class);
		manager.load("page.mp3", Music.class);
		
		// Only seeds level 1 when the key is absent, so saved progress is kept; the write is
		// stored by the flush in render or hide.
		if(!prefs.contains("level"))
			prefs.putInteger("level",1);
		
		
		intro1 = Gdx.audio.newMusic(Gdx.files.internal("intro1.mp3"));
		intro2 = Gdx.audio.newMusic(Gdx.files.internal("intro2.mp3"));
		logo = new Texture(Gdx.files.internal("logo.png"));
		logo2 = new Texture(Gdx.files.internal("logo2.png"));
		wheel = new Texture(Gdx.files.internal("wheel.png"));
		
		// A missing sound key counts as sound on. When sound is off, the clip is muted by zero
		// volume, so render's play() calls stay silent.
		if(prefs.contains("sound")) {
			if(prefs.getBoolean("sound"))
				intro1.setVolume(1f);
			else
				intro1.setVolume(0f);
		}
			
		else {
			intro1.setVolume(1f);
		}
		
		if(prefs.contains("sound")) {
			if(prefs.getBoolean("sound"))
				intro2.setVolume(1f);
			else
				intro2.setVolume(0f);
		}
			
		else {
			intro2.setVolume(1f);
		}
		
		
		renderer = new ShapeRenderer();
		
		logo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logo2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		wheel.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
			// Four pieces sit side by side, 70, 70, 75 and 75 pixels wide, spanning x 0 to 290;
			// the whole 135x137 wheel starts at x 290.
			wheel1 = new TextureRegion(wheel, 0, 0, 70, 70);
			wheel2 = new TextureRegion(wheel, 70, 0, 70, 70);
			wheel3 = new TextureRegion(wheel, 140, 0, 75, 70);
			wheel4 = new TextureRegion(wheel, 215, 0, 75, 70);
			_wheel = new TextureRegion(wheel, 290, 0, 135, 137);
			
			stage = new Stage(new ExtendViewport(800, 480));
			w_img1 = new Image(wheel1);
			w_img2 = new Image(wheel2);
			w_img3 = new Image(wheel3);
			w_img4 = new Image(wheel4);
			Image w_img = new Image(_wheel);
			// Starts off screen, so it stays hidden until its sequence snaps it to (343,235) at
			// 4.1s.
			w_img.setX(801);
			w_img.setY(-400);
			
			Image logo_img = new Image(new TextureRegion(logo));
			Image logo2_img = new Image(new TextureRegion(logo2));
			logo2_img.setX(-800);
			logo2_img.setY(0);
			
		// 3.55s fade-in plus 0.55s hold = 4.1s, the moment logo2_img and the large wheel jump into
		// place.
		SequenceAction cdAnim1 = sequence(fadeOut(0f), fadeIn(3.55f), delay(0.55f), fadeOut(0));
		SequenceAction cdAnim2 = sequence(delay(4.1f), moveTo(0, 0, 0), delay(3f), fadeOut(3f));
		
		logo_img.addAction(cdAnim1);
		logo2_img.addAction(cdAnim2);
		
		// Each piece starts outside a corner, waits 3.55s, then slides into place over 0.55s, for
		// example piece 1 from (-80,560) to (340,300). The pieces meet at 4.1s, when the whole
		// wheel appears.
		SequenceAction wheelseq1 = sequence(moveTo(340-420,480+80, 0), delay(3.55f), moveTo(340,300, 0.55f), delay(3f), fadeOut(3f));
		SequenceAction wheelseq2 = sequence(moveTo(800,480+80, 0), delay(3.55f), moveTo(405,300, 0.55f), delay(3f),  fadeOut(3f));
		
		SequenceAction wheelseq3 = sequence(moveTo(-110,95-235, 0), delay(3.55f), moveTo(340,235, 0.55f), delay(3f),  fadeOut(3f));
		SequenceAction wheelseq4 = sequence(moveTo(800,95-235, 0), delay(3.55f), moveTo(405,235, 0.55f), delay(3f),  fadeOut(3f));

		
		SequenceAction wheelseq = sequence(delay(4.1f), moveTo(343,235, 0), delay(3f),  fadeOut(3f));
		
		w_img1.addAction(wheelseq1);
		w_img2.addAction(wheelseq2);
		w_img3.addAction(wheelseq3);
		w_img4.addAction(wheelseq4);
		w_img.addAction(wheelseq);
		
		stage.addActor(logo_img);
		stage.addActor(logo2_img);
		
		stage.addActor(w_img1);
		stage.addActor(w_img2);
		stage.addActor(w_img3);
		stage.addActor(w_img4);
		stage.addActor(w_img);
		
	}

	@Override
	public void render (float delta) {
		prefs.flush();
		thetime += delta;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Ads are requested on every frame between 1 and 12 seconds.
		if(thetime > 1f && thetime < 12f) 
			game.handler.showAds(true);
		
		// The stage only begins acting after 2.5s, so stage time runs 2.5s behind thetime. Stage
		// time 4.1s, when the wheel assembles, is thetime 6.6s.
		if(thetime > 2.5f) {
		
			if(thetime < 7.45f)
				intro1.play();
			
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			
			// 2.5 + 4.1 = 6.6s, the moment the whole wheel covers the pieces, so the pieces are
			// dropped from then on.
			if(thetime > 6.6f) {
				w_img1.remove();
				w_img2.remove();
				w_img3.remove();
				w_img4.remove();
			}
			
			if(thetime >5.8f && thetime < 7.8f)
				intro2.play();
			
	    	// Draws black strips 5 pixels wide along the left and bottom edges, on top of the
	    	// stage.
	    	renderer.begin(ShapeRenderer.ShapeType.Filled);
	    	renderer.setColor(Color.BLACK);
	    	renderer.rect(0, 0, 5, 480);
	    	renderer.rect(0, 0, 800, 5);
	    	renderer.end();
	    	}
		
		if(thetime > 15f)
			game.handler.showAds(false);
			
		// update() returns true only once every queued asset is loaded; until then no time limit
		// or touch leaves this screen.
		if (manager.update()){
			if(Gdx.input.isTouched() && thetime > 6f) {
				game.handler.showAds(false);
				game.setScreen(game.menu);
				}
			else if(thetime > 12f) game.setScreen(game.menu);
		}
		
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void hide () {
		// setScreen calls hide on the outgoing screen, so this releases what show() created when
		// the menu takes over.
		prefs.flush();
		logo.dispose();
		logo2.dispose();
		wheel.dispose();
		stage.dispose();
		intro1.dispose();
		intro2.dispose();
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
		logo.dispose();
		logo2.dispose();
		wheel.dispose();
		stage.dispose();
		intro1.dispose();
		intro2.dispose();
	}

}
