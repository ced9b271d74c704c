/*
 * Stand-in for the ad service's banner view, which no registry serves and which is not rebuilt:
 * a plain TextView that reads "Ad", with the one constructor MainActivity calls. It shows no ads.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.TextView;

import java.util.Hashtable;

public class MMAdView extends TextView {

	public MMAdView(Activity context, String apid, String adType, int refreshInterval, Hashtable<String, String> metaData) {
		super(context);
		setText("Ad");
	}
}
