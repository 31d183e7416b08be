/*
 * Opens this app's store listing from onStartCommand, then stops at once; START_NOT_STICKY keeps
 * the system from restarting it after that.
 */
package com.beltanor.keys.forNote5;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/**
 * Rate action of this theme: opens its own store page in a new task, then stops itself.
 */
public class Service_anim extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		// Needed because a Service has no activity task of its own to start the store page in.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(goToMarket);
		stopSelf();
		return START_NOT_STICKY;
	}
}
