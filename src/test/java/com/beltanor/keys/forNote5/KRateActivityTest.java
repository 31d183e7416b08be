/*
 * Clicks each of KRateActivity's buttons on a fresh prompt and checks the side effect: Yes starts
 * Service_anim, Never starts nothing and sets no alarm, and Later schedules an alarm whose
 * PendingIntent targets NotificationReceiver.
 */
package com.beltanor.keys.forNote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class KRateActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/**
	 * Every button must finish the prompt, so each click gets a newly built activity and callers
	 * are left to check only the side effects.
	 */
	private KRateActivity click(int button) {
		KRateActivity prompt = Robolectric.buildActivity(KRateActivity.class).setup().get();
		prompt.findViewById(button).performClick();
		assertTrue(prompt.isFinishing());
		return prompt;
	}

	@Test
	public void yesStartsRateServiceAndNeverOnlyCloses() {
		click(R.id.btnYes);
		assertEquals(Service_anim.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(alarms.getNextScheduledAlarm());
		click(R.id.btnNever);
		// The Yes service was already taken from the queue, so null shows Never started none.
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void laterSetsReminderTwoHoursAhead() {
		click(R.id.btnLater);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 2 * 60 * 60 * 1000 is 7,200,000 ms; the one-minute tolerance covers the time elapsed
		// since the click.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 2 * 60 * 60 * 1000) < 60000);
		assertEquals(NotificationReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
