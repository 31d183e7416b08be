/*
 * Home screen of the theme. Its buttons hand the theme name to the keyboard app, fall back to
 * KDownloadActivity when that app is absent, start Service_anim, or open the wallpaper screen.
 * onCreate sets up a banner ad and an Appnext exit bubble. On the first window focus it shows an
 * interstitial or, when started from the rating notification, opens KRateActivity. onStop
 * schedules a one-time NotificationReceiver alarm two hours out, guarded by a preference flag that
 * persists across launches, and the back key shows the bubble once before leaving while online.
 */
package com.beltanor.keys.forNote5;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button btnApply, btnRate, btnMore, btnWallp;
	private Typeface mTypeface;
	private Activity mActivity;
	private AdView adView;
	/**
	 * notifReceived comes from the launching intent, and showAd makes the focus handler act only
	 * once per activity instance.
	 */
	private boolean notifReceived, showAd;
	private Appnext appnext;
	private SharedPreferences prefs;
	/**
	 * The editor is kept for the activity's lifetime and used only from onStop.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		mActivity = MainActivity.this;
		mTypeface = Typeface.createFromAsset(getAssets(), "Exo-Regular.ttf");
		// NetworkStateReceiver and NotificationReceiver put this extra on the intent behind their
		// notification, which is how tapping it leads to KRateActivity.
		notifReceived = getIntent().getBooleanExtra("notification_received", false);
		btnApply = (Button) findViewById(R.id.apply);
		btnRate = (Button) findViewById(R.id.rate);
		btnMore = (Button) findViewById(R.id.more);
		btnWallp = (Button) findViewById(R.id.wallp);
		btnApply.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnWallp.setOnClickListener(this);
		btnApply.setTypeface(mTypeface);
		btnRate.setTypeface(mTypeface);
		btnMore.setTypeface(mTypeface);
		btnWallp.setTypeface(mTypeface);

		findViewById(R.id.adsLayout).setVisibility(View.VISIBLE);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		((LinearLayout) findViewById(R.id.adsLayout)).addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		adView.loadAd(adRequest);
		// Set here and cleared in onWindowFocusChanged after the first focus, so later focus
		// changes show nothing.
		showAd = true;
		
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.setShouldOfferEmail(false);
		appnext.setPopupClosedCallback(new PopupClosedInterface() {
			
			@Override
			public void popupClosed() {
				// Closing the exit bubble finishes this activity, which completes the two-step
				// back sequence.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Schedule the rating reminder only once
		if (!prefs.getBoolean("has_shown_notif", false)) {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, NotificationReceiver.class);
			intent.setAction("com.sample.alarm.ACTION");
			// This uses the same request code, action and receiver as KRateActivity.later. The two
			// share one alarm slot, and a later call replaces the earlier alarm.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(
					this, 0, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.HOUR, 2);
			alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
			// The flag is committed synchronously, so every later stop, even in a new process,
			// skips scheduling. The alarm is set only on the first stop ever, not once per
			// session.
			editor.putBoolean("has_shown_notif", true);
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Initialization runs on every focus change, while the branch below runs only while showAd
		// is still true.
		MobileCore.init(mActivity, getString(R.string.mobilecore), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
		if (showAd) {
			// A notification launch opens the rating screen instead of an interstitial, so the two
			// never appear together from one launch.
			if (notifReceived) {
				Intent intent = new Intent(this, KRateActivity.class);
				startActivity(intent);
			} else {
				MobileCore.showInterstitial(mActivity, new CallbackResponse() {
					@Override
					public void onConfirmation(CallbackResponse.TYPE arg0) {}
				});
			}
			showAd = false;
		}
	}

	@Override
	public void onBackPressed() {
		if (isOnline()) {
			// Online, the first back press shows the bubble, and a second press while it is
			// visible exits normally. Offline, the bubble is skipped entirely.
			if (appnext.isBubbleVisible()) {
				super.onBackPressed();
			} else {
				appnext.showBubble();
			}
		} else {
			super.onBackPressed();
		}
	}

	private boolean isOnline() {
		boolean connected = false;
		try {
			ConnectivityManager cm =
					(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network getActiveNetworkInfo returns null. The resulting exception is
			// swallowed and connected stays false.
			connected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch(Exception e) {}
		return connected;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply: {
			// A null launch intent means the keyboard package is not installed, so the user is
			// sent to KDownloadActivity to get it.
			Intent launchKeyboardApp = this.getPackageManager().getLaunchIntentForPackage("com.themejunky.beltanor");
			if (launchKeyboardApp != null) {
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// apply marks its request with installed, while the more button sends online and a
				// theme_type of 2 instead. Both send the theme name from resources.
				launchKeyboardApp.putExtra("installed", true);
				launchKeyboardApp.putExtra("theme_name", getResources().getString(R.string.keyboard_theme_name));
				Log.d("NUME", getResources().getString(R.string.keyboard_theme_name));
				startActivity(launchKeyboardApp);										
			} else {
				Intent i = new Intent(this, KDownloadActivity.class);
				startActivity(i);
			}
			break;
		}
		case R.id.rate: {
			// Rating from here starts the same service as the rate button in KRateActivity.
			Intent i = new Intent(this, Service_anim.class);
			startService(i);
			break;
		}
		case R.id.more: {
			Intent launchKeyboardApp = this.getPackageManager().getLaunchIntentForPackage("com.themejunky.beltanor");
			if (launchKeyboardApp != null) {
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchKeyboardApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				launchKeyboardApp.putExtra("online", true);
				launchKeyboardApp.putExtra("theme_name", getResources().getString(R.string.keyboard_theme_name));
				launchKeyboardApp.putExtra("theme_type", 2);
				Log.d("NUME", getResources().getString(R.string.keyboard_theme_name));
				startActivity(launchKeyboardApp);										
			} else {
				Intent i = new Intent(this, KDownloadActivity.class);
				startActivity(i);
			}
			break;
		}
		case R.id.wallp: {
			startActivity(new Intent(this, wallpaper.class));
			break;
		}
		}
	}
}
