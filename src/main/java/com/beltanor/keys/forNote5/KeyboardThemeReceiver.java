/*
 * Broadcast receiver that takes no action on any intent it receives.
 */
package com.beltanor.keys.forNote5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeyboardThemeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
	}

}
