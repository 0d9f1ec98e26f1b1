/*
 * Tests of the quit, rate and store screens, each reached by openFromHome, which starts Home and
 * presses a button. They read the started intent to check what a choice opens, the nevershow
 * preference for the rate answers, and the latest toast and gem counter on the store screen.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The screens Home's buttons open: quit (back), rate us and the store (ad free). */
public class HomeMenuScreensTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Value 1 marks that the rate prompt should not be asked again; 0 is what reads back before
     * any such answer.
     */
    private final SharedPreference neverShow = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");

    /** Starts Home, presses the button and builds the activity it started. */
    private static <T extends android.app.Activity> T openFromHome(int button, Class<T> expected) {
        return open(start(HomeActivity.class), button, expected);
    }

    @Test
    public void quitYesLeavesToLauncher() {
        Quit_dialogActivity quit = openFromHome(R.id.back, Quit_dialogActivity.class);
        // Yes starts the launcher's home screen as the main action and finishes the quit screen.
        quit.findViewById(R.id.btn_yes).performClick();
        Intent launcher = nextStarted();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(quit.isFinishing());
    }

    @Test
    public void quitNoOnlyCloses() {
        Quit_dialogActivity quit = openFromHome(R.id.back, Quit_dialogActivity.class);
        quit.findViewById(R.id.btn_no).performClick();
        assertTrue(quit.isFinishing());
        // No only finishes; nothing is left in the started queue.
        assertNull(nextStarted());
    }

    @Test
    public void rateYesOpensStoreAndNeverAsksAgain() {
        RateActivity rate = openFromHome(R.id.rateus, RateActivity.class);
        // Yes stores 1 and opens this app's store listing through a market VIEW intent before
        // finishing.
        rate.findViewById(R.id.yes).performClick();
        assertEquals(1, neverShow.getValue(app));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galterio.spotit.finddifferences", store.getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void rateLaterStoresNothingNeverStoresOne() {
        RateActivity later = openFromHome(R.id.rateus, RateActivity.class);
        // Later finishes and leaves the value at 0; a fresh rate screen's never button then stores
        // 1, and neither press starts anything.
        later.findViewById(R.id.later).performClick();
        assertTrue(later.isFinishing());
        assertEquals(0, neverShow.getValue(app));
        RateActivity never = start(RateActivity.class);
        never.findViewById(R.id.never).performClick();
        assertTrue(never.isFinishing());
        assertEquals(1, neverShow.getValue(app));
        assertNull("neither opens the store", nextStarted());
    }

    @Test
    public void storeShowsGemsAndSaysNoVideoOrNoInternet() {
        // Seven gems saved beforehand must show as the counter text.
        new SharedPreference("pref_name", "pref_key").saveGemsCount(app, 7);
        InAppBuyActivity store = openFromHome(R.id.adfree, InAppBuyActivity.class);
        assertEquals("7", ((TextView) store.findViewById(R.id.tv_jems_count)).getText().toString());
        // With no video ready, the reward button toasts the no-video string; once the active
        // network is cleared, it toasts the no-internet string instead.
        store.findViewById(R.id.btn_reward_ad).performClick();
        assertEquals(app.getString(R.string.no_video), latestToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        store.findViewById(R.id.btn_reward_ad).performClick();
        assertEquals(app.getString(R.string.noInternet), latestToast());
        // The back view finishes the store screen.
        store.findViewById(R.id.iv_back).performClick();
        assertTrue(store.isFinishing());
    }
}
