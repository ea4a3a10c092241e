// Stand-in for the StartApp ad SDK's interstitial and splash: ad services are not rebuilt here,
// so it shows nothing and only accepts the lifecycle calls the activities make.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
