/*
 * Checks under Robolectric that MyMediaService turns proximity covers into media button
 * broadcasts. Each test adds a fake proximity sensor and starts the service. pass then covers the
 * sensor for a set time on the paused main looper and reports the broadcast keys. A key goes out
 * only when music is playing and the media setting is on, and destroying the service must leave no
 * task queued.
 */
package com.calteria.on.air.call.accept.reject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.calteria.on.air.call.accept.reject.prefereneces.PreferenceData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MyMediaServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
	private ShadowSensorManager sensors;

	private ServiceController<MyMediaService> start(boolean musicActive) {
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(musicActive);
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// Added before the service is built, so the sensor is already present while the service
		// starts.
		sensors.addSensor(proximity);
		return Robolectric.buildService(MyMediaService.class).create().startCommand(0, 1);
	}

	/** Covers the sensor for the given time and gives the keys sent, as "action:keycode ". */
	private String pass(long coveredMillis) {
		shadowOf(app).clearBroadcastIntents();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 0 }).build());
		// Moves the paused main looper's clock forward and runs every task that falls due in that
		// time, so for the service the cover lasts this long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(coveredMillis));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 5 }).build());
		StringBuilder keys = new StringBuilder();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			assertEquals(Intent.ACTION_MEDIA_BUTTON, i.getAction());
			KeyEvent key = i.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			keys.append(key.getAction()).append(':').append(key.getKeyCode()).append(' ');
		}
		return keys.toString();
	}

	@Test
	public void coverTimePicksNextPreviousOrPlayPause() {
		start(true);
		// Actions 0 and 1 are KeyEvent down and up. Covers of 300, 800 and 1200 ms expect key
		// codes 87, 88 and 85, the media next, previous and play-pause keys.
		assertEquals("0:87 1:87 ", pass(300));
		assertEquals("0:88 1:88 ", pass(800));
		assertEquals("0:85 1:85 ", pass(1200));
	}

	@Test
	public void nothingIsSentWithoutMusicOrWithTheSettingOff() {
		start(false);
		assertEquals("", pass(300));
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		// Music is playing again here, so only the saved media setting being off can keep this
		// pass silent.
		PreferenceData.setMedia(app, false);
		assertEquals("", pass(300));
	}

	@Test
	public void stoppingTheServiceStopsItsTicks() {
		start(true).destroy();
		// Duration.ZERO means the main looper holds no scheduled task after destroy.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
