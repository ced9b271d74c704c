/*
 * A libgdx screen for a ring-turning puzzle. Four concentric ring sprites start at random
 * multiples of 30 degrees below the screen and rise spinning into place. The player picks one ring
 * with the up/down arrows and turns it in 30-degree steps with the side arrows until every ring's
 * rotation is a multiple of 360. show() must run before render(), since it builds the camera,
 * batch, sprites, animation and starting state that render() then changes each frame. render()
 * handles the pause menu, ring selection, turning, drawing and, once solved, the end sequence that
 * saves progress and leads to the glyph or database screens.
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

public class Level_1 implements Screen {

    //constants
    public static final float w = 800, h = 480;

    //Libgdx
    private OrthographicCamera cam;
    private SpriteBatch batch;
    Music spin_short, finished;

    //Graphics
    Texture background, flash, misc;
    private Texture levels, circles;
    // End_anim - water and database
    float val_x, val_x1;
    TextureRegion currentFrame;
    float stateTime;
    /**
     * Thirty flash frames: the first fifteen step right across the strip and the last fifteen step
     * back, so the flash plays out and returns.
     */
    TextureRegion[] frames = new TextureRegion[30];
    Animation<TextureRegion> flash_anim;
    /**
     * Descending column counter for the reversed half of the flash frames; show() resets it to 14
     * so a second show() builds the same frames.
     */
    int j = 14;
    BitmapFont font;

    //Managers
    private Sprite[] sprites = new Sprite[6];
    private Sprite[] arrow_sprites = new Sprite[4];
    Sprite pause, note, menu_text, gratz_text;
    TextureRegion buda, arrow;
    Sprite chain_level, chain_database;
    /**
     * Current Y of the two chain sprites, kept apart from the sprites so the drop can be stepped
     * and compared each frame.
     */
    float chain_l, chain_d;

    private boolean pause_b;

    //Game
    float degrees, turnDegrees, thetime, solvedTime, asideTime;
    private Splash game;
    private boolean goLeft, goRight, canGoLeft, canGoRight, touchUp, arrowsIn, showGratz;
    private boolean turnReady;
    /**
     * Which ring the shared degrees value drives; each GameCircle value maps to one of sprites[1]
     * to sprites[4].
     */
    private GameCircle state;
    float arrow1, arrow2;
    public Level_1(Splash game) {
        this.game = game;
    }
    @Override
    public void show() {
        //Constants
        cam = new OrthographicCamera();
        cam.setToOrtho(false, w, h);
        cam.position.set(w / 2, h / 2, 0);
        // show() can run more than once on the same instance, so the old font and batch are
        // released before new ones replace them.
        if (font != null) font.dispose();
        font = new BitmapFont();

        if (batch != null) batch.dispose();
        batch = new SpriteBatch();

        // Resets all per-attempt state so re-entering the screen starts a fresh puzzle rather than
        // the end sequence.
        solvedTime = thetime = turnDegrees = 0;
        val_x = 160; val_x1 = 640;
        // Off-screen start positions of the arrows; render() slides them in 5 units per frame, 48
        // frames for both (850 to 610 and -215 to 25).
        arrow1 = -215; arrow2 = 850;
        turnReady = canGoLeft = canGoRight = touchUp = showGratz = true;
        asideTime = 0;
        arrowsIn = true;
        pause_b = false;

        // Getting textures
        background = game.test.manager.get("background.jpg", Texture.class);
        flash = game.test.manager.get("flash.png", Texture.class);
        misc = game.test.manager.get("misc.png", Texture.class);
        levels = game.test.manager.get("levels1.png", Texture.class);
        circles = game.test.manager.get("circles.png", Texture.class);

        //Texture Regions
        buda = new TextureRegion(levels, 0, 0, 2200, 480);

        //Sprite List.
        sprites[0] = new Sprite(circles, 0, 0, 480, 480);
        // The rings are cut from one 2200-wide strip, widest first: sprites[1] is the outermost
        // ring at 480 wide, down to sprites[5] at 145.
        sprites[1] = new Sprite(buda, 0, 0, 480, 480);
        sprites[2] = new Sprite(buda, 480, 0, 394, 480);
        sprites[3] = new Sprite(buda, 874, 0, 312, 480);
        sprites[4] = new Sprite(buda, 1186, 0, 237, 480);
        sprites[5] = new Sprite(buda, 1423, 0, 145, 480);

        arrow = new TextureRegion(misc, 0, 0, 220, 165);
        chain_level = new Sprite(misc, 230, 360, 230, 304);
        chain_database = new Sprite(misc, 570, 0, 330, 390);
        note = new Sprite(misc, 0, 170, 310, 180);
        note.setPosition((w /2) - note.getWidth()/2, (h/2) - note.getHeight()/2);
        menu_text = new Sprite(misc, 320, 215, 230, 95);
        menu_text.setPosition((w /2) - menu_text.getWidth()/2, (h/2) - menu_text.getHeight()/2 - 30);
        gratz_text = new Sprite(misc, 324, 0, 245, 95);
        gratz_text.setPosition((w /2) - menu_text.getWidth()/2, (h/2) - menu_text.getHeight()/2 - 30);
        chain_level.setPosition(531, 480);
        chain_database.setPosition(481, 480);
        pause = new Sprite(misc, 0, 530, 50, 60);
        pause.setPosition(160, 410);

        // Each side arrow and its flipped copy share one region, so the up/down and left/right
        // pairs mirror each other vertically.
        arrow_sprites[0] = new Sprite(arrow, 0, 0, 165, 165);
        arrow_sprites[1] = new Sprite(arrow, 0, 0, 165, 165);
        arrow_sprites[1].flip(false, true);
        arrow_sprites[2] = new Sprite(arrow, 165, 0, 55, 165);
        arrow_sprites[3] = new Sprite(arrow, 165, 0, 55, 165);
        arrow_sprites[3].flip(false, true);

        //Animators
        for(int i = 0; i < 15; i++)
        {
            // Frame i uses the 28-wide column starting at i*28, for example frame 3 at x 84.
            frames[i] = new TextureRegion(flash, i*28, 0, 28, 480);
        }
        j = 14;
        for(int i = 15; i < 30; i++)
        {
            frames[i] = new TextureRegion(flash, j*28, 0, 28, 480);
            j--;
        }

        // Thirty frames at about 0.025 s each give a flash of roughly 0.75 s; it is played
        // non-looping, so isAnimationFinished becomes true after that.
        flash_anim = new Animation<TextureRegion>(0.024999999f, frames);

        //Audio
        spin_short = game.test.manager.get("spin_short.mp3", Music.class);
        finished = game.test.manager.get("finished.mp3", Music.class);
        // Sound is on unless the "sound" preference exists and is false; a missing key means full
        // volume.
        if (game.test.prefs.contains("sound"))
        {
            if (game.test.prefs.getBoolean("sound")) spin_short.setVolume(1);
            else spin_short.setVolume(0);
        }
        else spin_short.setVolume(1);
        if (game.test.prefs.contains("sound"))
        {
            if (game.test.prefs.getBoolean("sound")) finished.setVolume(1);
            else finished.setVolume(0);
        }
        else finished.setVolume(1);
        //OB position
        state = GameCircle.InnerMost;
        // The solved-state circle is centred at x 160 (400 - 240); render() later tests for
        // exactly 160 to know the slide has not begun.
        sprites[0].setPosition(w/2 - sprites[0].getRegionWidth()/2, 0f);
        for(int i = 1; i < 5; i++)
        {
            // Rings start one screen height below and rotate about their centres; the origin must
            // be set before any rotation so turns stay centred.
            sprites[i].setPosition(w/2 - sprites[i].getRegionWidth()/2, -h);
            sprites[i].setOrigin(sprites[i].getRegionWidth()/2, sprites[i].getRegionHeight()/2);
        }
        // sprites[5] is shifted one unit and scaled slightly, drawn gray, and moves with the rise
        // but is never selected or checked in the solve test.
        sprites[5].setPosition(w/2 - sprites[5].getRegionWidth()/2 - 1, -h + 1);
        sprites[5].setScale(1.036f);
        sprites[5].setColor(Color.GRAY);
        sprites[5].setOrigin(sprites[5].getRegionWidth()/2, sprites[5].getRegionHeight()/2);

        // A value from 1 to 5 picks one of five starting layouts; every angle in them is a
        // multiple of 30, so whole turns can always reach a multiple of 360.
        int seed = (new Random(System.currentTimeMillis())).nextInt(5) + 1;

        if(seed == 1) {
            sprites[1].setRotation(60);
            sprites[2].setRotation(150);
            sprites[3].setRotation(300);
            sprites[4].setRotation(90);
        }
        if(seed == 2) {
            sprites[1].setRotation(90);
            sprites[2].setRotation(210);
            sprites[3].setRotation(420);
            sprites[4].setRotation(150);
        }
        if(seed == 3) {
            sprites[1].setRotation(150);
            sprites[2].setRotation(60);
            sprites[3].setRotation(240);
            sprites[4].setRotation(180);
        }
        if(seed == 4) {
            sprites[1].setRotation(180);
            sprites[2].setRotation(90);
            sprites[3].setRotation(300);
            sprites[4].setRotation(240);
        }
        if(seed == 5) {
            sprites[1].setRotation(270);
            sprites[2].setRotation(60);
            sprites[3].setRotation(180);
            sprites[4].setRotation(300);
        }
        // The starting selection is InnerMost, so degrees is loaded from sprites[4] to keep that
        // ring where the seed placed it.
        degrees = sprites[4].getRotation();


        // End_anim
        chain_l = chain_level.getY();
        chain_d = chain_database.getY();
        stateTime = 0f;
    }

    @Override
    public void dispose() {
        // Flushing here and in hide() writes the level value stored when the puzzle was solved.
        batch.dispose();
        font.dispose();
        game.test.prefs.flush();

    }

    @Override
    public void render(float deltaTime) {

        Gdx.gl.glClearColor(0, 0, .05f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();

        // Only thetime advances every frame; the turn and rise steps move a fixed amount per frame
        // rather than per second.
        thetime += deltaTime;
        if(arrowsIn)
        {
            // The exact inequality ends the slide because both arrows move in steps of 5 that land
            // exactly on 610 and 25.
            if(arrow2 != 610) arrow2 -= 5;
            if(arrow1 != 25) arrow1 += 5;
            arrow_sprites[0].setPosition(arrow2, 270);
            arrow_sprites[1].setPosition(arrow2, 30);
            arrow_sprites[2].setPosition(arrow1, 250);
            arrow_sprites[3].setPosition(arrow1, 50);
        }

        // Touches the screen
        if (Gdx.input.justTouched()) {

            Vector3 touchPos = new Vector3();
            touchPos.x = Gdx.input.getX();
            touchPos.y = Gdx.input.getY();
            touchPos.z = 0;
            // Screen touch coordinates have Y pointing down; unproject converts them into the
            // 800x480 world used by the sprite bounds.
            cam.unproject(touchPos);

            if (isInBounds(touchPos, pause))
            {
                pause_b = true;
            }
            else if (pause_b)
            {
                // Touching the menu text returns to the menu; any other touch resumes
                if(touchPos.x > note.getX() + 20 && touchPos.x < w /2)
                {
                    // With the note centred, this is a box from x 265 to 400 and y 162.5 to 212.5
                    // around the menu text; the menu's fields are reset before switching so it
                    // starts over.
                    if(touchPos.y > (h /2) - menu_text.getHeight()/2 - 30 && touchPos.y < (h/2) - menu_text.getHeight()/2 - 30 + 50)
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
                else
                {
                    pause_b = false;
                }
            }
            if (!pause_b)
            {
                // A touch that resumes from pause falls through to these arrow checks in the same
                // frame.
                if (isInBounds(touchPos, arrow_sprites[0]) && canGoLeft) {
                    goLeft = true;
                }
                if (isInBounds(touchPos, arrow_sprites[1]) && canGoRight) {
                    goRight = true;
                }
                // Moving to another ring loads degrees from that ring, since only the selected
                // ring follows degrees each frame. touchUp blocks further switches until the
                // finger is lifted. Switching also waits until the rings have risen and no turn is
                // running, so degrees is never loaded from a ring in motion.
                if (isInBounds(touchPos, arrow_sprites[2]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0) {
                    if (state == GameCircle.InnerMost) {
                        state = GameCircle.Inner;
                        degrees = sprites[3].getRotation();
                        touchUp = false;
                    } else if (state == GameCircle.Inner) {
                        state = GameCircle.Outer;
                        degrees = sprites[2].getRotation();
                        touchUp = false;
                    } else if (state == GameCircle.Outer) {
                        state = GameCircle.OuterMost;
                        degrees = sprites[1].getRotation();
                        touchUp = false;
                    }
                } else if (isInBounds(touchPos, arrow_sprites[3]) && touchUp && !goLeft && !goRight && sprites[1].getY() == 0) {
                    if (state == GameCircle.OuterMost) {
                        state = GameCircle.Outer;
                        degrees = sprites[2].getRotation();
                        touchUp = false;
                    } else if (state == GameCircle.Outer) {
                        state = GameCircle.Inner;
                        degrees = sprites[3].getRotation();
                        touchUp = false;
                    } else if (state == GameCircle.Inner) {
                        state = GameCircle.InnerMost;
                        degrees = sprites[4].getRotation();
                        touchUp = false;
                    }
                }
            }
        }
        // Lifting the finger re-arms ring switching; this runs every frame, not only on touch
        // frames.
        if (!Gdx.input.isTouched()) {
            touchUp = true;
        }
        // The next turn is armed only once turnDegrees has reached 30 and the finger is lifted, so
        // holding an arrow gives a single turn.
        if(!Gdx.input.isTouched()) if(turnDegrees == 30) { turnReady = true; turnDegrees = 0; }
        // A turn is six frames of 5 degrees counted in turnDegrees, 30 degrees in all, the step every
        // seed angle is built from. The opposite arrow stays disabled until the turn ends.
        if(turnReady && goLeft)
        {
            canGoRight = false;
            if (turnDegrees >= 30) {}
            else
            {
                // The 50 ms sleep blocks the render thread, so each 5-degree step takes at least
                // 50 ms and a full 30-degree turn at least 300 ms.
                try { Thread.sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
                spin_short.play();
                degrees = degrees + 5;
                turnDegrees = turnDegrees + 5;
            }
            if (turnDegrees == 30) { canGoRight = true; goLeft = false; turnReady = false; }
        } else if(turnReady && goRight) {
            canGoLeft = false;
            if (turnDegrees >= 30) {}
            else
            {
                try { Thread.sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
                spin_short.play();
                degrees = degrees - 5;
                turnDegrees = turnDegrees + 5;
            }
            if (turnDegrees == 30) { canGoLeft = true; goRight = false; turnReady = false; }
        }
        // Only the selected ring is set from degrees each frame; the others keep their own
        // rotation, which is why switching rings loads degrees from the new ring.
        if(state == GameCircle.OuterMost) { sprites[1].setRotation(degrees); sprites[1].setColor(Color.WHITE); }
        else { sprites[1].setColor(Color.GRAY); }
        if(state == GameCircle.Outer) { sprites[2].setRotation(degrees); sprites[2].setColor(Color.WHITE); }
        else { sprites[2].setColor(Color.GRAY); }
        if(state == GameCircle.Inner) { sprites[3].setRotation(degrees); sprites[3].setColor(Color.WHITE); }
        else { sprites[3].setColor(Color.GRAY); }
        if(state == GameCircle.InnerMost) { sprites[4].setRotation(degrees); sprites[4].setColor(Color.WHITE); }
        else { sprites[4].setColor(Color.GRAY); }
        // The rise lasts 40 frames (480 / 12), adding 40 x 9 = 360 degrees to each unselected ring
        // so it ends at the same angle modulo 360; the selected ring is reset from degrees each
        // frame and stops on its seed angle.
        if(sprites[1].getY() < 0)
        {
            sprites[1].setPosition(sprites[1].getX(), sprites[1].getY() +  12);
            sprites[1].setRotation(sprites[1].getRotation() + 9);
            sprites[2].setPosition(sprites[2].getX(), sprites[2].getY() +  12);
            sprites[2].setRotation(sprites[2].getRotation() + 9);
            sprites[3].setPosition(sprites[3].getX(), sprites[3].getY() +  12);
            sprites[3].setRotation(sprites[3].getRotation() + 9);
            sprites[4].setPosition(sprites[4].getX(), sprites[4].getY() +  12);
            sprites[4].setRotation(sprites[4].getRotation() + 9);
            sprites[5].setPosition(sprites[5].getX(), sprites[5].getY() +  12);
            sprites[5].setRotation(sprites[5].getRotation() + 9);
        }

        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        batch.draw(background, 0, 0);
        // While any ring is off a multiple of 360 the rings are drawn; once all four match they
        // are hidden and sprites[0] is drawn instead.
        if(sprites[1].getRotation() % 360 != 0 || sprites[2].getRotation() % 360 != 0 || sprites[3].getRotation() % 360 != 0 || sprites[4].getRotation() % 360 != 0) {
            sprites[1].draw(batch);
            sprites[2].draw(batch);
            sprites[3].draw(batch);
            sprites[4].draw(batch);
            sprites[5].draw(batch);
        }
        // The pause button appears only after the rise has finished and before the solved circle
        // starts sliding away.
        if(sprites[1].getY() == 0 && sprites[0].getX() == 160) pause.draw(batch);

        arrow_sprites[0].draw(batch);
        arrow_sprites[1].draw(batch);
        arrow_sprites[2].draw(batch);
        arrow_sprites[3].draw(batch);
        chain_database.draw(batch);
        chain_level.draw(batch);
        if(pause_b) { note.draw(batch); menu_text.draw(batch); }
        //End animation stuff.
        if(sprites[1].getRotation() % 360 == 0 && sprites[2].getRotation() % 360 == 0 && sprites[3].getRotation() % 360 == 0 && sprites[4].getRotation() % 360 == 0)
        {
            sprites[0].draw(batch);
            // Solving disables both turn arrows and stops the slide-in, so the block below moves
            // the arrows back out 5 units per frame until x 850.
            canGoLeft = canGoRight = arrowsIn = false;
            if(arrow_sprites[0].getX() < 850) {
                arrow_sprites[0].setPosition(arrow_sprites[0].getX() + 5, arrow_sprites[0].getY());
                arrow_sprites[1].setPosition(arrow_sprites[1].getX() + 5, arrow_sprites[1].getY());
                arrow_sprites[2].setPosition(arrow_sprites[2].getX() - 5, arrow_sprites[2].getY());
                arrow_sprites[3].setPosition(arrow_sprites[3].getX() - 5, arrow_sprites[3].getY());
            }
            // Progress is raised to level 2 but never lowered, so replaying this level after later
            // ones keeps the higher value.
            if(game.test.prefs.getInteger("level") < 2)
            {
                game.test.prefs.putInteger("level", 2);
            }

            // The finish sound is kept playing for the first 1.8 s of the solved state and then
            // stopped.
            solvedTime += deltaTime;
            if(solvedTime < 1.8f)
            {
                finished.play();
            }
            else
            {
                finished.stop();
            }

            // The two flash columns move toward each other from the circle's edges by 13.68 units
            // per frame while the animation plays.
            val_x += 13.68; val_x1 -= 13.68;
            stateTime += Gdx.graphics.getDeltaTime();
            currentFrame = flash_anim.getKeyFrame(stateTime, false);
            if(!(flash_anim.isAnimationFinished(stateTime)))
            {
                batch.draw(currentFrame, val_x, 0);
                batch.draw(currentFrame, val_x1, 0);
            }
            // After the flash, the circle slides left 3 units per frame from 160, passing x 19
            // after 47 steps and stopping at -2.
            if(flash_anim.isAnimationFinished(stateTime))
            {
                if(sprites[0].getX() > 0)
                {
                    sprites[0].setPosition(sprites[0].getX() - 3,0);
                }
            }
            // Once the circle is at x 20 or less, asideTime starts counting, which times the chain
            // drop.
            if(sprites[0].getX() <= 20)
            {
                game.handler.showAds(true);
                asideTime += deltaTime;
                // The congratulations note shows only while the stored level is at most 2, and any
                // touch hides it for the rest of this screen's life.
                if (game.test.prefs.getInteger("level") <= 2) {
                    if (showGratz) {
                        note.draw(batch);
                        gratz_text.draw(batch);
                    }
                    if (Gdx.input.justTouched()) showGratz = false;
                }
            }
            // The database chain drops first, 15 per frame from 480 to 90, after a 0.4 s pause;
            // only then does the level chain drop, from 480 to 195.
            if(chain_d > 100 && asideTime > .4f)
            {
                chain_d -= 15; chain_database.setPosition(480, chain_d);
            }
            else if(chain_d <= 100 && chain_l > 200)
            {
                chain_l -= 15; chain_level.setPosition(540, chain_l);
            }
            // Navigation is accepted only once the database chain has landed, using fixed boxes
            // that match the final chain positions.
            if (Gdx.input.isTouched() && chain_d <= 100)
            {
                Vector3 touchPos_end = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
                cam.unproject(touchPos_end);

                if (touchPos_end.x >= 540 && touchPos_end.x <= 770 && touchPos_end.y >= 200 && touchPos_end.y <= 280)
                {
                    game.handler.showAds(false);
                    game.setScreen(game.glyph);
                }
                else if (touchPos_end.x >= 480 && touchPos_end.x <= 800 && touchPos_end.y >= 100 && touchPos_end.y <= 180)
                {
                    game.setScreen(game.database);
                }
            }
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) { }
    @Override
    public void pause() { }
    @Override
    public void resume() { }

    /**
     * Inclusive test against the sprite's bounding rectangle, which reflects its current position,
     * scale and rotation; a point exactly on an edge counts as inside.
     */
    public boolean isInBounds(final Vector3 pos, Sprite sprite) {
        float spriteX = sprite.getBoundingRectangle().x;
        float spriteY = sprite.getBoundingRectangle().y;
        float spriteW = sprite.getBoundingRectangle().width;
        float spriteH = sprite.getBoundingRectangle().height;
        return (pos.x >= spriteX && pos.x <= spriteX + spriteW && pos.y >= spriteY && pos.y <= spriteY + spriteH);
    }

    @Override
    public void hide() {
        game.test.prefs.flush();
    }

    /**
     * Ring selection order used by the up and down arrows; the up arrow moves from InnerMost
     * toward OuterMost and the down arrow back, stopping at either end.
     */
    public enum GameCircle {
        InnerMost,
        Inner,
        Outer,
        OuterMost
    }
}
