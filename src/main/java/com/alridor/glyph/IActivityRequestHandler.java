/*
 * One-method callback interface; showAds takes a single boolean flag.
 */
package com.alridor.glyph;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
