// Stand-in for the StartApp ad SDK's set-up: there is no ad service to register with.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
	private StartAppSDK() {
	}

	public static void init(Context context, String developerId, String appId) {
	}
}
