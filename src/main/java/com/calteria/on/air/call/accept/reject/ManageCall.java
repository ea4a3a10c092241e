/*
 * Gets the system telephony binder once by reflection and uses it to end or answer calls. If the
 * lookup fails, the exception is printed and the field stays null. After that, endCall and AnsCall
 * do nothing, and remote errors are only printed.
 */
package com.calteria.on.air.call.accept.reject;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Managing phone telephonyService: Answer/endCall Calls
 */
public class ManageCall {
	private com.android.internal.telephony.ITelephony telephonyService;
	private Context context;

	public ManageCall(Context context) {
		this.context = context;
		try {

			// ITelephony is not available in the SDK, so there is no direct
			// way of instantiating it; it is obtained from TelephonyManager
			// through reflection
			TelephonyManager telephonymanager = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Takes the runtime class, which may be a subclass. getDeclaredMethod searches only
			// that exact class, not its parents.
			Class<?> telephonyManagerClass = Class
					.forName(telephonymanager.getClass().getName());

			Method getITelephonyMethod = telephonyManagerClass
					.getDeclaredMethod("getITelephony");
			// The method is not public, so it must be made accessible before invoke.
			getITelephonyMethod.setAccessible(true);
			this.telephonyService = (com.android.internal.telephony.ITelephony) getITelephonyMethod
					.invoke(telephonymanager);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void endCall() {
		if (telephonyService != null)
			try {
				telephonyService.endCall();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
	}

	public void AnsCall(String phoneNumber) {

		if (this.telephonyService != null) {
			try {
				// Silences the ringer before answering.
				telephonyService.silenceRinger();

				telephonyService.answerRingingCall();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

}
