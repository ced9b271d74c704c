/*
 * A libGDX screen for a ring-rotation puzzle. Five concentric ring sprites start at random
 * multiples of 30 degrees below the screen and rise into place. The player turns the selected
 * ring, sometimes with linked rings, in 30-degree steps until every ring's rotation is a multiple
 * of 360. show() rebuilds all sprites and resets every flag each time the screen is shown.
 * render() then runs each frame in fixed order: arrow slide-in, touch input, turn stepping,
 * syncing ring angles and colours from the degree fields, the rise, drawing, and the solved
 * sequence that unlocks level 7 and offers buttons to game.lvl6 or game.database.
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

public class Level_5 implements Screen {
    /**
     * Each value picks which ring the field degrees drives: Innest drives sprites[5], InnerMost
     * drives sprites[4] and Inner drives sprites[3] with sprites[5] linked through degrees1. Outer
     * drives sprites[2] with sprites[4] linked through degrees2, and OuterMost drives sprites[1]
     * with sprites[3] (degrees1) and sprites[5] (degrees2) linked.
     */
    public static enum GameCircle{Innest,InnerMost,Inner,Outer,OuterMost} //Represent the selected circle on this level
    public static final float SCREEN_WIDTH = 800; //virtual screen width
    public static final float SCREEN_HEIGHT = 480;//virtual screen height
    private Splash game; //allows us to call splash as an object in this class
    private OrthographicCamera cam; //used to orientate the camera
    Texture background; //background image
    Texture misc;
    Texture flash;
    private SpriteBatch batch;
    private boolean canGoLeft; //used to check if we are allowed to press left
    private boolean canGoRight; //used to check if we are allowed to press right
    private boolean pause_b; //used to check if we have pressed pause
    private boolean goLeft; //used to make the level spin left 30 degrees
    private boolean goRight; //used to make the level spin right 30 degrees
    private boolean arrowsIn; //used to slide the arrows in
    private boolean touchUp; //used to detect the initial touch
    private boolean turnReady; //used to check to let go
    private Texture levels; //image file containing the circles
    private Texture circles; //image file containing circle outlines
    /**
     * Index 0 is the finished picture drawn once solved, 1 to 5 are the rings from widest to
     * narrowest, and 6 is a grey centre piece that only moves during the rise.
     */
    private Sprite sprites[] = new Sprite[7]; //sprite array to animate levels
    /**
     * Indices 0 and 1 are the large right-hand arrows that turn the ring; 2 and 3 are the narrow
     * left-hand arrows that change the selected circle; 1 and 3 are vertically flipped copies.
     */
    private Sprite arrow_sprites[] = new Sprite[4];
    Sprite pause,note,menu_text,chain_database,chain_level; //contains sprites that represent buttons
    /**
     * Holds a forward-then-backward run of flash strips so the animation grows and then fades
     * back.
     */
    TextureRegion[] frames = new TextureRegion[30];
    Animation<TextureRegion> flash_anim;
    TextureRegion currentFrame;
    float stateTime;
    /**
     * Current x of the left (arrow1) and right (arrow2) arrow pairs while they slide in.
     */
    float arrow1,arrow2;
    TextureRegion vitruvian;
    TextureRegion arrow;
    /**
     * degrees, degrees1 and degrees2 hold the angles of the selected and linked rings; turnDegrees
     * counts progress through one 30-degree turn; val_x and val_x1 are the x of the two flash
     * strips; solvedTime and asideTime are seconds since solving and since the picture reached the
     * left.
     */
    float degrees,degrees1,degrees2,degrees3,solvedTime,turnDegrees,val_x,val_x1,thetime,asideTime;
    /**
     * Current y of the two chain buttons while they drop in after solving.
     */
    float chain_l,chain_d;
    /**
     * Reused in show() as a descending counter, so it ends at -1.
     */
    int frameIndex = 14;
    private GameCircle state; //state object
    BitmapFont font;
    Music finished;
    Music spin_short;


    /**
     * Only stores the game; all per-visit setup is in show().
     */
    public Level_5 (Splash game){
        this.game = game;
    }
    /**
     * libGDX calls this each time the screen is set, so every field a replay depends on is reset
     * here.
     */
    public void show(){
        this.cam = new OrthographicCamera(); //instantiating the Camera
        this.cam.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT); //Camera viewpport settings
        this.cam.position.set(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 0); //Setting camera position
        // Releases the font and batch left from a previous visit before new ones are made.
        if (font != null) font.dispose();
        font = new BitmapFont();
        if (batch != null) batch.dispose();
        this.batch = new SpriteBatch(); //making the Spritebatch constructor object
        solvedTime = 0;
        thetime = 0;
        turnDegrees = 0;
        // 160 and 640 are the left and right edges of the 480-wide picture centred on the 800-wide
        // view; the flashes start there and sweep inward.
        val_x = 160;
        val_x1 = 640;
        // Both pairs are 240 units from their targets (25 and 610), which 5-unit steps reach in
        // exactly 48 frames.
        arrow1 = -215;
        arrow2 = 850;
        turnReady = true;
        canGoLeft = true;
        canGoRight = true;
        touchUp =true;
        asideTime = 0;
        arrowsIn = true;
        this.pause_b=false;
        // Textures and music come from the asset manager, which keeps ownership; dispose() here
        // does not release them.
        background =  game.test.manager.get("background.jpg", Texture.class);//get the background texture from the asset manager
        flash =  game.test.manager.get("flash.png", Texture.class);
        misc =  game.test.manager.get("misc.png", Texture.class);
        this.levels = game.test.manager.get("levels2.png", Texture.class); //get the file containing circle graphics
        this.circles = game.test.manager.get("circles.png", Texture.class);
        // One 2300x480 strip of the levels texture; the ring sprites are cut from it left to right
        // in shrinking widths.
        vitruvian = new TextureRegion(levels,0,960,2300,480);
        //sprite setups
        sprites[0] =  new Sprite(circles,1442,0,480,480);
        sprites[1] =  new Sprite(vitruvian,0,0,480,480);
        sprites[2] =  new Sprite(vitruvian,480,0,410,480);
        sprites[3] =  new Sprite(vitruvian,890,0,326,480);
        sprites[4] =  new Sprite(vitruvian,1216,0,246,480);
        sprites[5] =  new Sprite(vitruvian,1462,0,162,480);
        sprites[6] =  new Sprite(vitruvian,1624,0,114,480);
        arrow =  new TextureRegion(misc,0,0,220,165);
        chain_level =  new Sprite(misc,230,360,230,304);
        chain_database = new Sprite(misc,570,0,330,390);
        note = new Sprite(misc,0,170,310,180);
        menu_text = new Sprite(misc,320,215,230,95);
        note.setPosition(SCREEN_WIDTH / 2 - note.getWidth() / 2,SCREEN_HEIGHT / 2 - note.getHeight() / 2);
        menu_text.setPosition(SCREEN_WIDTH / 2 - menu_text.getWidth() / 2,SCREEN_HEIGHT / 2 - menu_text.getHeight() / 2 - 30);
        // Both chains start at y 480, just above the view, and drop in only after solving.
        chain_level.setPosition(SCREEN_WIDTH - 269, SCREEN_HEIGHT);
        chain_database.setPosition(SCREEN_WIDTH - 319, SCREEN_HEIGHT);
        //Sprite for menu button
        pause = new Sprite(misc,0,530,50,60);
        pause.setPosition(160,410);
        arrow_sprites[0] = new Sprite(arrow,0,0,165,165);
        arrow_sprites[1] = new Sprite(arrow,0,0,165,165);
        arrow_sprites[1].flip(false,true);
        arrow_sprites[2] = new Sprite(arrow,165,0,55,165);
        arrow_sprites[3] = new Sprite(arrow,165,0,55,165);
        arrow_sprites[3].flip(false, true);
        // Frames 0 to 14 take strips 0 to 14 and frames 15 to 29 take them in reverse, giving a
        // ping-pong without a looping mode.
        for(int i = 0; i < 15; i ++){
            frames[i] = new TextureRegion(flash,i * 28, 0, 28, 480);
        }
        frameIndex = 14;
        for(int i = 15; i < 30; i++){
            frames[i] = new TextureRegion(flash,frameIndex * 28, 0, 28, 480);
            frameIndex--;
        }
        // 30 frames of about 0.025 s make a 0.75 s animation.
        flash_anim = new Animation<TextureRegion>(0.024999999f,frames);
        spin_short = game.test.manager.get("spin_short.mp3", Music.class);
        finished = game.test.manager.get("finished.mp3", Music.class);
        // A missing "sound" preference counts as sound on; only a stored false mutes.
        if(game.test.prefs.contains("sound")){
            if(game.test.prefs.getBoolean("sound")){
                spin_short.setVolume(1);
            }else{
                spin_short.setVolume(0);
            }

        }else{
            spin_short.setVolume(1);
        }
        if(game.test.prefs.contains("sound")){
            if(game.test.prefs.getBoolean("sound")){
                finished.setVolume(1);
            }else{
                finished.setVolume(0);
            }
        }else{
            finished.setVolume(1);
        }
        state = GameCircle.Innest; //default to be in the innest circle
        sprites[1].setScale(1.04f);
        sprites[2].setScale(1.04f);
        sprites[3].setScale(1.04f);
        sprites[4].setScale(1.04f);
        sprites[5].setScale(1.05f);
        // Centres the picture at x 160, the value the pause-button draw check tests for.
        sprites[0].setPosition(SCREEN_WIDTH / 2 - sprites[0].getRegionWidth() / 2, 0);
        for(int i = 1; i < 6; i++){
            // Rings start a full screen height below the view; the rise in render() brings them to
            // y 0.
            sprites[i].setPosition(SCREEN_WIDTH / 2 - sprites[i].getRegionWidth() / 2, - SCREEN_HEIGHT);
            sprites[i].setOrigin((sprites[i].getRegionWidth() / 2),sprites[i].getRegionHeight() / 2);
            //set the origin to the center so that it spins on its center
        }
        sprites[6].setScale(1.06f,1.056f);
        // Starts one unit higher than the rings, so it ends the rise at y 1.
        sprites[6].setPosition(SCREEN_WIDTH / 2 - sprites[6].getRegionWidth() / 2, + 1 - SCREEN_HEIGHT);
        sprites[6].setColor(Color.GRAY);
        sprites[6].setOrigin((sprites[6].getRegionWidth() / 2),sprites[6].getRegionHeight() / 2);
        //sets random rotation
        Random rand = new Random(System.currentTimeMillis());
        // nextInt(5) gives 0 to 4, so number is 1 to 5 and exactly one preset applies.
        int number = rand.nextInt(5);
        number += 1;
        // Every preset angle is a multiple of 30, and none has all rings at a multiple of 360, so
        // the puzzle starts unsolved yet reachable with 30-degree turns.
        if(number == 1){
            sprites[1].setRotation(60);
            sprites[2].setRotation(150);
            sprites[3].setRotation(300);
            sprites[4].setRotation(90);
            sprites[5].setRotation(120);
        }
        if(number == 2){
            sprites[1].setRotation(90);
            sprites[2].setRotation(210);
            sprites[3].setRotation(420);
            sprites[4].setRotation(150);
            sprites[5].setRotation(120);
        }
        if(number == 3){
            sprites[1].setRotation(150);
            sprites[2].setRotation(60);
            sprites[3].setRotation(240);
            sprites[4].setRotation(180);
            sprites[5].setRotation(300);
        }
        if(number == 4){
            sprites[1].setRotation(180);
            sprites[2].setRotation(90);
            sprites[3].setRotation(300);
            sprites[4].setRotation(240);
            sprites[5].setRotation(150);
        }
        if(number == 5){
            sprites[1].setRotation(270);
            sprites[2].setRotation(60);
            sprites[3].setRotation(180);
            sprites[4].setRotation(300);
            sprites[5].setRotation(240);
        }
        // The first state is Innest, which drives sprites[5], so degrees starts from its angle.
        degrees = this.sprites[5].getRotation();
        // Seeds the drop counters with the starting y of 480.
        chain_l = chain_level.getY();
        chain_d = chain_database.getY();
        stateTime = 0f;
    }
    public void render(float delta){
        Gdx.gl.glClearColor(0, 0, 0.05f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //clear the screen
        cam.update();
        thetime+=delta;
        // Slides the arrows in by 5 units per frame until they stop at their targets; after
        // solving arrowsIn is false, so the slide-out below is not undone.
        if(arrowsIn){
            // Exact comparison works because repeated 5-unit steps from 850 and -215 land exactly
            // on 610 and 25.
            if(arrow2!=610){
                arrow2-=5;
            }
            if(arrow1!=25){
                arrow1+=5;
            }
            arrow_sprites[0].setPosition(arrow2, 270);
            arrow_sprites[1].setPosition(arrow2, 30);
            arrow_sprites[2].setPosition(arrow1, 250);
            arrow_sprites[3].setPosition(arrow1, 50);
        }
        // Only a new touch is handled here, so a held finger triggers this block once.
        if (Gdx.input.justTouched()) //Screen touch events
        {
            Vector3 touchPos = new Vector3(); // new screen position
            touchPos.x = Gdx.input.getX(); //touch position along x axis
            touchPos.y =Gdx.input.getY(); //touch position along y axis
            touchPos.z = 0; //0 coordinate along z axis
            cam.unproject(touchPos); //convert screen coordinates to world coordinates
            // A tap on the pause button opens the pause note and skips the arrows, since pause_b
            // is now true.
            if(isInBounds(touchPos,pause)){
                pause_b=true;
            }else if(pause_b){
                // With the note at x 245 and the menu text 95 high, the menu hotspot is x 265 to
                // 400 and y 162.5 to 212.5.
                if(touchPos.x>note.getX()+20 && touchPos.x<SCREEN_WIDTH/2){
                    if(touchPos.y> SCREEN_HEIGHT / 2 - menu_text.getHeight() / 2 - 30 && touchPos.y< SCREEN_HEIGHT / 2 - menu_text.getHeight() / 2 - 30 + 50){
                        // Resets the menu screen's animation fields before switching so it replays
                        // from the start.
                        game.menu.scale=1;
                        game.menu.thetime=0;
                        game.menu.play=false;
                        game.setScreen(game.menu);
                    }else{
                        // Any other tap closes the note, and because pause_b is now false the same
                        // tap also goes on to the arrow checks below.
                        pause_b=false;
                    }
                }else{
                    pause_b=false; //else clicked elsewhere
                }
            }
            if(!pause_b){//dont disturb while the menu is running
                if(isInBounds(touchPos,arrow_sprites[0]) && canGoLeft){ //if we are allowed to move
                    goLeft = true; //now we move left
                }
                if(isInBounds(touchPos,arrow_sprites[1]) && canGoRight){ //if we are allowed to move
                    goRight = true; //now we move right
                } //checks if the arrows are pressed
                // Moves the selection one circle outward; nothing changes in OuterMost.
                if(isInBounds(touchPos,arrow_sprites[2]) ){
                    // touchUp allows only one circle change per touch. It is set back to true only
                    // once no finger is down. No change is made before the rise ends or mid-turn.
                    if(touchUp && !goLeft && !goRight && sprites[1].getY() == 0){
                        if(state == GameCircle.Innest){ //if we pressed the arrow, move one circle outwards
                            state = GameCircle.InnerMost;
                            // Each change loads the degree fields from the rings' current angles
                            // so they carry on from where they are. For example, Inner to Outer
                            // sets degrees from sprites[2] and degrees2 from sprites[4].
                            degrees = sprites[4].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.InnerMost){
                            state = GameCircle.Inner;
                            degrees = sprites[3].getRotation();
                            degrees1 =  sprites[5].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.Inner){
                            state = GameCircle.Outer;
                            degrees = sprites[2].getRotation();
                            degrees2 =sprites[4].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.Outer){
                            state = GameCircle.OuterMost;
                            degrees = sprites[1].getRotation();
                            degrees1 = sprites[3].getRotation();
                            degrees2 = sprites[5].getRotation();
                            touchUp=false;
                        }
                    }}
                else if(isInBounds(touchPos,arrow_sprites[3])  ){
                    if(touchUp && !goLeft && !goRight && sprites[1].getY() == 0){
                        if(state == GameCircle.OuterMost){ //move one circle inwards
                            state = GameCircle.Outer;
                            degrees = sprites[2].getRotation();
                            degrees2 =sprites[4].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.Outer){
                            state = GameCircle.Inner;
                            degrees = sprites[3].getRotation();
                            degrees1 =  sprites[5].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.Inner){
                            state = GameCircle.InnerMost;
                            degrees = sprites[4].getRotation();
                            touchUp=false;
                        }else if(state == GameCircle.InnerMost){
                            state = GameCircle.Innest;
                            degrees = sprites[5].getRotation();
                            touchUp=false;
                        }
                    }
                } //checks if the arrows are pressed
            }}
        // Re-arms circle changes only once no finger is down.
        if(!Gdx.input.isTouched()){
            touchUp=true;
        }
        // After a finished turn, the lock lifts once the finger is lifted, and turnDegrees
        // restarts from 0.
        if(!Gdx.input.isTouched() && turnDegrees==30){
            turnReady=true;
            turnDegrees=0;
        }
        // One press turns the circle 30 degrees in six steps of 5, one step per frame, counted by
        // turnDegrees from 0 to 30. The other direction is locked until the turn finishes. After that,
        // turnReady stays false until the finger is lifted, so a held touch gives only one turn.
        if (turnReady && goLeft){ //if we want to go left
            canGoRight=false;
            if (turnDegrees < 30) {
                // Blocks the render thread 50 ms per step, so one turn lasts at least about 0.3 s
                // across six frames.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                spin_short.play();
                // Linked rings move by the same 5 degrees in the same direction as the selected
                // ring.
                if(state == GameCircle.Inner) {
                    degrees1 += 5; //rotate the linked circle by 5 degrees
                }
                if(state == GameCircle.Outer){
                    degrees2 += 5; //rotate the linked circle by 5 degrees
                }
                if(state == GameCircle.OuterMost) {
                    degrees1 += 5; //rotate the linked circles by 5 degrees
                    degrees2 += 5;
                }
                degrees += 5; //rotate the selected circle by 5 degrees
                turnDegrees+=5;
            }
            // Reaches exactly 30 after six steps, unlocks the other direction and waits for a
            // lift.
            if(turnDegrees==30){
                canGoRight=true;
                goLeft = false;
                turnReady=false;
            }
        } else if (turnReady &&goRight){ //if we dont want to go left, force the right
            canGoLeft=false;
            if (turnDegrees < 30) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                spin_short.play();
                if(state == GameCircle.Inner) {
                    degrees1 -= 5; //rotate the linked circle by 5 degrees
                }
                if(state == GameCircle.Outer){
                    degrees2 -= 5; //rotate the linked circle by 5 degrees
                }
                if(state == GameCircle.OuterMost) {
                    degrees1 -= 5; //rotate the linked circles by 5 degrees
                    degrees2 -= 5;
                }
                degrees -= 5; //rotate the selected circle by 5 degrees
                turnDegrees+=5;
            }
            if(turnDegrees==30){
                canGoLeft=true;
                goRight = false;
                turnReady=false;
            }
        }
        //rotation of the 5 circles if touched
        if(state == GameCircle.OuterMost) {
            sprites[1].setRotation(degrees);
            sprites[1].setColor(Color.WHITE);
            sprites[3].setRotation(degrees1);
            sprites[3].setColor(Color.WHITE);
            sprites[5].setRotation(degrees2);
            sprites[5].setColor(Color.WHITE);
        }else {
            sprites[1].setColor(Color.GRAY);
            if(state != GameCircle.Inner) {
                sprites[3].setColor(Color.GRAY);
            }
            if(state != GameCircle.Innest && state != GameCircle.Inner){
                sprites[5].setColor(Color.GRAY);
            }}
        if (state == GameCircle.Outer) {
            sprites[2].setRotation(degrees);
            sprites[2].setColor(Color.WHITE);
            sprites[4].setRotation(degrees2);
            sprites[4].setColor(Color.WHITE);
        } else {
            sprites[2].setColor(Color.GRAY);
            if(state != GameCircle.InnerMost) {
                sprites[4].setColor(Color.GRAY);
            }
        }
        if (state == GameCircle.Inner) {
            sprites[3].setRotation(degrees);
            sprites[3].setColor(Color.WHITE);
            sprites[5].setRotation(degrees1);
            sprites[5].setColor(Color.WHITE);
        } else {
            if(state != GameCircle.OuterMost) {
                sprites[3].setColor(Color.GRAY);
            }
            if(state != GameCircle.Innest && state != GameCircle.OuterMost) {
                sprites[5].setColor(Color.GRAY);
            }
        }
        if (state == GameCircle.InnerMost) {
            sprites[4].setRotation(degrees);
            sprites[4].setColor(Color.WHITE);
        } else {
            if(state != GameCircle.Outer) {
                sprites[4].setColor(Color.GRAY);
            }
        }
        if (state == GameCircle.Innest) {
            sprites[5].setRotation(degrees);
            sprites[5].setColor(Color.WHITE);
        } else {
            if(state != GameCircle.Inner && state != GameCircle.OuterMost) {
                sprites[5].setColor(Color.GRAY);
            }
        }
        // The rise lifts every ring 12 units and turns it 9 degrees per frame; after 40 frames
        // that is 480 units and 360 degrees, so rings land on their preset angles. Rings driven by
        // the state are reset from degrees above each frame, so they do not build up this spin.
        if(sprites[1].getY() < 0){
            sprites[1].setPosition(sprites[1].getX(), sprites[1].getY() + 12);
            sprites[1].setRotation(sprites[1].getRotation() +9);
            sprites[2].setPosition(sprites[2].getX(), sprites[2].getY() + 12);
            sprites[2].setRotation(sprites[2].getRotation() +9);
            sprites[3].setPosition(sprites[3].getX(), sprites[3].getY() + 12);
            sprites[3].setRotation(sprites[3].getRotation() +9);
            sprites[4].setPosition(sprites[4].getX(), sprites[4].getY() + 12);
            sprites[4].setRotation(sprites[4].getRotation() +9);
            sprites[5].setPosition(sprites[5].getX(), sprites[5].getY() + 12);
            sprites[5].setRotation(sprites[5].getRotation() +9);
            sprites[6].setPosition(sprites[6].getX(), sprites[6].getY() + 12);
            sprites[6].setRotation(sprites[6].getRotation() + 9);
        }
        //Drawing the graphics
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        batch.draw(background, 0, 0); //drawing background
        // The rings are drawn only while at least one ring is off a multiple of 360; once solved,
        // the finished picture is drawn instead.
        if(sprites[1].getRotation()%360 != 0 || sprites[2].getRotation()%360 != 0 ||sprites[3].getRotation()%360 != 0|| sprites[4].getRotation()%360 != 0 || sprites[5].getRotation()%360 != 0) {
            sprites[1].draw(batch);
            sprites[2].draw(batch);
            sprites[3].draw(batch);
            sprites[4].draw(batch);
            sprites[5].draw(batch);
            sprites[6].draw(batch);
        }
        // The pause button shows only after the rise and before the finished picture starts
        // sliding.
        if(sprites[1].getY() == 0 && sprites[0].getX() == 160) {
            pause.draw(batch);
        }
        arrow_sprites[0].draw(batch);
        arrow_sprites[1].draw(batch);
        arrow_sprites[2].draw(batch);
       arrow_sprites[3].draw(batch);
        chain_database.draw(batch);
        chain_level.draw(batch);
        if(pause_b){
            note.draw(batch);
            menu_text.draw(batch);
        }
        //level solved once every circle is back at a full rotation
        if(sprites[1].getRotation()%360 == 0 && sprites[2].getRotation()%360 == 0 &&sprites[3].getRotation()%360 == 0&& sprites[4].getRotation()%360 == 0 && sprites[5].getRotation()%360 == 0){
            sprites[0].draw(batch);
            canGoLeft=false;
            canGoRight=false;
            arrowsIn=false;
            // Arrows slide back out, 5 units per frame, until the right pair passes x 850.
            if(arrow_sprites[0].getX()<850){
                arrow_sprites[0].setPosition(arrow_sprites[0].getX()+5,arrow_sprites[0].getY());
                arrow_sprites[1].setPosition(arrow_sprites[1].getX()+5,arrow_sprites[1].getY());
                arrow_sprites[2].setPosition(arrow_sprites[2].getX()-5,arrow_sprites[2].getY());
                arrow_sprites[3].setPosition(arrow_sprites[3].getX()-5,arrow_sprites[3].getY());
            }
            // Raises the stored level to 7 only if it is lower, so a higher value is kept.
            if(game.test.prefs.getInteger("level") < 7) {
                game.test.prefs.putInteger("level", 7);
            }
            // play() is called each frame for the first 1.8 s after solving, then the music is
            // stopped.
            solvedTime += delta;
            if(solvedTime < 1.8f )
                finished.play();
            else
                finished.stop();
            // Moves each strip 13.68 units per frame toward the centre, so they meet about 17.5
            // frames after solving.
            val_x += 13.68;
            val_x1 -= 13.68;
            stateTime += Gdx.graphics.getDeltaTime();
            currentFrame = flash_anim.getKeyFrame(stateTime,false);
            if(!flash_anim.isAnimationFinished(stateTime)){
                batch.draw(currentFrame,val_x,0);
                batch.draw(currentFrame,val_x1,0);
            }
            // After the flash the picture slides left 3 units per frame: from 160 it passes 20
            // after 47 frames (x 19) and stops at -2.
            if(flash_anim.isAnimationFinished(stateTime)){
                if (sprites[0].getX() > 0)
                    sprites[0].setPosition(sprites[0].getX() - 3,0);
            }
            // Once the picture is near the left edge, ads are shown and asideTime starts counting.
            if(sprites[0].getX() <= 20) {
                game.handler.showAds(true);
                asideTime+=delta;
            }
            // After 0.4 s the database chain drops 15 per frame from 480 to 90 (26 steps). Only
            // then does the level chain drop from 480 to 195 (19 steps).
            if(chain_d > 100 && asideTime > 0.4f) {
                chain_d -= 15;
                chain_database.setPosition(SCREEN_WIDTH / 2 + 80,chain_d);
            }
            else if(chain_d <= 100 && chain_l > 200){
                chain_l -= 15;
                chain_level.setPosition(SCREEN_WIDTH / 2 + 140,chain_l);
            }
            // Uses isTouched, so a finger already down when the chains settle also counts. The
            // regions cover x 540 to 770, y 200 to 280 for the next level and x 480 to 800, y 100
            // to 180 for the database.
            if(Gdx.input.isTouched() && chain_d <= 100) {
                Vector3 touchPos_end = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
                cam.unproject(touchPos_end);
                if(touchPos_end.x >= (SCREEN_WIDTH / 2 + 140) && touchPos_end.x <= SCREEN_WIDTH - 30 && touchPos_end.y >= SCREEN_HEIGHT / 2 - 40 && touchPos_end.y <= SCREEN_HEIGHT / 2 + 40) {
                    game.handler.showAds(false);
                    game.setScreen(game.lvl6);
                }
                else if(touchPos_end.x >= (SCREEN_WIDTH / 2 + 80) && touchPos_end.x <= SCREEN_WIDTH && touchPos_end.y >= SCREEN_HEIGHT / 2 - 140 && touchPos_end.y <= SCREEN_HEIGHT / 2 - 60) {
                    game.setScreen(game.database);
                }
            }
        }
        batch.end(); //terminates spritebatching
    }


    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Edges count as inside. libGDX builds the bounding rectangle from the sprite's current
     * position, scale and rotation.
     */
    public boolean isInBounds(Vector3 pos, Sprite sprite){ //if coordinates of the touch are within the button bounds
        float spriteX = sprite.getBoundingRectangle().x;
        float spriteY = sprite.getBoundingRectangle().y;
        float spriteW = sprite.getBoundingRectangle().width;
        float spriteH = sprite.getBoundingRectangle().height; //the sprite's bounding rectangle is its hotbox
        if(pos.x >= spriteX && pos.x <= (spriteX + spriteW) &&
                pos.y >= spriteY && pos.y <= (spriteY + spriteH)){
            return true; //the touch is inside the hotbox
        } else{
            return false;
        }

    }

    @Override
    public void hide() {
        // Writes the preferences, including any level unlock, to storage when the screen is left.
        game.test.prefs.flush();

    }

    @Override
    public void dispose() {
        // Releases only the batch and font made in show(); the asset manager keeps the textures
        // and music.
        batch.dispose();
        font.dispose();
        game.test.prefs.flush();
    }
}
