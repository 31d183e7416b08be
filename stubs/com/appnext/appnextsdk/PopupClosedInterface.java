// Stand-in for the Appnext SDK's callback for a closed popup.
package com.appnext.appnextsdk;

public interface PopupClosedInterface {
	void popupClosed();
}
