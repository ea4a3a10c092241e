/*
 * Keeps two on/off flags in the app's default SharedPreferences under the Constants keys; the
 * setters write right away and the getters return true for a key never written.
 */
package com.calteria.on.air.call.accept.reject.prefereneces;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calteria.on.air.call.accept.reject.constants.Constants;

public class PreferenceData {

    public static SharedPreferences getSharedPreferences
            (Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    public static void setCall(Context context, Boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Constants.PREF_CALL, enabled);
        // commit() stores the change synchronously before returning; its success result is
        // ignored.
        editor.commit();
    }

    public static Boolean getCall(Context context) {
        // With the default of true, the call flag counts as on until setCall(false) is stored.
        return getSharedPreferences(context).getBoolean(Constants.PREF_CALL, true);
    }

    public static void setMedia(Context context, Boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Constants.PREF_Media, enabled);
        editor.commit();
    }

    public static Boolean getMedia(Context context) {
        // Same default rule as getCall, for the media key.
        return getSharedPreferences(context).getBoolean(Constants.PREF_Media, true);
    }

}
