/*
 * Posts the postponed rating notification once connectivity returns. NotificationReceiver sets the
 * show_notif preference when its alarm fires offline. When a connectivity broadcast reports
 * CONNECTED, this receiver posts the notification and clears the flag, so one postponement yields
 * one notification. The notification opens MainActivity with notification_received set, which
 * leads there to KRateActivity.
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
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class NetworkStateReceiver extends BroadcastReceiver {

	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		//Below we are getting network info
		if (intent.getExtras() != null) {
			// The network state comes from the broadcast's EXTRA_NETWORK_INFO entry, and a
			// broadcast without extras or without this entry is ignored.
			NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (ni != null && ni.getState() == NetworkInfo.State.DISCONNECTED) {
			}

			// Show the postponed rating notification once the network is back
			if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				boolean showNotif = prefs.getBoolean("show_notif", false);
				if (showNotif) {
					sendNotification(context, "Please rate this theme", context.getString(R.string.app_name));
					SharedPreferences.Editor editor = prefs.edit();
					// Clearing the flag right after posting stops later reconnects from repeating
					// the notification.
					editor.putBoolean("show_notif", false);
					editor.commit();
				}
			}
		}
	}

	private void sendNotification(Context context, String msg, String title) {
		long[] pattern = {0, 1, 0, 1};
		Intent newsIntent = new Intent();
		newsIntent.setClass(context, MainActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task, replacing whatever stack
		// the app had.
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		newsIntent.putExtra("notification_received", true);

		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 and the same target mean repeated calls reuse one PendingIntent, which
		// carries the same extra either way.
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

		// A random id means each call posts a separate notification rather than replacing an
		// earlier one.
		mNotificationManager.notify(new Random().nextInt(), note);
	}
}
