/*
 * Holds mutable static game state shared across screens. It covers score, screen size, a level
 * starting at 200, three lives, two hints, the flags correct1 to correct10 (all starting false),
 * ad unit identifiers and an image load counter. Static values persist until code assigns them
 * again.
 */
package com.galterio.spotit.finddifferences.utility;

public class MyPlayConstant {
    public static int score;
    public static int screen_W;
    public static int screen_H;
    public static int OddGameLevel = 200;
    public static int LifeCount = 3;
    public static int HintCount = 2;
    public static boolean correct1 = false;
    public static boolean correct2 = false;
    public static boolean correct3 = false;
    public static boolean correct4 = false;
    public static boolean correct5 = false;
    public static boolean correct6 = false;
    public static boolean correct7 = false;
    public static boolean correct8 = false;
    public static boolean correct9 = false;
    public static boolean correct10 = false;
    public static String banner_ad_unit_id = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitial_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String admob_app_id = "YOUR_ADMOB_APP_ID";
    public static String reward_advideo_id = "YOUR_REWARDED_AD_UNIT_ID";
    public static String native_ad_id = "YOUR_NATIVE_AD_UNIT_ID";
    public static int imag_loaded_count;


}
