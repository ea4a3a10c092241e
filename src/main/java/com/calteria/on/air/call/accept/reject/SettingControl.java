/*
 * Shows the settings screen with on/off switches for the call and media gesture features. Each
 * switch is a pair of overlapping images and only one is visible. On create, checkServices reads
 * both stored flags and starts or stops the matching service and shows the matching image. A tap
 * on the visible image flips the images, stops or starts the service and stores the new flag. So
 * tapping the "on" image turns the feature off.
 */
package com.calteria.on.air.call.accept.reject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calteria.on.air.call.accept.reject.prefereneces.PreferenceData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingControl extends Activity implements OnClickListener {
	TextView call, media, callhelp, mediahelp;
	Typeface tf;
	MediaPlayer mediaPlayer;
	private AdView adview;
	private LinearLayout adLayout;
	/**
	 * Each pair shares one screen slot; the visible image shows the current state and is the one
	 * the user taps.
	 */
	ImageView call_on, call_off, media_on, media_off;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setting_control);
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));

		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adview);

		AdRequest adRequest = new AdRequest.Builder().build();

		adview.loadAd(adRequest);
		call_on = (ImageView) findViewById(R.id.bt_call_on);
		call_off = (ImageView) findViewById(R.id.bt_call_off);
		media_on = (ImageView) findViewById(R.id.bt_media_on);
		media_off = (ImageView) findViewById(R.id.bt_media_off);
		// The font file must be present in assets, or createFromAsset throws and the screen fails
		// to open.
		tf = Typeface.createFromAsset(getAssets(), "SonOfTmU.ttf");
		call = (TextView) findViewById(R.id.call_text);
		call.setTypeface(tf);
		media = (TextView) findViewById(R.id.media_text);
		media.setTypeface(tf);
		callhelp = (TextView) findViewById(R.id.call_help_text);
		callhelp.setTypeface(tf);
		mediahelp = (TextView) findViewById(R.id.media_help_text);
		mediahelp.setTypeface(tf);
		// These texts replace whatever the layout defines for the four labels.
		call.setText("Turn on/off");
		media.setText("Turn on/off");
		callhelp.setText("Accept Call: Move your hand over your smart phone proximity sensor"
				+ "\n"
				+ "Reject Call: Slowly move your hands over sensor");
		mediahelp
				.setText("Next Track: Use your hand's gesture movement to play next track"
						+ "\n"
						+ "Previous Track: Slightly Move your hands for this operation"
						+ "\n"
						+ "Play/Pause Music Track: Hold your hand on sensor for 1 sec");

		call_on.setOnClickListener(this);
		call_off.setOnClickListener(this);
		media_on.setOnClickListener(this);
		media_off.setOnClickListener(this);
		// Must run after the four image views are looked up, because it changes their visibility.
		checkServices();
	}

	/**
	 * Makes the running services and the images match the stored flags. Example: media flag false
	 * means MyMediaService is stopped, media_off is shown and media_on is hidden.
	 */
	private void checkServices() {
		if (PreferenceData.getCall(getBaseContext())) {
			startService(new Intent(SettingControl.this, MyServiceA.class));
			call_on.setVisibility(View.VISIBLE);
			call_off.setVisibility(View.INVISIBLE);
		} else {
			stopService(new Intent(SettingControl.this, MyServiceA.class));
			call_off.setVisibility(View.VISIBLE);
			call_on.setVisibility(View.INVISIBLE);
		}
		if (PreferenceData.getMedia(getBaseContext())) {
			startService(new Intent(SettingControl.this, MyMediaService.class));
			media_on.setVisibility(View.VISIBLE);
			media_off.setVisibility(View.INVISIBLE);
		} else {
			stopService(new Intent(SettingControl.this, MyMediaService.class));
			media_off.setVisibility(View.VISIBLE);
			media_on.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Creates a new player for each tap and releases it on completion; a failed create is silently
	 * skipped by the empty catch.
	 */
	public void playSound(int sound) {
		try {
			mediaPlayer = MediaPlayer.create(SettingControl.this, sound);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
							mediaPlayer = null;
						}
					});
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The visible "on" image was tapped, so the call feature is turned off and the flag is
		// stored as false.
		case R.id.bt_call_on:
			playSound(R.raw.click);
			call_off.setVisibility(View.VISIBLE);
			call_on.setVisibility(View.INVISIBLE);
			stopService(new Intent(SettingControl.this, MyServiceA.class));
			PreferenceData.setCall(getBaseContext(), false);
			break;
		// The visible "off" image was tapped, so MyServiceA is started and the call flag is stored
		// as true.
		case R.id.bt_call_off:
			playSound(R.raw.click);
			call_on.setVisibility(View.VISIBLE);
			call_off.setVisibility(View.INVISIBLE);
			startService(new Intent(SettingControl.this, MyServiceA.class));
			PreferenceData.setCall(getBaseContext(), true);
			break;
		case R.id.bt_media_on:
			playSound(R.raw.click);
			media_off.setVisibility(View.VISIBLE);
			media_on.setVisibility(View.INVISIBLE);
			// Stopping the service runs MyMediaService.onDestroy, which unregisters the sensor and
			// stops the tick loop.
			stopService(new Intent(SettingControl.this, MyMediaService.class));
			PreferenceData.setMedia(getBaseContext(), false);

			break;
		case R.id.bt_media_off:
			playSound(R.raw.click);
			media_on.setVisibility(View.VISIBLE);
			media_off.setVisibility(View.INVISIBLE);
			// MyMediaService also checks this flag on every sensor event, so storing true is what
			// lets gestures send keys.
			startService(new Intent(SettingControl.this, MyMediaService.class));
			PreferenceData.setMedia(getBaseContext(), true);
			break;

		}
	}
}
