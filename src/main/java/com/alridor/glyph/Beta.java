/*
 * Shows a fixed closing message as seven lines of text on an 800x480 camera. Once more than 3
 * seconds have passed since show, a tap sets three fields on game.menu and switches to it. show
 * rebuilds the batch and camera and restarts the timer on each visit, and render needs show to
 * have run first.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Beta implements Screen {

    private SpriteBatch batch;   
    float deltatime = 0;
    OrthographicCamera cam;
    int which;
    BitmapFont font = new BitmapFont();
    private Splash game;
 

   

    public Beta(Splash game) {
        this.game = game;
    }

    @Override
    public void show() {
    	// Disposing the batch from an earlier visit before making a new one keeps repeated shows
    	// from piling up undisposed batches.
    	if (batch != null) batch.dispose();
    	batch = new SpriteBatch();
    	cam = new OrthographicCamera();
        cam.setToOrtho(false, 800, 480);
        cam.position.set(400, 240, 0);
      
       
        which = game.test.prefs.getInteger("level");
        deltatime = 0;
        
        
    }

  

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Seconds since show, so the 3-second tap delay applies on every visit.
        deltatime = deltatime + delta;
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        // The scale is set on the shared font every frame before drawing. The x, y arguments below
        // are in the 800x480 camera units set in show.
        font.getData().setScale(1.5f);
        
        font.draw(batch, "Thank you for playing the beta version of this game", 160, 400);
        font.draw(batch, "If you liked this game feel free to send us feedback"
        		+ " and/or give it a rating :)", 30,350);
        font.draw(batch, "More is yet to come in the Free Full Version :", 30,300);
        font.draw(batch, "-12 New Levels", 30,250);
        font.draw(batch, "-New Glyph Despell game mode", 30,200);
        font.draw(batch, "-New Music", 30,150);
        font.draw(batch, "-Shield emblems", 30,100);
     
        batch.end();
        
        // justTouched is true only on the frame a touch begins. A tap at 2.9 seconds is dropped
        // and has to be repeated after 3. The three menu fields are set before setScreen so the
        // menu has these values when it takes over.
        if(Gdx.input.justTouched() && deltatime > 3) {
        	game.menu.scale = 1;
     	    game.menu.thetime = 0;
     	    game.menu.play = false;
     		
     		game.setScreen(game.menu);
        }
        
      
		
        
    
		
        } 
      

    @Override
    public void resize(int width, int height) {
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
        // Frees the batch made by the last show and the font created with the screen.
        batch.dispose();
        font.dispose();
    }

  

}
