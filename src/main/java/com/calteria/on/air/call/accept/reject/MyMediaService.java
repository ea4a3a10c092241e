/*
 * Runs a sticky foreground service that turns proximity-sensor covers into media-key presses.
 * onCreate starts a loop that ticks every 100 ms and counts while the sensor is covered. When the
 * media preference is on and music is playing, a reading of 0 marks the sensor covered. The next
 * reading ends the cover, and its tick count decides the action: 1–5 skips to the next track, 6–10
 * goes to the previous track, and any other nonzero count toggles play/pause. Then both state
 * fields are reset. Each key is sent as a down broadcast followed by an up broadcast.
 */
package com.calteria.on.air.call.accept.reject;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.Toast;

import com.calteria.on.air.call.accept.reject.prefereneces.PreferenceData;

public class MyMediaService extends Service implements SensorEventListener {

	private boolean playing = false;
	/**
	 * Counts 100 ms ticks during the current cover; it is reset to 0 after each uncover is
	 * handled.
	 */
	private int count = 0;
	private SensorManager mSensorManager = null;
	/**
	 * True only after a reading of exactly 0, so a sensor that reports near distances other than 0
	 * never counts as covered.
	 */
	private boolean covered;
	private Sensor mSensor;
	private final Handler handler = new Handler();

	private void registerListener() {
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void unregisterListener() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onCreate() {
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		SensorCount();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// Uses the process id as the notification id and an empty Notification to keep the service
		// in the foreground.
		startForeground(android.os.Process.myPid(), new Notification());

		registerListener();

		// START_STICKY asks the system to recreate the service if it is killed, and the intent is
		// null on that restart.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterListener();
		// Clears the pending tick; without this the loop keeps posting itself after the service is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Counts 100 ms ticks while the sensor is covered
	private void SensorCount() {
		// Each tick posts the next one, so count rises by about 10 per second while covered is
		// true.
		handler.postDelayed(new Runnable() {

			public void run() {
				if (covered) {
					count++;
				}
				SensorCount();
			}
		}, 100);

	}

	public void onSensorChanged(SensorEvent event) {

		if (PreferenceData.getMedia(getBaseContext())) {
			System.out.println("onSensorChanged().");
			AudioManager mAudioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);

			if (mAudioManager.isMusicActive() == true) {
				playing = true;

				// Example: a 0.35 s cover gives about 3 ticks, which means next track. 0.8 s gives
				// 8, which means previous track. 1.5 s gives 15, which toggles play/pause.
				if (event.values[0] == 0) {
					covered = true;
				}

				else if (count >= 1 && count <= 5)
				{
					if (playing) {
						nextTrack();
					}
					covered = false;
					count = 0;
				} else if (count >= 6 && count <= 10)
				{
					if (playing) {
						previousTrack();
					}
					covered = false;
					count = 0;
				} else {
					// A count of 0 means no tick passed during the cover, or there was no cover at
					// all, so no key is sent.
					if (count != 0) {
						if (playing) {
							pauseTrack();
						}
					}
					covered = false;
					count = 0;
				}
			} else {
				// When music is not active, covered and count are left as they are, so ticks keep
				// adding up if the sensor is still covered.
				playing = false;
			}
		}
	}

	/**
	 * Sends key down and then key up as ordered broadcasts, so receivers get a complete press of
	 * the media button.
	 */
	private void pauseTrack() {
		Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
		sendOrderedBroadcast(i, null);
		Intent i1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i1.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
		sendOrderedBroadcast(i1, null);

	}

	private void nextTrack() {
		Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_NEXT)));
		sendOrderedBroadcast(i, null);
		Intent i1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i1.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_MEDIA_NEXT)));
		sendOrderedBroadcast(i1, null);
	}

	private void previousTrack() {
		Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
		sendOrderedBroadcast(i, null);
		Intent i1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
		i1.putExtra(Intent.EXTRA_KEY_EVENT, (new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
		sendOrderedBroadcast(i1, null);
	}

	public void Show_Toast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
}
