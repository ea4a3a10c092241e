/*
 * Declares the three call-control operations that ManageCall obtains by reflection: end, answer
 * and silence.
 */
package com.android.internal.telephony;

import android.os.RemoteException;

/* Generic interface for ITelephony class */
public interface ITelephony {
	boolean endCall() throws RemoteException;

	void answerRingingCall() throws RemoteException;

	void silenceRinger() throws RemoteException;
}
