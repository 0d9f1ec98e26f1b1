/*
 * Stores settings with Android SharedPreferences, each setting in its own preferences file under
 * its own key. The constructor's name and key serve only the generic int pair save and getValue.
 * Every other pair uses fixed constants and ignores the instance fields. Writes go through apply,
 * so the in-memory value changes at once and the disk write finishes later.
 */
package com.galterio.spotit.finddifferences.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /**
     * File and key set by the constructor; only save and getValue read them.
     */
    public String PREFS_KEY = "";
    public String PREFS_NAME = "";

    /**
     * Each NAME constant is a preferences file name and each KEY constant is the key inside that
     * file.
     */
    public static final String PREF_KEY_FIRST_TIME = "first_time_key";
    public static final String PREF_NAME_FIRST_TIME = "first_time_name";

    public static final String PREF_KEY_SOUND = "key_sound";
    public static final String PREF_NAME_SOUND = "name_sound";

    public static final String PREF_KEY_MUSIC = "key_music";
    public static final String PREF_NAME_MUSIC = "name_music";

    public static final String PREF_KEY_GEMS_COUNT = "key_gems_count";
    /**
     * This value is used as the file name for the gems count.
     */
    public static final String PREF_GEMS_COUNT = "gems_count";

    public static final String PREF_KEY_FIND_ODD_LEVEL = "key_odd_level";
    public static final String PREF_FIND_ODD_LEVEL = "odd_level";

    public static final String PREFS_KEY_AL = "pref_key";
    public static final String PREFS_NAME_AL = "pref_name";


    public static final String PREFS_KEY_AGE = "pref_key_age";
    public static final String PREFS_NAME_AGE = "pref_name_age";

    public static final String PREFS_KEY_ADFREE = "pref_key_adfree";
    public static final String PREFS_NAME_ADFREE = "pref_name_adfree";

    public static final String PREFS_KEY_NS = "pref_key_nevershow";
    public static final String PREFS_NAME_NS = "pref_name_nevershow";

    public static final String PREFS_KEY_ISSHOWNEWAPP = "pref_key_isshownewapp";
    public static final String PREFS_NAME_ISSHOWNEWAPP = "pref_name_isshownewapp";

    /**
     * Reassigned on every call of the dialog methods, so no earlier value is relied on.
     */
    private SharedPreferences sharedPreferences;

    public SharedPreference(String PrefsName, String PrefsKey){
        PREFS_KEY = PrefsKey;
        PREFS_NAME = PrefsName;
    }

    public void save(Context context, int value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        // MODE_PRIVATE keeps the file readable only by this app.
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putInt(PREFS_KEY, value);

        // apply does not report failure; commit would block and return a success flag.
        editor.apply();
    }

    public int getValue(Context context) {
        SharedPreferences settings;
        int value;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved under this key.
        value = settings.getInt(PREFS_KEY, 0);

        return value;
    }


    public void saveSettingFirstTime(Context context, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREF_NAME_FIRST_TIME, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putBoolean(PREF_KEY_FIRST_TIME, value);

        editor.apply();
    }

    public boolean getSettingFirstTime(Context context) {
        SharedPreferences settings;
        boolean value;

        settings = context.getSharedPreferences(PREF_NAME_FIRST_TIME, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads true until false is saved.
        value = settings.getBoolean(PREF_KEY_FIRST_TIME, true);

        return value;
    }

    public void saveSettingSound(Context context, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREF_NAME_SOUND, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putBoolean(PREF_KEY_SOUND, value);

        editor.apply();
    }

    public boolean getSettingSound(Context context) {
        SharedPreferences settings;
        boolean value;

        settings = context.getSharedPreferences(PREF_NAME_SOUND, Context.MODE_PRIVATE);
        // Sound defaults to on when never saved.
        value = settings.getBoolean(PREF_KEY_SOUND, true);

        return value;
    }


    public void saveSettingMusic(Context context, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREF_NAME_MUSIC, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putBoolean(PREF_KEY_MUSIC, value);

        editor.apply();
    }

    public boolean getSettingMusic(Context context) {
        SharedPreferences settings;
        boolean value;

        settings = context.getSharedPreferences(PREF_NAME_MUSIC, Context.MODE_PRIVATE);
        // Music also defaults to on when never saved.
        value = settings.getBoolean(PREF_KEY_MUSIC, true);

        return value;
    }


    public void saveGemsCount(Context context, int value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREF_GEMS_COUNT, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putInt(PREF_KEY_GEMS_COUNT, value);

        editor.apply();
    }

    public int getGemsCount(Context context) {
        SharedPreferences settings;
        int value;

        settings = context.getSharedPreferences(PREF_GEMS_COUNT, Context.MODE_PRIVATE);
        // A player with no saved count starts at 0 gems.
        value = settings.getInt(PREF_KEY_GEMS_COUNT, 0);

        return value;
    }

    public void saveOddGameLevel(Context context, int value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREF_FIND_ODD_LEVEL, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putInt(PREF_KEY_FIND_ODD_LEVEL, value);

        editor.apply();
    }

    public int getOddGameLevel(Context context) {
        SharedPreferences settings;
        int value;

        settings = context.getSharedPreferences(PREF_FIND_ODD_LEVEL, Context.MODE_PRIVATE);
        // Defaults to level 1 rather than 0 when nothing is stored.
        value = settings.getInt(PREF_KEY_FIND_ODD_LEVEL, 1);

        return value;
    }


    public void saveSettingAge(Context context, int value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME_AGE, Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putInt(PREFS_KEY_AGE, value);

        editor.apply();
    }

    public int getSettingAge(Context context) {
        SharedPreferences settings;
        int value;

        settings = context.getSharedPreferences(PREFS_NAME_AGE, Context.MODE_PRIVATE);
        // Defaults to AGE_TODDLER, which is 1.
        value = settings.getInt(PREFS_KEY_AGE, MyConstant.AGE_TODDLER);

        return value;
    }


    public void setDialogNoShow(boolean value){
        // Uses the application context instead of a caller's, so these two methods work without an
        // Activity.
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences(PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFS_KEY_ISSHOWNEWAPP,value);
        editor.apply();
    }

    public boolean getDialogNoShow(){
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences(PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
        // Defaults to false until setDialogNoShow stores a value.
        return sharedPreferences.getBoolean(PREFS_KEY_ISSHOWNEWAPP,false);
    }

}
