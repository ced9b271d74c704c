/*
 * Shows a full-screen credits image with a shield, plus an eagle when the saved level is 9, and
 * plays the page sound on entry. A tap in the box x 625..690, y 30..100 plays the sound again and
 * returns to game.menu2. show fetches the texture and music from game.test.manager, so both must
 * already be loaded there. render relies on the camera, batch and sprites that show builds.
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

public class Credits implements Screen{

	
  
    private Music page;
    private Splash game;
    private OrthographicCamera cam;
    
    private Sprite credits;
    private Sprite shield;
    private Sprite eagle;
	private SpriteBatch batch;
 	Texture menus;
	int which;


    public Credits(Splash game) {
        this.game = game;
    }

    @Override
    public void show() {
        cam = new OrthographicCamera();
        cam.setToOrtho(false, 800, 480);
        cam.position.set(400, 240, 0); 
        if (batch != null) batch.dispose();
        batch = new SpriteBatch();
        menus = game.test.manager.get("menus.png", Texture.class);
        // Each Sprite takes a pixel region (x, y, width, height) of the menus atlas. The eagle is
        // then drawn scaled to 90x101 over the shield.
        shield = new Sprite(menus,1066,475,110,160);
        eagle = new Sprite(menus,1070,806,110,115);
        shield.setPosition(670, 310);
        eagle.setBounds(678,345, 90, 101);
        page = game.test.manager.get("page.mp3", Music.class);   
      	/* Objects */
        credits = new Sprite(menus,1189,475,800,475);
        // Bounds reach two units past every edge of the 800x480 view, so the background covers the
        // whole screen.
        credits.setBounds(-2,-2,808,482);
       
	       
	 	// Sound is on unless a saved "sound" value exists and is false. With no saved value the
	 	// volume is 1.
	 	if(game.test.prefs.contains("sound")) {
            if(game.test.prefs.getBoolean("sound")) {
            	page.setVolume(1);
            }
            else
            	page.setVolume(0);
        }
	 	else
        	page.setVolume(1);
        page.play();
        // Read once per show. render compares it with 9 to decide whether the eagle is drawn.
        which = game.test.prefs.getInteger("level");

        
        
        
        
    }
	
    @Override
	public void resize(int width, int height) {
	
	}

	@Override
	public void dispose() {
		// Frees only the batch; the atlas texture and music belong to the asset manager.
		batch.dispose();
	}

	@Override
	public void hide() {
	
	}

	@Override
	public void pause() {
	
	}

	@Override
	public void render(float delta) {
	
		Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        /* Drawing */
      
        credits.draw(batch);
        shield.draw(batch);
        if(which == 9)
        	eagle.draw(batch);
        
        batch.end();

        if(Gdx.input.justTouched()) {
        	// Touch coordinates are screen pixels with y pointing down. unproject turns them into
        	// the camera's 800x480 units with y up, so the hit box below matches where the sprites
        	// are drawn.
        	Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
        	cam.unproject(touchPos);
        	if(touchPos.x >=625 && touchPos.x <= 690 && 
					touchPos.y > 30 && touchPos.y < 100) {
    			
				// Replays the page sound on leaving, then sets two of menu2's fields before
				// switching to it.
				page.play();
        		game.menu2.scale = 1;
    	    	game.menu2.play = false;
				game.setScreen(game.menu2);
    	    
        	}
        }
	}

	@Override
	public void resume() {
	
	}

	

	

}
