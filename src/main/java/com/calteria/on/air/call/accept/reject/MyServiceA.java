package com.calteria.on.air.call.accept.reject;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calteria.on.air.call.accept.reject.prefereneces.PreferenceData;

/**
 * Turns proximity gestures into answering or rejecting a ringing call. Cover time, counted in
 * 100 ms ticks, picks the action once the sensor is uncovered.
 */
public class MyServiceA extends Service implements SensorEventListener {

	private int count = 0;
	private SensorManager mSensorManager = null;
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mCallListener;
	private boolean covered;
	private boolean ringing = false;
	private String ringingNumber;
	ManageCall manageCall;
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
		manageCall = new ManageCall(this);
		// The platform reports the call state and, while ringing, the caller's number.
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mCallListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				ringing = state == TelephonyManager.CALL_STATE_RINGING;
				ringingNumber = incomingNumber;
			}
		};
		mTelephonyManager.listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		SensorCount();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// Runs in the foreground as MyMediaService does; the pid serves as a nonzero id.
		startForeground(android.os.Process.myPid(), new Notification());

		registerListener();

		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterListener();
		handler.removeCallbacksAndMessages(null);
		mTelephonyManager.listen(mCallListener, PhoneStateListener.LISTEN_NONE);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Counts 100 ms ticks while the sensor is covered
	private void SensorCount() {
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

		// Gestures only act on a ringing call, and the preference is read on every event.
		if (PreferenceData.getCall(getBaseContext()) && ringing) {
			// A reading of 0 means covered. On uncover a quick pass (count 1 to 5, up to about
			// 0.5 s) answers and a slow one (6 or more) rejects; a count of 0 only resets.
			if (event.values[0] == 0) {
				covered = true;
			} else {
				if (count >= 1 && count <= 5) {
					manageCall.AnsCall(ringingNumber);
				} else if (count >= 6) {
					manageCall.endCall();
				}
				covered = false;
				count = 0;
			}
		}
	}
}
