/*
 * Checks the settings screen's two on/off pairs, for the call and media gestures, against the
 * saved preferences and the services they start and stop. Each test opens a fresh screen. toggles
 * runs one pair to off and back on. At each step it checks the visible button, the saved value,
 * the stopped or started service and what a newly opened screen shows.
 */
package com.calteria.on.air.call.accept.reject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calteria.on.air.call.accept.reject.prefereneces.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SettingControlTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	private SettingControl open() {
		return Robolectric.buildActivity(SettingControl.class).setup().get();
	}

	private static boolean shows(SettingControl screen, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String started() {
		StringBuilder names = new StringBuilder();
		for (Intent i : shadowApp.getAllStartedServices()) {
			// getShortClassName drops the package when the class lies in it, giving names such as
			// .MyServiceA.
			names.append(i.getComponent().getShortClassName()).append(' ');
		}
		return names.toString();
	}

	@Test
	public void nothingSavedShowsOnAndStartsBothServicesWithTextsInTheFont() {
		SettingControl screen = open();
		assertTrue(shows(screen, R.id.bt_call_on) && !shows(screen, R.id.bt_call_off));
		assertTrue(shows(screen, R.id.bt_media_on) && !shows(screen, R.id.bt_media_off));
		// With nothing saved both settings read as on, and opening the screen starts the call
		// service before the media one.
		assertEquals(".MyServiceA .MyMediaService ", started());
		for (int id : new int[] { R.id.call_text, R.id.media_text, R.id.call_help_text,
				R.id.media_help_text }) {
			TextView text = screen.findViewById(id);
			assertFalse(text.getText().toString().isEmpty());
			// assertSame demands the very Typeface object the screen holds in tf, not just an
			// equal one.
			assertSame(screen.tf, text.getTypeface());
		}
		assertTrue(((TextView) screen.findViewById(R.id.call_help_text)).getText().toString()
				.startsWith("Accept Call"));
	}

	@Test
	public void savedOffShowsOffAndStopsThatService() {
		PreferenceData.setMedia(app, false);
		SettingControl screen = open();
		assertTrue(shows(screen, R.id.bt_media_off) && !shows(screen, R.id.bt_media_on));
		assertTrue(shows(screen, R.id.bt_call_on));
		// Only the call service starts, and the media one is stopped instead, because its saved
		// setting is off.
		assertEquals(".MyServiceA ", started());
		assertEquals(MyMediaService.class.getName(),
				shadowApp.getNextStoppedService().getComponent().getClassName());
	}

	private void toggles(int on, int off, Class<?> service, boolean media) {
		SettingControl screen = open();
		screen.findViewById(on).performClick();
		assertTrue(shows(screen, off) && !shows(screen, on));
		assertFalse(media ? PreferenceData.getMedia(app) : PreferenceData.getCall(app));
		assertEquals(service.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		// A second screen reads the saved value, so it must open with the off button showing.
		SettingControl reopened = open();
		assertTrue(shows(reopened, off) && !shows(reopened, on));

		// Opening screens has already recorded started services. Clearing the list lets the next
		// check see only the service the click starts.
		shadowApp.clearStartedServices();
		screen.findViewById(off).performClick();
		assertTrue(shows(screen, on) && !shows(screen, off));
		assertTrue(media ? PreferenceData.getMedia(app) : PreferenceData.getCall(app));
		assertEquals(service.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertTrue(shows(open(), on));
	}

	@Test
	public void callPairTurnsTheCallServiceOffAndOn() {
		toggles(R.id.bt_call_on, R.id.bt_call_off, MyServiceA.class, false);
	}

	@Test
	public void mediaPairTurnsTheMediaServiceOffAndOn() {
		toggles(R.id.bt_media_on, R.id.bt_media_off, MyMediaService.class, true);
	}
}
