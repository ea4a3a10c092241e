/*
 * Drives the launcher activity under Robolectric and checks its screen and buttons. Each test gets
 * a fresh activity from the field initializers, already taken through setup. The button tests
 * click a view and inspect the intent it started. The launch test checks the banner, the four
 * visible buttons, the two services started at launch, and that back finishes the activity.
 */
package com.calteria.on.air.call.accept.reject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(
			MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	/**
	 * setup() runs the activity through create, start and resume and makes it visible, so the
	 * services it starts at launch are already recorded before any test body runs.
	 */
	private final MainActivity activity = controller.setup().get();

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Pops the next activity intent the click started; it is null when the click started none,
		// so the asserting test then fails with a NullPointerException.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsBannerAndButtonsAndStartsBothServices() {
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		for (int id : new int[] { R.id.setting, R.id.rateApp, R.id.shareApp, R.id.moreApps }) {
			// getGlobalVisibleRect returns true only when some part of the view is on screen, so a
			// hidden or zero-sized button fails here.
			assertTrue(activity.findViewById(id).getGlobalVisibleRect(new Rect()));
		}
		// Started services are popped in order, so MyServiceA must be started before
		// MyMediaService.
		assertEquals(MyServiceA.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(MyMediaService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		controller.pause().resume();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsOpensSettingControl() {
		assertEquals(SettingControl.class.getName(), click(R.id.setting).getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStorePage() {
		Intent rate = click(R.id.rateApp);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.calteria.on.air.call.accept.reject", rate.getDataString());
	}

	@Test
	public void shareOffersTheStoreLink() {
		Intent chooser = click(R.id.shareApp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share this app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Air CAll/Media Control App", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://play.google.com/store/apps/details?id=com.calteria.on.air.call.accept.reject"));
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		Intent more = click(R.id.moreApps);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample%20App%20Studio",
				more.getDataString());
	}
}
