/*
 * A libGDX game that keeps the platform request handler and, in create(), builds one instance of
 * every screen, each given this game so it can reach the handler and switch to sibling screens
 * through these fields.
 */
package com.alridor.glyph;

import com.badlogic.gdx.Game;

public class Splash extends Game {
	
	/**
	 * Screens reach this through the game reference to show or hide ads.
	 */
	IActivityRequestHandler handler;
	MainMenuScreen menu;
	Menu_2 menu2;
	Test test;
	Database_enter d_enter;
	Beta beta;
	GlyphGame glyph;
	Options options;
	Credits credits;
	Level_1 lvl1;
	Level_2 lvl2;
	Level_3 lvl3;
	Level_4 lvl4;
	Level_5 lvl5;
	Level_6 lvl6;
	Level_7 lvl7;
	Database database;
	
	public Splash(IActivityRequestHandler handler) {
		this.handler = handler;
		
	}
	@Override
	public void create() {
		lvl1 = new Level_1(this);
		lvl2 = new Level_2(this);
		lvl3 = new Level_3(this);
		lvl4 = new Level_4(this);
		lvl5 = new Level_5(this);
		lvl6 = new Level_6(this);
		lvl7 = new Level_7(this);
		beta = new Beta(this);
		glyph = new GlyphGame(this);
		d_enter = new Database_enter(this);
		test = new Test(this);
		menu = new MainMenuScreen(this);
		options = new Options(this);
		credits = new Credits(this);
		database = new Database(this);
		menu2 = new Menu_2(this);
		
		// Called last, so every screen, including menu, which Test switches to, is already built.
		setScreen(test);
	}

}
