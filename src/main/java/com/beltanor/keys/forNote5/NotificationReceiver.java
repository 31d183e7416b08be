/*
 * Receives the reminder alarm set by MainActivity.onStop and KRateActivity.later. When a network
 * is connected or connecting, it posts the rating notification at once. Otherwise it sets the
 * show_notif preference so NetworkStateReceiver posts the notification on the next connection. The
 * notification is built as in NetworkStateReceiver and opens MainActivity with
 * notification_received set.
 */
package com.beltanor.keys.forNote5;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// isOnline returns false on any failure, so a missing connectivity manager or active
		// network falls to the postpone branch.
		if (isOnline(context)) {
			sendNotification(context, "Please rate this theme", context.getString(R.string.app_name));
		} else {
			// Postpone the notification until the network is available
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("show_notif", true);
			// commit writes synchronously, so the flag is stored before onReceive returns and the
			// process may be stopped.
			editor.commit();
		}
	}

	private void sendNotification(Context context, String msg, String title) {
		long[] pattern = {0, 1, 0, 1};
		Intent newsIntent = new Intent();
		newsIntent.setClass(context, MainActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// MainActivity reads this extra to open KRateActivity instead of showing an interstitial.
		newsIntent.putExtra("notification_received", true);

		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				newsIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
		.setSmallIcon(R.drawable.icon)
		.setContentTitle(title)
		.setWhen(System.currentTimeMillis())
		.setVibrate(pattern)
		.setAutoCancel(true)
		.setSound(
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setLights(Color.BLUE, 1000, 1000).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);

		Notification note =  mBuilder.build();

		note.defaults |= Notification.DEFAULT_VIBRATE;
		note.defaults |= Notification.DEFAULT_LIGHTS;

		// A random id keeps each posted notification separate from earlier ones.
		mNotificationManager.notify(new Random().nextInt(), note);
	}
	
	private boolean isOnline(Context context) {
		boolean connected = false;
		try {
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network this call is made on null. The exception is caught and
			// connected stays false.
			connected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch(Exception e) {}
		return connected;
	}
}
