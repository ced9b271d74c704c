package com.alridor.glyph;

import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Before;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the real Splash and its screens on libGDX's headless backend, one frame at a time: a
 * Mockito GL20 whose shaders compile and link, an 800x480 screen and a mocked Input whose touches
 * are given in the 800x480 world.
 */
public abstract class GameHarness {

	static final float FRAME = 1 / 60f;
	/** The main menu's Play and Database areas, the same on MainMenuScreen and Menu_2. */
	static final float[] PLAY = {395, 235}, DATABASE = {400, 155};
	/** The Database entry screen's way in, and the gallery's Replay. */
	static final float[] ENTER_DATABASE = {195, 200}, REPLAY = {35, 255};

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	protected Splash game;
	protected final Preferences prefs = Gdx.app.getPreferences("GlyphGame_6");
	protected final List<Boolean> ads = new ArrayList<>();
	/** The window's size in pixels; touches are scaled from the 800x480 world to it. */
	protected int width = 800, height = 480;
	private boolean touched, justTouched;
	private int screenX, screenY;

	@Before
	public void setUpGdx() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, call.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return width; }
			@Override public int getHeight() { return height; }
			@Override public int getBackBufferWidth() { return width; }
			@Override public int getBackBufferHeight() { return height; }
			@Override public float getDeltaTime() { return FRAME; }
		};
		Input input = mock(Input.class);
		when(input.isTouched()).thenAnswer(call -> touched);
		when(input.justTouched()).thenAnswer(call -> justTouched);
		when(input.getX()).thenAnswer(call -> screenX);
		when(input.getY()).thenAnswer(call -> screenY);
		Gdx.input = input;
		prefs.clear();
	}

	/** A new Splash, create(), then waits until the intro's AssetManager holds every queued asset. */
	protected void start() {
		game = new Splash(show -> ads.add(show));
		game.create();
		game.test.manager.finishLoading();
	}

	/** Starts the game, leaves the intro with a touch after 6 s and waits until the main menu takes touches. */
	protected void startAtMenu() {
		start();
		seconds(6.1f);
		tap(400, 240);
		seconds(1);
	}

	/** From the main menu, opens the gallery through the Database entry screen and draws its first frame. */
	protected void enterGallery() {
		tapOn(DATABASE);
		assertSame(game.database, tapOn(ENTER_DATABASE));
		frame();
	}

	protected void frame() {
		game.render();
		justTouched = false;
	}

	protected void seconds(float s) {
		for (int i = Math.round(s / FRAME); i > 0; i--) frame();
	}

	/** Puts the finger down at world (x, y) for the next frame; it stays down until release(). */
	protected void press(float x, float y) {
		touched = justTouched = true;
		screenX = Math.round(x * width / 800);
		screenY = Math.round((480 - y) * height / 480);
	}

	protected void release() {
		touched = false;
	}

	/** A tap: one frame with the finger down, one with it up. */
	protected void tap(float x, float y) {
		press(x, y);
		frame();
		release();
		frame();
	}

	/** Taps the middle of an area given as {x, y}; answers the screen showing after it. */
	protected Screen tapOn(float[] area) {
		tap(area[0], area[1]);
		return game.getScreen();
	}

	/** Holds the finger at (x, y) until the screen changes, for at most the given seconds. */
	protected Screen hold(float x, float y, float s) {
		Screen from = game.getScreen();
		press(x, y);
		for (int i = Math.round(s / FRAME); i > 0 && game.getScreen() == from; i--) frame();
		release();
		return game.getScreen();
	}

	protected int level() {
		return prefs.getInteger("level");
	}

	protected void saveLevel(int level) {
		prefs.putInteger("level", level);
	}
}
