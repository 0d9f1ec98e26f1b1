package com.galterio.spotit.finddifferences.utility;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen language code in the "CommonPrefs" store under "Language", the same store that
 * SettingActivity.saveLocale writes.
 */
public class LocaleHelper {
    private static final String PREFS_NAME = "CommonPrefs";
    private static final String PREFS_KEY_LANGUAGE = "Language";

    /**
     * Applies the saved language to a base context, as activities do in attachBaseContext.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * Returns the saved language code; before any choice, the device's language.
     */
    public static String getLanguage(Context context) {
        // The device language is the default only until a choice is saved. After that the saved
        // code wins even if the device changes.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREFS_KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Saves the code and returns a context whose resources use that language.
     */
    public static Context setLocale(Context context, String language) {
        // apply writes to disk in the background, and a read right after already sees the new
        // value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREFS_KEY_LANGUAGE, language).apply();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Only this copy of the configuration changes. The context passed in keeps its own locale.
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
