/*
 * Runs the app's full-screen home screen: it shows a StartApp splash, starts that SDK, adds an
 * AdMob banner and starts both background services, MyServiceA and MyMediaService. Four image
 * buttons play a click sound, then open SettingControl, the store listing, a share chooser or the
 * developer page. The StartApp interstitial object is created once in onCreate, and the pause,
 * resume and back handlers all depend on it.
 */
package com.calteria.on.air.call.accept.reject;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity implements OnClickListener {
	MediaPlayer mediaPlayer;
	private ImageView rate, share, more, setting;
	private StartAppAd startAppAd;
	private AdView adview;
	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_main);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");

		// The banner is built in code and placed in the adLayout container, so activity_main must
		// contain a LinearLayout with that id.
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));

		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adview);

		AdRequest adRequest = new AdRequest.Builder().build();

		adview.loadAd(adRequest);
		// Creates startAppAd; onPause, onResume and onBackPressed dereference it, so this call has
		// to stay in onCreate.
		initAds();

		setting = (ImageView) findViewById(R.id.setting);
		rate = (ImageView) findViewById(R.id.rateApp);
		share = (ImageView) findViewById(R.id.shareApp);
		more = (ImageView) findViewById(R.id.moreApps);

		setting.setOnClickListener(this);
		rate.setOnClickListener(this);
		share.setOnClickListener(this);
		more.setOnClickListener(this);
		// Both services are started on every create, whatever the stored preferences say;
		// SettingControl.checkServices is what starts or stops them to match the preferences.
		Intent i = new Intent(MainActivity.this, MyServiceA.class);
		startService(i);

		Intent j = new Intent(MainActivity.this, MyMediaService.class);
		startService(j);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting:
			playSound(R.raw.click);
			startActivity(new Intent(MainActivity.this, SettingControl.class));
			break;
		case R.id.rateApp:
			playSound(R.raw.click);
			crossPromotion("market://details?id=com.calteria.on.air.call.accept.reject");
			break;
		case R.id.shareApp:
			playSound(R.raw.click);
			btnShareOnClick();
			break;
		case R.id.moreApps:
			playSound(R.raw.click);
			crossPromotion("https://play.google.com/store/apps/developer?id=Sample%20App%20Studio");
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new player for each tap and frees it when playback ends. MediaPlayer.create
	 * returns null on failure, and the empty catch turns that into a silent skip.
	 */
	public void playSound(int sound) {
		try {
			mediaPlayer = MediaPlayer.create(MainActivity.this, sound);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						// Releases the finished player and clears the field so a later tap creates
						// a fresh one.
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
							mediaPlayer = null;
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Opens any URI through ACTION_VIEW, so the "market:" scheme goes to a store app and the https
	 * link goes to a browser.
	 */
	private void crossPromotion(String appAddress) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(appAddress));
		startActivity(i);
	}

	/**
	 * Builds a plain-text message of the form "…Play Link \n" plus the store URL, and lets the
	 * user pick the target app from a chooser.
	 */
	private void btnShareOnClick() {
		String url = "https://play.google.com/store/apps/details?id=com.calteria.on.air.call.accept.reject";
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Removes the share target from this task when the task is reset from the launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, "Air CAll/Media Control App");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"On Air Call Receive Free Available here..Play Link" + " \n"
						+ url);
		startActivity(Intent.createChooser(share, "Share this app via"));
	}

	private void initAds() {
		startAppAd = new StartAppAd(this);
		startAppAd.onResume();
	}

	/**
	 * Forwards each lifecycle callback to the StartApp object created in initAds.
	 */
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startAppAd.onBackPressed();

	}
}
