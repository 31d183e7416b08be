/*
 * Pager adapter that supplies one TestFragment per entry of its eight-item drawable array, and
 * getCount reports the array length.
 */
package com.beltanor.keys.forNote5;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TestFragmentAdapter
extends FragmentPagerAdapter {

	int wallp[] = new int[] {
			R.drawable.default_wallpaper_1_small,
			R.drawable.default_wallpaper_2_small,
			R.drawable.default_wallpaper_3_small,
			R.drawable.default_wallpaper_4_small,
			R.drawable.default_wallpaper_5_small,
			R.drawable.default_wallpaper_6_small,
			R.drawable.default_wallpaper_7_small,
			R.drawable.default_wallpaper_8_small
	};
	private int mCount= wallp.length;
	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps any position into the array, so position 9 gives index 1. Positions
		// below the count map to themselves.
		return TestFragment.newInstance(wallp[position%wallp.length]);
	}

	@Override
	public int getCount() {
		return mCount;
	}


}
