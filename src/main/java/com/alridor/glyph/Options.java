/*
 * Shows sound and music checkboxes over a full-screen panel and keeps them in the "sound" and
 * "music" preferences. show reads both, a missing key counting as on, and plays the page sound;
 * render draws a stamp for each enabled option and applies the volumes to the click, page and
 * main-menu music. Taps toggle a flag or go back to the second menu. Music goes through
 * game.menu.goblin, so the main menu must have been shown first.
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
import com.badlogic.gdx.math.Vector3;

/**
 * Sound and music toggles, saved to preferences.
 */
public class Options implements Screen {
	boolean soundOn;
	boolean musicOn;

	/**
	 * At level 9 the eagle is drawn over the shield.
	 */
	int which;
	
	private Sprite stamp;

	private Sprite stamp1;
	private Sprite circle;
	private Sprite circle1;
	private Sprite options;
	private Sprite shield;
	private Sprite eagle;

	private Music ok;
	private Music page;

	private OrthographicCamera cam;

	private SpriteBatch batch;
	Texture menus;
	private Splash game;

	public Options(Splash parent){ game = parent;}

	@Override
	public void show() {	
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.position.set(800/2,480/2,0);

		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		menus = game.test.manager.get("menus.png",Texture.class);

		shield = new Sprite(menus, 1066, 475, 110, 160); //Glyph

		eagle = new Sprite(menus, 1070, 806, 110, 115); //Eagle

		shield.setPosition(670, 310);
		eagle.setBounds(678, 345, 90, 101);
		//Sounds
		page = game.test.manager.get("page.mp3", Music.class);
		ok = game.test.manager.get("ok.mp3", Music.class);

		options = new Sprite(menus, 0, 0, 800, 475);
		// Drawn from -2 to 806 by -2 to 480, slightly larger than the screen, so no panel edge
		// shows.
		options.setBounds(-2, -2, 808, 482);

		circle = new Sprite(menus, 1075, 700, 103, 105);
		circle1 = new Sprite(circle);

		stamp = new Sprite(menus, 1090, 635, 66, 65);
		// The copies share the source region; circle1 and stamp1 sit 98 units lower for the music
		// row.
		stamp1 = new Sprite(stamp);

		circle.setBounds(370, 194, 93, 93);
		circle1.setBounds(370, 96, 93, 93);

		circle.setColor(Color.BLACK);
		circle1.setColor(Color.BLACK);

		stamp.setBounds(373, 226, 70, 60);
		stamp1.setBounds(373, 128, 70, 60);

		stamp.setColor(1, 1, 1, .85f);
		stamp1.setColor(1, 1, 1, .85f);

		// When sound is on, render sets page to full volume and ok back to this .6; when it is off,
		// render mutes ok.
		ok.setVolume(.6f);
		
		which = game.test.prefs.getInteger("level");
		
		// soundOn is set true when the key is true or absent; musicOn is read the same way.
		if (game.test.prefs.contains("sound")) {
			if (game.test.prefs.getBoolean("sound"))
				soundOn=true;
		}
		else
			soundOn=true;
		
		if (game.test.prefs.contains("music")) {
			if (game.test.prefs.getBoolean("music"))
				musicOn=true;
		}
		else
			musicOn=true;
		
		if (game.test.prefs.contains("sound"))
			if (game.test.prefs.getBoolean("sound"))
				page.setVolume(1);
			else
				page.setVolume(0);
		else
			page.setVolume(1);
		page.play();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		options.draw(batch);
		circle.draw(batch); circle1.draw(batch);

		// The preferences are rewritten from soundOn and musicOn and flushed on every frame.
		if (soundOn){ stamp.draw(batch);
		game.test.prefs.putBoolean("sound", true);
			page.setVolume(1);
			ok.setVolume(.6f);}
		else {game.test.prefs.putBoolean("sound", false);
		ok.setVolume(0);}
		if (musicOn){ stamp1.draw(batch);
			// Turning music on restarts the menu music if it has stopped.
			game.menu.goblin.setVolume(1);
		game.test.prefs.putBoolean("music", true);
			if (!game.menu.goblin.isPlaying())
				game.menu.goblin.play();}
		else {
			game.menu.goblin.setVolume(0);
			game.test.prefs.putBoolean("music", false);
		}
		
		game.test.prefs.flush();
		
		shield.draw(batch);
		if (which == 9)
		eagle.draw(batch);
		
		batch.end();

		// justTouched fires once per tap, so each tap flips a flag once; the sound box is x 370 to
		// 440, y 225 to 285, the music box y 127 to 187.
		if(Gdx.input.justTouched()) { 
			Vector3 touchPos = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
			cam.unproject(touchPos); 


			if(touchPos.x >= 370 && touchPos.x <= 440 && touchPos.y >= 225 && touchPos.y <= 285){
				ok.play();
				if(!soundOn){
					soundOn = true;
				}else if(soundOn){
					soundOn = false;
				}
			} else if(touchPos.x >= 370 && touchPos.x <= 440 && touchPos.y >= 127 && touchPos.y <= 187){
				ok.play();
				if(!musicOn){
					musicOn = true;
				}else if(musicOn){
					musicOn = false;
				}
			}else if(touchPos.x >= 625 && touchPos.x <= 690){
				if (touchPos.y > 30 && touchPos.y < 100){	
					if (soundOn)
						page.play();
					// Menu_2's show does not reset these, so clearing them keeps it from resuming
					// an earlier play fade.
					game.menu2.scale = 1;
					game.menu2.play=false;
					game.setScreen(game.menu2);
				}
			}
		}
	}
	@Override
	public void hide() {
		game.test.prefs.flush();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		batch.dispose();
		game.test.prefs.flush();
		}
}
