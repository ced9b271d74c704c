/*
 * Stand-in for the Android device, which can't be had here: opens Splash in an 800x480 LWJGL3
 * window, with the mouse as the finger, and prints each showAds call instead of showing a banner.
 */
package com.alridor.glyph.desktop;

import com.alridor.glyph.IActivityRequestHandler;
import com.alridor.glyph.Splash;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Glyph");
		cfg.setWindowedMode(800, 480);
		new Lwjgl3Application(new Splash(new IActivityRequestHandler() {
			@Override
			public void showAds(boolean show) {
				System.out.println("showAds(" + show + ")");
			}
		}), cfg);
	}
}
