/*
 * onCreate inflates activity_wallpaper and hands its ViewPager a TestFragmentAdapter on the
 * support fragment manager, which owns and restores the page fragments.
 */
package com.beltanor.keys.forNote5;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Pages through the default wallpapers, one TestFragment each.
 */
public class wallpaper extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new TestFragmentAdapter(getSupportFragmentManager()));
	}
}
