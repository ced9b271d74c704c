/*
 * Shows a menu page with two buttons over a full-screen background cut from menus.png, and locks
 * buttons according to the saved "level" value. show must run before render: it builds the 800x480
 * camera, the sprites and the page sound, and reads "level" into which. render draws the page and
 * handles taps. One fixed region plays the page sound and returns to menu2, and button1 opens the
 * database screen once which is above 1.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class Database_enter implements Screen {
	
	private OrthographicCamera cam;
	private Splash game;
	private SpriteBatch batch;
	private Sprite eagle;
	private Sprite shield;
	private Sprite button1;
	private Sprite button2;
	private Sprite database_enter;
	private Sprite lock;
	private Sprite lock1;
	Texture menus;
	private Music page;
	/**
	 * Level read at show time: at 1, lock1 is drawn over button1; above 1, button1 accepts
	 * touches; at 9, the eagle is also drawn over the shield.
	 */
	int which;
	
	public Database_enter(Splash g)
	{
		game = g;	
	}
	
	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.position.set(400, 240, 0);	
		// show may run again when the screen is re-entered, so the previous batch is freed before
		// a new one is made.
		if(batch != null) batch.dispose();
		batch = new SpriteBatch();
		
		menus = game.test.manager.get("menus.png",Texture.class);
		shield = new Sprite(menus,1066,475,110,160);
		eagle = new Sprite(menus,1070,806,110,115);
		button1 = new Sprite(menus,800,641,270,164);
		button2 = new Sprite(menus,800,807,269,163);
		lock = new Sprite(menus,800,479,266,163);
		button1.setPosition(60, 120);
		button2.setPosition(370, 122);
		lock.setPosition(371, 123);
		// lock1 is a copy of lock, placed over button1.
		lock1 = new Sprite(lock);
		lock1.setPosition(61, 123);
		
		shield.setPosition(670, 310);
		eagle.setBounds(678, 345, 90, 101);
		page=game.test.manager.get("page.mp3", Music.class);
		database_enter = new Sprite(menus,0,0,800,475);
		database_enter.setBounds(-2, -2, 808, 482);
		// A missing "sound" key means full volume.
		if(game.test.prefs.contains("sound")){
			if( game.test.prefs.getBoolean("sound")){
				page.setVolume(1f);
			}else{
				page.setVolume(0f);
			}
		}else{
			page.setVolume(1);
		}
		
		page.play();
		which = game.test.prefs.getInteger("level");
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  
        cam.update();  
        batch.setProjectionMatrix(cam.combined);
        
        batch.begin();
        database_enter.draw(batch);
        button1.draw(batch);
        button2.draw(batch);
        if(which == 1){
        	lock1.draw(batch);
        }
        // lock always covers button2, whatever the level.
        lock.draw(batch);
        shield.draw(batch);
        if(which == 9){
        	eagle.draw(batch);
        }
        batch.end();
        
        if(Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(touchPos);
            // The touch is already in 800x480 camera space here. This rectangle (x 625 to 690, y
            // strictly between 30 and 100) has no sprite of its own.
            if(touchPos.x >= 625 && touchPos.x <=690 && touchPos.y>30 && touchPos.y< 100){
        		page.play();
        		game.menu2.scale = 1f;
        		game.menu2.play = false;
        		game.setScreen(game.menu2);
        	}else if(isInBounds(touchPos,button1) && which > 1){
        		game.setScreen(game.database);
        	}
          
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
	
	}
	
	
	/**
	 * The test is inclusive on every edge of the bounding rectangle. For example, button1 at (60,
	 * 120), sized 270x164, accepts x 60 to 330 and y 120 to 284.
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
	
	
}
