/*
 * Robolectric tests of MainActivity and what it leads to: button labels and shared font, the
 * banner, Apply and More launching the keyboard app or KDownloadActivity, Rate through
 * Service_anim, the wallpaper pager, the two-hour reminder alarm, the first-focus rating prompt or
 * interstitial, and back-press exits. Each test builds the home screen through home() and reads
 * what it started from the application's shadow queues, where every read consumes one entry.
 */
package com.beltanor.keys.forNote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Package the Apply and More buttons look for; the tests register a launcher activity under it
	 * to make the keyboard app appear installed.
	 */
	private static final String KEYBOARD = "com.themejunky.beltanor";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs the activity through create, start, resume and visible, so the controller holds
	 * a shown activity; a null intent lets Robolectric supply a plain one.
	 */
	private ActivityController<MainActivity> home(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/**
	 * Pops the oldest activity intent the app started, or null when none remain, so each call
	 * checks a new start.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherOpensHomeWithFontButtonsAndBanner() throws Exception {
		// Resolves the launcher entry from the manifest instead of naming MainActivity, so the
		// test also proves which screen the launcher opens.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Typeface font = ((Button) home.findViewById(R.id.apply)).getTypeface();
		// The buttons must carry a custom typeface, and the loop requires all four to share that
		// same Typeface object.
		assertNotSame(Typeface.DEFAULT, font);
		int[] ids = {R.id.apply, R.id.rate, R.id.more, R.id.wallp};
		String[] texts = {"Apply", "Rate", "More", "Wallpapers"};
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) home.findViewById(ids[i]);
			assertEquals(texts[i], button.getText().toString());
			assertSame(font, button.getTypeface());
		}
		// The banner must sit first in adsLayout.
		assertTrue(((LinearLayout) home.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
	}

	// Clicks the button without and then with the keyboard app installed: first KDownloadActivity
	// opens, then the keyboard app is launched with the theme name.
	private Intent keyboardAppLaunchedBy(int button) {
		MainActivity home = home(null).get();
		home.findViewById(button).performClick();
		// With nothing registered under KEYBOARD, the click must open the download prompt.
		assertEquals(KDownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
		ComponentName main = new ComponentName(KEYBOARD, KEYBOARD + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering Main with a MAIN/LAUNCHER filter makes launcher queries for KEYBOARD find
		// it, so the second click launches it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		home.findViewById(button).performClick();
		Intent launch = nextStarted();
		assertEquals(main, launch.getComponent());
		// Both buttons pass the theme name from resources; each test then checks its own extras.
		assertEquals(app.getString(R.string.keyboard_theme_name), launch.getStringExtra("theme_name"));
		return launch;
	}

	@Test
	public void applyLaunchesKeyboardAppOrOffersIt() {
		// Apply must add installed=true; the false default makes a missing extra fail.
		assertTrue(keyboardAppLaunchedBy(R.id.apply).getBooleanExtra("installed", false));
	}

	@Test
	public void moreLaunchesKeyboardAppOnlineOrOffersIt() {
		Intent launch = keyboardAppLaunchedBy(R.id.more);
		assertTrue(launch.getBooleanExtra("online", false));
		// More must ask online; theme_type is compared with a default of 0, so a missing extra
		// fails.
		assertEquals(2, launch.getIntExtra("theme_type", 0));
	}

	@Test
	public void rateOpensOwnStorePageInNewTask() {
		home(null).get().findViewById(R.id.rate).performClick();
		// Rate starts Service_anim rather than opening the store itself.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Service_anim.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services, so the test builds it from the captured
		// intent and calls onStartCommand with flags 0 and startId 1.
		Service_anim rate = Robolectric.buildService(Service_anim.class, service).create().startCommand(0, 1).get();
		Intent market = nextStarted();
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(shadowOf(rate).isStoppedBySelf());
	}

	@Test
	public void wallpapersPagesThroughEightImages() {
		home(null).get().findViewById(R.id.wallp).performClick();
		// Built from the intent the Wallpapers button started, so the button's target is what gets
		// tested.
		ActivityController<wallpaper> pages = Robolectric.buildActivity(wallpaper.class, nextStarted()).setup();
		ViewPager pager = (ViewPager) pages.get().findViewById(R.id.pager);
		// Eight pages, matched to drawables default_wallpaper_1_small through
		// default_wallpaper_8_small.
		assertEquals(8, pager.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			pager.setCurrentItem(i, false);
			// Idling the main looper lets the pager commit the fragment for the new page before
			// its view is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(wallpaperOf(i), shownOnPage(pages.get(), i));
		}
		// After a rotation the system restores the current page, which keeps its image.
		pages.recreate();
		// pages.get() now returns the recreated activity, and finding page 7 by tag shows its
		// fragment came back with the same image.
		assertEquals(wallpaperOf(7), shownOnPage(pages.get(), 7));
	}

	private int wallpaperOf(int page) {
		// Maps a page index to a drawable id by name, so page 0 gives default_wallpaper_1_small;
		// getIdentifier returns 0 for a missing name.
		return app.getResources().getIdentifier("default_wallpaper_" + (page + 1) + "_small", "drawable",
				app.getPackageName());
	}

	private int shownOnPage(wallpaper pages, int page) {
		// The tag has the android:switcher:<pager id>:<position> form FragmentPagerAdapter gives
		// its fragments; the fragment root's first child must be the ImageView.
		ImageView image = (ImageView) ((ViewGroup) pages.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()).getChildAt(0);
		// Compares resource ids, since a drawable loaded twice is two different objects.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStopSetsReminderOnce() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Pausing and stopping the first home screen must schedule the reminder.
		home(null).pause().stop();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		long twoHours = 2 * 60 * 60 * 1000;
		// Two hours is 7,200,000 ms; the one-minute tolerance absorbs time passed between
		// scheduling and this check.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - twoHours) < 60000);
		Intent reminder = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.sample.alarm.ACTION", reminder.getAction());
		assertEquals(NotificationReceiver.class.getName(), reminder.getComponent().getClassName());
		// The second stop below must find this flag set and schedule nothing.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has_shown_notif", false));
		// Cancelling empties the shadow's alarm queue, so a null next alarm after the second stop
		// proves none was added.
		alarms.cancel(alarm.operation);
		home(null).pause().stop();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void firstFocusOpensRatingPromptFromNotificationElseInterstitial() {
		// A launch from the rating notification carries notification_received, and gaining focus
		// must open KRateActivity instead of an ad.
		home(new Intent().putExtra("notification_received", true)).windowFocusChanged(true);
		assertEquals(KRateActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		// A plain launch focused, unfocused and refocused must show the interstitial exactly once,
		// on first focus only.
		home(null).windowFocusChanged(true).windowFocusChanged(false).windowFocusChanged(true);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The KRateActivity start was consumed above, so null shows the plain launch started no
		// activity.
		assertNull(nextStarted());
	}

	@Test
	public void backOnlineShowsExitBubbleFirstAndOfflineExits() {
		MainActivity home = home(null).get();
		// With the default active network, the first back press shows the exit bubble and keeps
		// the activity open.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A second back press while the bubble shows exits.
		home.onBackPressed();
		assertTrue(home.isFinishing());

		MainActivity closed = home(null).get();
		closed.onBackPressed();
		// Dismissing the bubble runs its close callback; idling the looper lets that finish the
		// activity.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(closed.isFinishing());

		// With no active network the bubble is skipped and back exits at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity offline = home(null).get();
		offline.onBackPressed();
		assertTrue(offline.isFinishing());
	}
}
