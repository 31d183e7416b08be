package com.beltanor.keys.forNote5;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Asks the user to rate the theme with rate, later and never buttons. Rate starts the Service_anim
 * service. Later and the back key both schedule a NotificationReceiver alarm two hours out. Never
 * closes the screen without scheduling anything. MainActivity opens this screen when it was
 * launched from the rating notification.
 */
public class KRateActivity extends ActionBarActivity implements View.OnClickListener {
	private Button btnRate, btnLater, btnNever;
	private Typeface mTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch(Exception e) {}
		try {
	        getSupportActionBar().hide();
		} catch(Exception e) {}
		setContentView(R.layout.activity_krate);
		mTypeface = Typeface.createFromAsset(getAssets(), "Exo-Regular.ttf");
		// The rate button uses the btnYes id, so that is the case onClick matches for it.
		btnRate = (Button) findViewById(R.id.btnYes);
		btnLater = (Button) findViewById(R.id.btnLater);
		btnNever = (Button) findViewById(R.id.btnNever);
		btnRate.setOnClickListener(this);
		btnLater.setOnClickListener(this);
		btnNever.setOnClickListener(this);
		((TextView) findViewById(R.id.rateText)).setTypeface(mTypeface);
		btnRate.setTypeface(mTypeface);
		btnLater.setTypeface(mTypeface);
		btnNever.setTypeface(mTypeface);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnYes: {
			yes();
			finish();
			break;
		}
		case R.id.btnLater: {
			// Routing through onBackPressed makes later behave exactly like the back key: the
			// screen closes and the reminder is scheduled.
			onBackPressed();
			break;
		}
		case R.id.btnNever: {
			never();
			// finish does not call onBackPressed, so no reminder alarm is set on this path.
			finish();
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and later() still runs afterward because the context stays
		// valid until the activity is destroyed.
		super.onBackPressed();
		later();
	}

	// Schedules the rating reminder two hours from now
	private void later() {
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, NotificationReceiver.class);
		intent.setAction("com.sample.alarm.ACTION");

		// Request code 0 with the same action and receiver matches the PendingIntent MainActivity
		// uses. Setting it again replaces any pending reminder instead of adding a second one.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent,
				0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// For example, 14:30 becomes 16:30, and RTC_WAKEUP fires at that wall-clock time even if
		// the device is asleep.
		calendar.add(Calendar.HOUR, 2);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);

	}

	private void never() {

	}

	private void yes() {
		Intent i = new Intent(this, Service_anim.class);
		startService(i);
	}
}
