// Stand-in for the MobileCore SDK: it fetches no ads; its interstitial is a plain dialog.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MobileCore {
	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { INTERSTITIAL }

	/**
	 * Ignores every argument here; the real SDK initializes itself with the given key.
	 */
	public static void init(Activity activity, String key, LOG_TYPE logType, AD_UNITS adUnits) {
	}

	public static void showInterstitial(Activity activity, final CallbackResponse callback) {
		new AlertDialog.Builder(activity)
		.setMessage("Interstitial ad")
		.setNegativeButton("Close", null)
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				callback.onConfirmation(CallbackResponse.TYPE.CLOSED);
			}
		})
		.show();
	}
}
