/*
 * Shows a dialog-style screen offering to get the keyboard app from the store. onCreate inflates
 * the layout and applies the asset font. onClick either closes the screen or opens the store
 * listing and closes. MainActivity starts it when the keyboard package has no launch intent.
 */
package com.beltanor.keys.forNote5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class KDownloadActivity extends Activity implements View.OnClickListener {
	private Button btnYes, btnCancel;
	private Typeface mTypeface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
	        // The catch absorbs any failure here, such as a missing action bar, so the screen
	        // still loads.
	        getActionBar().hide();
		} catch(Exception e) {}
		setContentView(R.layout.activity_kinfo);
		mTypeface = Typeface.createFromAsset(getAssets(), "Exo-Regular.ttf");
		btnYes = (Button) findViewById(R.id.btnYes);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnYes.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		((TextView) findViewById(R.id.rateText)).setTypeface(mTypeface);
		((TextView) findViewById(R.id.infoTitle)).setTypeface(mTypeface);
		btnYes.setTypeface(mTypeface);
		btnCancel.setTypeface(mTypeface);
		btnYes.setVisibility(View.VISIBLE);
		btnYes.bringToFront();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnCancel: {
				finish();
				break;
			}
			case R.id.btnYes: {
				// Finishing first does not stop the toast or the store launch below, because the
				// activity's context stays usable until it is destroyed.
				finish();
				Toast.makeText(this, "Press Install to get Keyboard Plus", Toast.LENGTH_LONG).show();
				Intent goToMarket = new Intent(Intent.ACTION_VIEW);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK together with CLEAR_TASK opens the store listing in a fresh task rather
				// than on top of this one.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				goToMarket.setData(Uri.parse("market://details?id=com.themejunky.beltanor"));
				startActivity(goToMarket);
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
