/*
 * Launches MainActivity under Robolectric and checks its layout: an MMAdView banner pinned to the
 * bottom-right of a RelativeLayout whose first child is the game's view, a Splash that calls back
 * into the activity, and showAds hiding and showing the banner.
 */
package com.alridor.glyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric applies shadows only to instrumented classes, so the libGDX Android backend's
 * package is listed for ShadowAndroidGraphics to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	/** Robolectric has no EGL: GL ES 2.0 counts as present, and no render thread waits on destroy. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}

		@Implementation
		protected void destroy() {
		}
	}

	@Test
	public void launchShowsGameWithBannerThatShowAdsToggles() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		View banner = activity.findViewById(94927);
		assertTrue(banner instanceof MMAdView);
		RelativeLayout layout = (RelativeLayout) banner.getParent();
		// As child 0 the game view is drawn first, and the banner over it.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		// The Splash the activity runs holds the activity as its handler, so the game's showAds
		// calls reach it.
		assertSame(activity, ((Splash) activity.getApplicationListener()).handler);

		activity.showAds(false);
		// Each check first runs the main looper's pending work, so a visibility change posted
		// there has already happened.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		activity.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
