/*
 * Tests the reminder and connectivity receivers through real broadcasts: an alarm broadcast
 * offline only sets show_notif, online it posts the rate notification; a CONNECTED broadcast posts
 * a deferred notification once and clears the flag; KeyboardThemeReceiver must be exported and
 * change nothing. The default SharedPreferences and notification shadow are shared within a test,
 * and Robolectric resets them between tests.
 */
package com.beltanor.keys.forNote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * sendBroadcast only queues delivery; idling the main looper runs the receivers so their
	 * effects can be asserted straight after.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a CONNECTIVITY_ACTION broadcast carrying a Wi-Fi NetworkInfo in the given state;
	 * CONNECTED pairs with detailed CONNECTED and any other state with DISCONNECTED.
	 */
	private Intent connectivity(NetworkInfo.State state) {
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	/**
	 * Requires exactly one notification with the app name as title, the rate text, and a tap
	 * target of MainActivity carrying notification_received=true, the extra that MainActivityTest
	 * shows opens the rating prompt.
	 */
	private void assertOneRateNotification() {
		assertEquals(1, notifications.size());
		Notification note = notifications.getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Please rate this theme", note.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("notification_received", false));
	}

	@Test
	public void reminderDefersNotificationOfflineAndPostsItOnline() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the online network can be restored after the offline half.
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network stands for being offline.
		shadowOf(network).setActiveNetworkInfo(null);
		broadcast(new Intent("com.sample.alarm.ACTION"));
		assertEquals(0, notifications.size());
		// Offline, the alarm must leave show_notif set for the connectivity receiver to act on
		// later.
		assertTrue(prefs.getBoolean("show_notif", false));

		shadowOf(network).setActiveNetworkInfo(online);
		broadcast(new Intent("com.sample.alarm.ACTION"));
		assertOneRateNotification();
	}

	@Test
	public void connectedPostsDeferredNotificationOnce() {
		// With show_notif unset, a connection posts nothing.
		broadcast(connectivity(NetworkInfo.State.CONNECTED));
		assertEquals(0, notifications.size());
		// commit writes synchronously, so the receiver sees the flag on the next broadcast.
		prefs.edit().putBoolean("show_notif", true).commit();
		// A disconnect must not post even with the flag set.
		broadcast(connectivity(NetworkInfo.State.DISCONNECTED));
		assertEquals(0, notifications.size());
		broadcast(connectivity(NetworkInfo.State.CONNECTED));
		assertOneRateNotification();
		// Posting must clear show_notif; the true default makes a missing key fail.
		assertFalse(prefs.getBoolean("show_notif", true));
		// A second connection with the flag cleared adds nothing, so the count stays at 1.
		broadcast(connectivity(NetworkInfo.State.CONNECTED));
		assertEquals(1, notifications.size());
	}

	@Test
	public void keyboardThemeReceiverIsRegisteredAndTakesNoAction() throws Exception {
		// getReceiverInfo throws NameNotFoundException when the manifest lacks the receiver, which
		// the throws clause turns into a test failure.
		ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, KeyboardThemeReceiver.class), 0);
		assertTrue(info.exported);
		// An explicit broadcast by class name; the receiver must post nothing, start nothing and
		// write no preferences.
		broadcast(new Intent().setComponent(new ComponentName(app, info.name)));
		assertEquals(0, notifications.size());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(prefs.getAll().isEmpty());
	}
}
