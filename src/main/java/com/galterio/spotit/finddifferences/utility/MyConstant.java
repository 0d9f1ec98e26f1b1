/*
 * Holds app-wide static values: on/off constants and current flags for sound and music, age group
 * codes 1 to 3, a 1080x1870 default screen size, and mutable state for settings, ads, grid level
 * and the selected image id.
 */
package com.galterio.spotit.finddifferences.utility;

public class MyConstant {

public static final boolean SOUND_OFF = false;
public static final boolean SOUND_ON = true;
public static boolean SOUND_SETTING;


public static final boolean MUSIC_OFF = false;
public static final boolean MUSIC_ON = true;
public static boolean MUSIC_SETTING;

public static final int AGE_TODDLER = 1;
public static final int AGE_KID = 2;
public static final int AGE_ADULT = 3;

public static int val_age;

public static final double DEF_SCR_WIDTH = 1080;
public static final double DEF_SCR_HEIGHT = 1870;

public static boolean getSetting;
public static boolean showNewApp = false ;
public static boolean isAdmobInterstialLoadFailed = false;

public static int GRIDGAMELEVEL;

public static int S_IMAGE_ID;
}
