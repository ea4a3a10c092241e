/*
 * Holds the two key strings that PreferenceData uses in SharedPreferences.
 */
package com.calteria.on.air.call.accept.reject.constants;

public class Constants {



    public static final String PREF_CALL = "call";
    public static final String PREF_Media = "meida";


}
