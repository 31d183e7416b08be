/*
 * Checks KDownloadActivity's two buttons: Yes shows a toast, opens the store page for the keyboard
 * package in a new task and finishes; Cancel only finishes.
 */
package com.beltanor.keys.forNote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KDownloadActivityTest {

	@Test
	public void yesOpensKeyboardStorePageAndCancelCloses() {
		KDownloadActivity prompt = Robolectric.buildActivity(KDownloadActivity.class).setup().get();
		prompt.findViewById(R.id.btnYes).performClick();
		assertTrue(prompt.isFinishing());
		assertEquals("Press Install to get Keyboard Plus", ShadowToast.getTextOfLatestToast());
		Intent market = shadowOf(prompt).getNextStartedActivity();
		// The package is the keyboard app's, not this app's own.
		assertEquals("market://details?id=com.themejunky.beltanor", market.getDataString());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A second prompt is built because the first one is already finishing.
		prompt = Robolectric.buildActivity(KDownloadActivity.class).setup().get();
		prompt.findViewById(R.id.btnCancel).performClick();
		assertTrue(prompt.isFinishing());
		// The Yes intent was already taken from the queue, so an empty application queue means
		// Cancel started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
