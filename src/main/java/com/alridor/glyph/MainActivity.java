/*
 * Starts the game inside a full-screen Android activity and lays a bottom-right banner ad over it.
 * showAds can be called from the game's render thread, so it only posts a message, and the handler
 * then changes the banner's visibility on the main thread that created the activity.
 */
package com.alridor.glyph;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler{	
	MMAdView adView;
	/**
	 * Message codes passed from showAds to the handler.
	 */
	private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
	@Override 
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();	
		// Keeps the screen on while playing; touchSleepTime makes the touch handler sleep 16 ms
		// after each event.
		cfg.useWakelock = true;
		cfg.touchSleepTime = 16;
		
		// Targeting details handed to the banner ad view along with its placement.
		Hashtable<String, String> map = new Hashtable<String, String>();  
		map.put("age", "15");  
		map.put("education", "highschool");  
		map.put("income", "55000");  
		map.put("children", "true");  
		map.put("gender", "unknown");

		RelativeLayout layout_this = new RelativeLayout(this);
		// Removing the title must happen before setContentView, which is called at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// The game view is added first, so the ad view added later sits above it.
		View gameView = initializeForView(new Splash(this), cfg);
		layout_this.addView(gameView);
		
		adView = new MMAdView(this, "YOUR_MM_APID", "MMBannerAdBottom", 50, map);
		adView.setId(94927);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout_this.addView(adView, layoutParams);
        setContentView(layout_this);
		}
	/**
	 * GONE hides the banner and also frees its layout space, unlike INVISIBLE.
	 */
	protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case SHOW_ADS:
                {
                    adView.setVisibility(View.VISIBLE);
                    break;
                }
                case HIDE_ADS:
                {
                	adView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    @Override
    public void showAds(boolean show) {
        // Posting the change instead of touching adView directly keeps view changes off the
        // calling thread.
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
}
