/*
 * Reads and clears values in one shared-preferences file, named by PREFS_NAME, which every call
 * opens in private mode (0) from AppInfo's stored application context. Missing keys give false, 0
 * or an empty string, so callers cannot tell an absent key from a stored default. Every method
 * needs AppInfo.init to have run first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static final String PREFS_NAME = "FlutterSharedPreferences";

    public static boolean getBoolean(String key){
        //get the shared preferences used
        Context context = AppInfo.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,0);
        return prefs.getBoolean(key,false);
    }

    public static long getLong(String key){
        //get the shared preferences used
        Context context = AppInfo.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,0);
        return prefs.getLong(key,0);
    }

    public static String getString(String key){
        //get the shared preferences used
        Context context = AppInfo.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,0);
        return prefs.getString(key,"");
    }

    public static void clearPrefs(){
        //get the shared preferences used
        Context context = AppInfo.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,0);
        // apply updates memory at once and writes to disk in the background; clearing does not
        // reset UserSession's cached fields.
        prefs.edit().clear().apply();
    }
}
