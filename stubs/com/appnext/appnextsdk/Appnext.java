// Stand-in for the Appnext SDK: its exit bubble is a plain dialog that calls back when it closes.
package com.appnext.appnextsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class Appnext {
	private final Context context;
	private PopupClosedInterface popupClosedCallback;
	private Dialog bubble;

	public Appnext(Context context) {
		this.context = context;
	}

	/**
	 * Ignored here; the real SDK needs the app ID to serve ads.
	 */
	public void setAppID(String appID) {
	}

	public void setShouldOfferEmail(boolean shouldOfferEmail) {
	}

	public void setPopupClosedCallback(PopupClosedInterface popupClosedCallback) {
		this.popupClosedCallback = popupClosedCallback;
	}

	public void showBubble() {
		bubble = new AlertDialog.Builder(context)
		.setMessage("Ad")
		.setNegativeButton("Close", null)
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				popupClosedCallback.popupClosed();
			}
		})
		.show();
	}

	public boolean isBubbleVisible() {
		return bubble != null && bubble.isShowing();
	}
}
