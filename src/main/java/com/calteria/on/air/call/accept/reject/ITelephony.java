package com.calteria.on.air.call.accept.reject;

/* Generic interface for ITelephony class */
public interface ITelephony {
	/**
	 * Mirrors the three calls ManageCall makes on the internal telephony service.
	 */
	boolean endCall();

	void answerRingingCall();

	void silenceRinger();
}
