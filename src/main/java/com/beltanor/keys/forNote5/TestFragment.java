/*
 * Fragment that shows one wallpaper drawable. newInstance stores the resource id in the arguments
 * bundle, and onCreateView reads it back to fill an ImageView inside a top-aligned LinearLayout.
 * Keeping the id in arguments lets the system recreate the fragment with the same image.
 */
package com.beltanor.keys.forNote5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public final class TestFragment extends Fragment {
	private int wallpaper;

	public static TestFragment newInstance(int res) {
		TestFragment f = new TestFragment();
		Bundle args = new Bundle();
		args.putInt("wallpaper", res);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		wallpaper = getArguments().getInt("wallpaper");

		int padding_in_dp = 20;
		final float scale = getResources().getDisplayMetrics().density;
		// Converts 20 dp to pixels, rounded to the nearest pixel. At density 2.0 the value is
		// 40.5, truncated to 40. At 1.5 it is 30.5, giving 30.
		int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
		ImageView iv = new ImageView(getActivity());
		// Half the padding goes to each side, for example 20 px per side at density 2.0.
		iv.setPadding(padding_in_px/2, 0, padding_in_px/2, 0);
		iv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT , Gravity.CENTER));
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setImageResource(wallpaper);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.TOP);

		layout.addView(iv);
		return layout;
	}
}
