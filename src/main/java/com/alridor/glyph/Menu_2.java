/*
 * Static form of the main menu with no stage: show places the title, eye, lines and pyramid as
 * sprites at the positions where the main menu's animations end, and render draws them at once
 * while cycling the line tint and testing the same touch boxes. Play enlarges and fades the
 * pyramid sprite, then opens the level screen chosen by the saved "level" preference. Options sets
 * scale and play back before returning here, since show leaves them unchanged.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class Menu_2 implements Screen {

	boolean alphaFalling=true;
	boolean color1=true;
	boolean color2=true;
	boolean color3=true;
	boolean play=false;
	int which;

	/**
	 * Grows by 0.1 a frame once play is set; the pyramid's alpha is then 1 - scale/4.6.
	 */
	float scale=1;
	float colorchange1=1;
	float colorchange2=1;
	float colorchange3=1;
	float alphachange=1;

	private Sprite title;
	private Sprite eye;
	private Sprite pyramid_sprite;

	private Sprite line2;
	private Sprite line1;
	private Texture menus;
	private Texture background;
	private Music ok;

	private SpriteBatch batch;
	private OrthographicCamera cam;
	Splash game;

	public Menu_2(Splash splash){
		game = splash;
	}

	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.position.set(800/2,480/2,0);

		if (batch != null) batch.dispose();
		batch = new SpriteBatch();
		game.handler.showAds(false);
		menus = game.test.manager.get("menu_all.png", Texture.class);
		background = game.test.manager.get("background.png", Texture.class);
		// Linear filtering smooths the atlas when sprites are scaled, as the pyramid is during the
		// fade; the setting stays on the shared texture.
		menus.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		ok = game.test.manager.get("ok.mp3", Music.class);
		which = game.test.prefs.getInteger("level");

		eye = new Sprite(menus, 350, 290, 120, 110);
		pyramid_sprite = new Sprite(menus, 340, 0, 450, 270);
		line1 = new Sprite (menus, 0, 0, 340, 380);
		line2 = new Sprite (menus, 0, 0, 340, 380);

		line2.flip(true, false);
		title = new Sprite(menus, 0, 390, 310, 90);
		title.setPosition(245, 290);
		line1.setPosition(0, 100);
		line2.setPosition(460, 100);
		eye.setPosition(340, 370);
		pyramid_sprite.setPosition(175, 0);
		pyramid_sprite.setOrigin(pyramid_sprite.getWidth()/2, pyramid_sprite.getHeight()/2);

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		// The same frame-stepped cycles as the main menu; for example colorchange3 falls 0.0044 a
		// frame from 1 to below 0.10 in 205 frames, then rises 0.00495 until above 0.85.
		line1.setColor(colorchange3,colorchange2,colorchange1,alphachange);
		line2.setColor(colorchange3,colorchange2,colorchange1,alphachange);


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

		// Touches are tested on every frame held; the play box is x 325 to 465, y 200 to 270.
		if(Gdx.input.isTouched()) { 
			Vector3 touchPos = new Vector3(Gdx.input.getX(),
					Gdx.input.getY(),0);
			cam.unproject(touchPos); 

			if(touchPos.x >= 325 && touchPos.x <= 465) 
				if (touchPos.y >= 200 && touchPos.y <= 270) {
					// The click plays at full volume when the "sound" preference is true or absent
					// and silently when it is false.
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

			if(touchPos.x >= 215 && touchPos.x <= 395) 
				if (touchPos.y >= 0 && touchPos.y <= 105)
					game.setScreen(game.options);

			if(touchPos.x >= 395 && touchPos.x <= 575) 
				if (touchPos.y >= 0 && touchPos.y <= 105)
					game.setScreen(game.credits);

		}

		if (play){
			scale+=0.1;
			pyramid_sprite.setScale(scale);
			pyramid_sprite.setColor(Color.LIGHT_GRAY);
			pyramid_sprite.setColor(1, 1, 1, pyramid_sprite.getColor().a-(scale/4.6f));
			// Value 9 leads back to lvl1, as 1 does.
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

		// Once play is set only the pyramid is drawn, so it fades over the clear colour.
		if (!play){
		batch.draw(background, 0, 0);

		eye.draw(batch);
		line1.draw(batch);
		line2.draw(batch);

		title.draw(batch);}

		pyramid_sprite.draw(batch);
		batch.end();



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
		// Textures and sounds belong to the asset manager and stay loaded.
		batch.dispose();
	}
}
