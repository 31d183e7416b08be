// Stand-in for the Google Mobile Ads banner: it fetches no ads; once loaded it shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
	}

	// A full-width banner, 50 dp high.
	public void setAdSize(AdSize adSize) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density)));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Empty here; in Google Mobile Ads, resume, pause and destroy manage the banner's ad
	 * lifecycle.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
