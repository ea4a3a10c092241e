/*
 * Checks under Robolectric that MyServiceA answers or rejects a ringing call from proximity
 * covers. start builds the service with a fake sensor and swaps its manageCall for a subclass that
 * only logs into calls. ring puts the shadow telephony manager into the ringing state, and pass
 * covers the sensor for a set time.
 */
package com.calteria.on.air.call.accept.reject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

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
public class MyServiceATest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
	private final StringBuilder calls = new StringBuilder();
	private ShadowSensorManager sensors;

	private ServiceController<MyServiceA> start() {
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(proximity);
		ServiceController<MyServiceA> controller = Robolectric.buildService(MyServiceA.class).create().startCommand(0, 1);
		MyServiceA service = controller.get();
		// Swapping the field after startCommand still takes effect, since onSensorChanged reads
		// manageCall on every uncover.
		service.manageCall = new ManageCall(service) {
			@Override
			public void AnsCall(String phoneNumber) {
				calls.append("answer ").append(phoneNumber).append(';');
			}

			@Override
			public void endCall() {
				calls.append("end;");
			}
		};
		return controller;
	}

	private void pass(long coveredMillis) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 0 }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(coveredMillis));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 5 }).build());
	}

	private void ring() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
	}

	@Test
	public void quickPassAnswersAndSlowPassRejectsTheRingingCall() {
		start();
		ring();
		// Ticks fall every 100 ms from creation, so 300 ms of cover counts 3 and answers. The next
		// 800 ms counts 8, which is 6 or more, and rejects.
		pass(300);
		assertEquals("answer 5550100;", calls.toString());
		pass(800);
		assertEquals("answer 5550100;end;", calls.toString());
	}

	@Test
	public void gesturesDoNothingWithoutARingingCallOrWithTheSettingOff() {
		start();
		// Nothing is ringing, so onSensorChanged skips both events and never counts. After ring,
		// the saved call setting being off skips the 800 ms pass too.
		pass(300);
		PreferenceData.setCall(app, false);
		ring();
		pass(800);
		assertEquals("", calls.toString());
	}

	@Test
	public void stoppingTheServiceStopsItsTicks() {
		start().destroy();
		// onDestroy removes the pending tick, so nothing stays on the main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
