/*
 * Runs a gallery of up to eight unlockable portraits, each with a caption image and a thumbnail on
 * a bottom strip. show turns the saved level into max, the number of unlocked entries, and starts
 * on the newest one. Each render maps entry to state, then draws that portrait and its caption and
 * handles its zoom. It then reads taps: replay opens the screen tied to the entry, taps in the
 * strip step entry back or forward, and the box at x 625..690, y 30..100 returns to game.menu2.
 * Textures and music come from game.test.manager and must be loaded before show.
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

public class Database implements Screen{

    private Sprite database;
    private Sprite replay;
    private Sprite buda;
    private Sprite napoleon;
    private Sprite elizabeth;
    private Sprite atila;
    private Sprite samson;
    private Sprite vitruvian;
    private Sprite earth;
    private Sprite henry;
    private Sprite shield;
    private Sprite eagle;
    private Music page;
    private Splash game;
    private OrthographicCamera cam;
    State state;
    private SpriteBatch batch;
    private Sprite buda_txt;
    private Sprite nap_txt;
    private Sprite vitr_txt;
    private Sprite atila_txt;
    private Sprite sams_txt;
    private Sprite earth_txt;
    private Sprite henry_txt;
    private Sprite eliz_txt;
   	/**
   	 * Strip thumbnails in State order. Each is a copy of its large sprite, so the two keep
   	 * separate bounds and colour.
   	 */
   	private Sprite[] smalls = new Sprite[8];
 	Texture menus;
 	private Texture circles;
 	private Texture text;
	int which;
	/**
	 * Whether the shown portrait is enlarged. One flag is shared by every entry.
	 */
	boolean zoom = false;
	/**
	 * Number of unlocked entries, 0..8, set from the saved level in show.
	 */
	int max;
	/**
	 * 1-based index of the shown entry, where 1..8 follow State order. It is 0 when nothing is
	 * unlocked.
	 */
	int entry;

    public Database(Splash game) {
        this.game = game;
        
    }

    /**
     * Declaration order matches entry values 1..8 and smalls indexes 0..7. render and the replay
     * switch depend on all three staying in step.
     */
    enum State {
        buda, napoleon, elizabeth, atila, henry, vitruvian, samson, earth
    }

    @Override
    public void show() {
        cam = new OrthographicCamera();
        cam.setToOrtho(false, 800, 480);
        cam.position.set(400, 240, 0);
        
        if(batch != null) batch.dispose();
        batch = new SpriteBatch();
        // These are fetched with get, not loaded, so the asset manager must already hold every one
        // of them.
        menus = game.test.manager.get("menus.png", Texture.class);
        circles = game.test.manager.get("circles.png", Texture.class);
        text = game.test.manager.get("text.png", Texture.class);
        page = game.test.manager.get("page.mp3", Music.class);
        shield = new Sprite(menus,1066,475,110,160);
        eagle = new Sprite(menus,1070,806,110,115);
        shield.setPosition(670, 310);
        eagle.setBounds(678,345, 90, 101);
        game.handler.showAds(false);
      	/* Objects */
        napoleon = new Sprite(circles, 0, 480, 480, 480);
        // Eight 480x480 regions of the circles atlas. The order of these lines differs from State
        // order, but smalls below follows State order.
        buda = new Sprite(circles, 0, 0, 480, 480);
        elizabeth = new Sprite(circles, 482, 0, 480, 480);
        atila = new Sprite(circles, 962, 480, 480, 480);
        samson = new Sprite(circles, 482, 480, 480, 480);
        vitruvian = new Sprite(circles,1442, 0, 480, 480);
        earth = new Sprite(circles,1442, 480, 480, 480);
        henry = new Sprite(circles, 962, 0, 480, 480);
        
        // The copies are made before any setBounds on the large sprites, so each starts at its
        // atlas region size.
        smalls[0] = new Sprite(buda);
        smalls[1] = new Sprite(napoleon);
        smalls[2] = new Sprite(elizabeth);
        smalls[3] = new Sprite(atila);
        smalls[4] = new Sprite(henry);
        smalls[5] = new Sprite(vitruvian);
        smalls[6] = new Sprite(samson);
        smalls[7] = new Sprite(earth);
        
       
        		
        // Every thumbnail is sized 80x80 here; the setPosition calls below then place each one on
        // the strip.
        for(int i = 0; i < 8; i++)
        	smalls[i].setBounds(-100,-100,80,80);
        
        
        replay = new Sprite(menus,1075,925,50,50);
        // Caption regions vary in size, so each gets its own offset near the left edge above the
        // strip.
        sams_txt = new Sprite(text, 0, 0, 750, 335);
        sams_txt.setPosition(15,120);
        nap_txt =new Sprite(text, 776, 690, 770, 340);
        nap_txt.setPosition(30,100);
        vitr_txt =new Sprite(text, 0, 335, 775, 342);
        vitr_txt.setPosition(15,100);
        atila_txt =new Sprite(text, 0, 690, 765, 330);
        atila_txt.setPosition(20,110);
        buda_txt =new Sprite(text, 750, 0, 790, 330);
        buda_txt.setPosition(15,105);
        earth_txt =new Sprite(text, 837, 330, 805, 342);
        earth_txt.setPosition(5,95);
        henry_txt =new Sprite(text, 850, 1035, 746, 342);
        henry_txt.setPosition(25,105);
        eliz_txt = new Sprite(text, 95, 1040, 755, 342);
        eliz_txt.setPosition(18,102);
        
        // This is the small place and size for every portrait. render switches the shown one
        // between this and 160, 0, 480x480 when zoomed.
        napoleon.setBounds(55, 235, 200, 200);
        buda.setBounds(55, 235, 200, 200);
        elizabeth.setBounds(55, 235, 200, 200);
        atila.setBounds(55, 235, 200, 200);
        samson.setBounds(55, 235, 200, 200);
        vitruvian.setBounds(55, 235, 200, 200);
        earth.setBounds(55, 235, 200, 200);
        henry.setBounds(55, 235, 200, 200);
        /* settings */
        replay.setPosition(10, 230);
        // Thumbnails start at x 65 and sit 60 units apart at y 10. Being 80 wide, neighbours
        // overlap by 20, and the eighth ends at x 565.
        smalls[0].setPosition(65, 10);
        smalls[1].setPosition(125, 10);
        smalls[2].setPosition(185, 10);
        smalls[3].setPosition(245, 10);
        smalls[4].setPosition(305, 10);
        smalls[5].setPosition(365, 10);
        smalls[6].setPosition(425, 10);
        smalls[7].setPosition(485, 10);
        
       
		
        
        database = new Sprite(menus, 800, 0, 800, 475);
        database.setBounds(-2,-2,808,482);
      
       
        // This amounts to max = level - 1 for levels 1..9. For example, level 4 gives max 3 and
        // unlocks the first three entries. Any other level leaves max as it was, which is 0 on the
        // first show.
        which = game.test.prefs.getInteger("level");
        if(which ==1)
        	max =0;
        if(which == 2)
        	max = 1;
        else if(which == 3)
        	max = 2;
        else if(which == 4)
        	max = 3;
        else if(which == 5)
        	max = 4;
        else if(which == 6)
        	max = 5;
        else if(which == 7)
        	max= 6;
        else if(which == 8)
        	max = 7;
        else if(which == 9)
        	max = 8;

        	
    	// Same sound rule as the menus: muted only when a saved "sound" value is false.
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

        // Opens on the newest unlocked entry. With max 0, entry is 0, which matches none of
        // render's cases, and strip browsing is skipped.
        entry = max; 
    }
    

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        // Unprojected once, before drawing, so every hit test in this frame uses camera units with
        // y up.
        Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
        cam.unproject(touchPos);
        /* Drawing */
        database.draw(batch);
		// Thumbnail i is drawn only when max > i. Its tint is set later in render, so it takes
		// effect from the next frame. The selected one is drawn a second time on top.
		if(max > 0)
        smalls[0].draw(batch);
		if(max > 1)
	        smalls[1].draw(batch);
		if(max > 2)
	        smalls[2].draw(batch);
		if(max > 3)
	        smalls[3].draw(batch);
		if(max > 4)
	        smalls[4].draw(batch);
		if(max > 5)
	        smalls[5].draw(batch);
		if(max > 6)     
	        smalls[6].draw(batch);
		if(max > 7)     
	        smalls[7].draw(batch);
        
        // Maps entry to its state; values outside 1..8 leave state unchanged.
        if(entry == 1)
        	state = State.buda;
        if(entry == 2)
        	state = State.napoleon;
        if(entry == 3)
        	state = State.elizabeth;
        if(entry == 4)
        	state = State.atila;
        if(entry == 5)
        	state = State.henry;
        if(entry == 6)
        	state = State.vitruvian;
        if(entry == 7)
        	state = State.samson;
        if(entry == 8)
        	state = State.earth;
        
   
        // Only the branch that matches state draws a portrait and caption. Every other thumbnail
        // is given a grey tint.
        if(state == State.buda) {
        	buda_txt.draw(batch);
        	buda.draw(batch);
	        // Every tap first clears zoom, then a tap inside the image at its current bounds sets
	        // it again. So a tap inside the enlarged image keeps it enlarged, and a tap elsewhere
	        // closes it. All entries share zoom, and changing entry does not clear it.
	        if(Gdx.input.justTouched() && zoom)
	        	zoom = false;
	        if(Gdx.input.justTouched() && isInBounds(touchPos, buda) && !zoom)
	        	zoom = true;
	        // Bounds are changed after this frame's draw, so a zoom change appears on the next
	        // frame. The hit test above used the bounds from before the change.
	        if(zoom)
	        	buda.setBounds(160, 0, 480, 480);
	        else
	        	buda.setBounds(55, 235, 200, 200);
	        
	        // Tinted white and drawn again over the grey copy drawn earlier, which marks the
	        // selected thumbnail on the strip.
	        smalls[0].setColor(Color.WHITE);
	        smalls[0].draw(batch);
        }else{
        	
	        smalls[0].setColor(Color.LIGHT_GRAY); 	
        }
        		
        		
        // Each remaining entry repeats the same caption, draw, zoom and highlight steps with its
        // own sprites and thumbnail index.
        if(state == State.napoleon) {
        	nap_txt.draw(batch);
        	napoleon.draw(batch);
	        if(Gdx.input.justTouched() && zoom)
	        	zoom = false;
	        if(Gdx.input.justTouched() && isInBounds(touchPos, napoleon) && !zoom)
	        	zoom = true;
	        if(zoom)
	        	napoleon.setBounds(160, 0, 480, 480);
	        else
	        	napoleon.setBounds(55, 235, 200, 200);
	        smalls[1].setColor(Color.WHITE);
	        smalls[1].draw(batch);
        }else{
	         smalls[1].setColor(Color.LIGHT_GRAY);
	         
        }
         
        if(state == State.elizabeth) {
        	eliz_txt.draw(batch);
        	elizabeth.draw(batch);
	        if(Gdx.input.justTouched() && zoom)
	        	zoom = false;
	        if(Gdx.input.justTouched() && isInBounds(touchPos, elizabeth) && !zoom)
	        	zoom = true;
	        if(zoom)
	        	elizabeth.setBounds(160, 0, 480, 480);
	        else
	        	elizabeth.setBounds(55, 235, 200, 200);
	        smalls[2].setColor(Color.WHITE);
	        smalls[2].draw(batch);
        }else {
        	
     
        	smalls[2].setColor(Color.LIGHT_GRAY);
        }
        if(state == State.atila) {
          	atila_txt.draw(batch);
          	atila.draw(batch);
	        if(Gdx.input.justTouched() && zoom)
	        	zoom = false;
	        if(Gdx.input.justTouched() && isInBounds(touchPos, atila) && !zoom)
	        	zoom = true;
	        if(zoom)
	        	atila.setBounds(160, 0, 480, 480);
	        else
	        	atila.setBounds(55, 235, 200, 200);
	        smalls[3].setColor(Color.WHITE);
	        smalls[3].draw(batch);
        }else
        	smalls[3].setColor(Color.LIGHT_GRAY);
       
        	
        	if(state == State.henry) {
           		henry_txt.draw(batch);
           		henry.draw(batch);
    	        if(Gdx.input.justTouched() && zoom)
    	        	zoom = false;
    	        if(Gdx.input.justTouched() && isInBounds(touchPos, henry) && !zoom)
    	        	zoom = true;
    	        if(zoom)
    	        	henry.setBounds(160, 0, 480, 480);
    	        else
    	        	henry.setBounds(55, 235, 200, 200);
    	        smalls[4].setColor(Color.WHITE);
    	        smalls[4].draw(batch);
            }else
            	smalls[4].setColor(Color.LIGHT_GRAY);
            
            	if(state == State.vitruvian) {
               		vitr_txt.draw(batch);
               		vitruvian.draw(batch);
        	        if(Gdx.input.justTouched() && zoom)
        	        	zoom = false;
        	        if(Gdx.input.justTouched() && isInBounds(touchPos, vitruvian) && !zoom)
        	        	zoom = true;
        	        if(zoom)
        	        	vitruvian.setBounds(160, 0, 480, 480);
        	        else
        	        	vitruvian.setBounds(55, 235, 200, 200);
        	        smalls[5].setColor(Color.WHITE);
        	        smalls[5].draw(batch);
                }else
                	smalls[5].setColor(Color.LIGHT_GRAY);
                
                	if(state == State.samson) {
                		sams_txt.draw(batch);
                		samson.draw(batch);
            	        if(Gdx.input.justTouched() && zoom)
            	        	zoom = false;
            	        if(Gdx.input.justTouched() && isInBounds(touchPos, samson) && !zoom)
            	        	zoom = true;
            	        if(zoom)
            	        	samson.setBounds(160, 0, 480, 480);
            	        else
            	        	samson.setBounds(55, 235, 200, 200);
            	        smalls[6].setColor(Color.WHITE);
            	        smalls[6].draw(batch);
                    }else
                    	smalls[6].setColor(Color.LIGHT_GRAY);
                       
                    	if(state == State.earth) {
                    		earth_txt.draw(batch);
                    		earth.draw(batch);
                	        if(Gdx.input.justTouched() && zoom)
                	        	zoom = false;
                	        if(Gdx.input.justTouched() && isInBounds(touchPos, earth) && !zoom)
                	        	zoom = true;
                	        if(zoom)
                	        	earth.setBounds(160, 0, 480, 480);
                	        else
                	        	earth.setBounds(55, 235, 200, 200);
                	        smalls[7].setColor(Color.WHITE);
                	        smalls[7].draw(batch);
                        }else
                        	smalls[7].setColor(Color.GRAY);
                            
           


		// Replay, shield and eagle are drawn after the portraits and thumbnails, so they sit on
		// top of them.
		replay.draw(batch);
        shield.draw(batch);
        if(which == 9)
        	eagle.draw(batch);
		batch.end();
        // Taps are handled after batch.end, using the touchPos from the start of the frame. The
        // same tap has already gone through the zoom checks above.
        if(Gdx.input.justTouched()) {
            // Entries 1..8 open lvl1, glyph, lvl2, lvl3, lvl4, lvl5, lvl6 and lvl7. Entry 0
            // matches none of them, and the checks below still run in this frame.
            if(isInBounds(touchPos, replay)) {
            	if(entry ==1)
            		game.setScreen(game.lvl1);
            	if(entry ==2)
            		game.setScreen(game.glyph);
            	if(entry ==3)
            		game.setScreen(game.lvl2);
            	if(entry ==4)
            		game.setScreen(game.lvl3);
            	if(entry ==5)
            		game.setScreen(game.lvl4);
            	if(entry ==6)
            		game.setScreen(game.lvl5);
            	if(entry ==7)
            		game.setScreen(game.lvl6);
            	if(entry ==8)
            		game.setScreen(game.lvl7);
     
	        }
            // Browsing needs at least one unlocked entry
            if(entry > 0) {
    	    // Example with entry 3: the selected thumbnail is at x 185. A tap in the strip (y
    	    // 0..90) left of 265 steps back, and one right of 285 steps forward. entry stays within
    	    // 1..max.
    	    if(touchPos.x < smalls[entry-1].getBoundingRectangle().x+80 && 
	        		touchPos.y > 0 && touchPos.y < 90) {
    	    	// Because of the else-if, a left tap at entry 1 is used up here and cannot also
    	    	// step forward.
    	    	if(entry > 1)
    		    entry--;
    	    }
    	    else if(touchPos.x > smalls[entry-1].getBoundingRectangle().x+20+80 &&
	        		touchPos.x < 625 && touchPos.y > 0 && touchPos.y < 90
	        		&& entry < max) 
	        	entry++;
            }
	        
	        // The back box lies between the strip's right limit at 625 and the shield at x 670, so
	        // it never overlaps the replay or strip checks.
	        if(touchPos.x >=625 && touchPos.x <= 690 && 
					touchPos.y > 30 && touchPos.y < 100) {
            	
    			
				// Replays the page sound, then sets menu2's scale and play before switching to it.
				page.play();
        		game.menu2.scale = 1;
    	    	game.menu2.play = false;
				game.setScreen(game.menu2);
    	    
        	}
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
        // Frees only the batch; the textures and music stay with the asset manager.
        batch.dispose();
    }
    

    /**
     * Point-in-rectangle test, inclusive on all edges, against the sprite's current bounding
     * rectangle in camera units; pos.z is ignored. For example, replay at 10, 230 with its 50x50
     * region accepts x 10..60 and y 230..280.
     */
    public boolean isInBounds(Vector3 pos, Sprite sprite) {
        float spriteX = sprite.getBoundingRectangle().x;
        float spriteY = sprite.getBoundingRectangle().y;
        float spriteW = sprite.getBoundingRectangle().width;
        float spriteH = sprite.getBoundingRectangle().height;

        return pos.x >= spriteX && pos.x <= spriteX + spriteW &&
                pos.y >= spriteY && pos.y <= spriteY + spriteH;
    }
}
