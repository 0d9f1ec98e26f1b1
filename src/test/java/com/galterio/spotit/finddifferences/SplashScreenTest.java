/*
 * Covers both paths of the launch screen. On first launch it fetches the ad switches, stores them
 * in LocalShared and shows the consent dialog: confirm clears the first-login flag and opens Home,
 * cancel finishes the app, and the consent text opens the policy page. On later launches the
 * splash switch decides whether an ad fills the container before Home starts. consentOf waits for
 * the consent fragment and then its dialog.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.galnero.fault.R;
import com.galnero.fault.activity.ShowTxtActivity;
import com.galnero.fault.utils.LocalShared;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenTest extends AppTestBase {
    /**
     * Only the %d field changes between tests; with 2 the splash switch reads off and with 1 it
     * reads on.
     */
    private static final String SWITCHES = "{\"status\":1,\"data\":{\"haoping\":1,\"qidongye\":%d,\"jili\":0,\"banner\":1}}";

    private static Dialog consentOf(SplashScreen splash) {
        // The fragment and its dialog are each waited for, rather than assumed to be there right
        // after start.
        idleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment") != null);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment");
        idleUntil(() -> consent.getDialog() != null && consent.getDialog().isShowing());
        idle(100);
        return consent.getDialog();
    }

    @Test
    public void firstLaunchStoresSwitchesAndConfirmGoesHome() throws Exception {
        answerAdSwitches(String.format(SWITCHES, 2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashScreen splash = start(SplashScreen.class);
        Dialog consent = consentOf(splash);
        assertTrue(LocalShared.getHpSwitch());
        assertTrue(LocalShared.getBannerAdSwitch());
        assertFalse("only 1 turns a switch on", LocalShared.getSplashAdSwitch());
        assertFalse(LocalShared.getPraiseAdSwitch());
        // Nothing starts while the consent dialog is open.
        assertNull(nextStarted());

        consent.findViewById(R.id.confirmBtn).performClick();
        idle(100);
        // Confirming clears first login, so later launches take the other path.
        assertFalse(LocalShared.INSTANCE.getFirstLogin());
        assertEquals(HomeActivity.class.getName(), startedClass());
    }

    @Test
    public void consentCancelClosesTheApp() {
        SplashScreen splash = start(SplashScreen.class);
        // Cancel finishes the screen without starting one and leaves first login set.
        consentOf(splash).findViewById(R.id.cancelBtn).performClick();
        idle(100);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertTrue(LocalShared.INSTANCE.getFirstLogin());
    }

    @Test
    public void consentTextOpensPrivacyPolicy() {
        SplashScreen splash = start(SplashScreen.class);
        consentOf(splash).findViewById(R.id.content).performClick();
        Intent page = nextStarted();
        assertEquals(ShowTxtActivity.class.getName(), page.getComponent().getClassName());
        // The policy page is opened with KEY_TYPE 0.
        assertEquals(0, page.getIntExtra("KEY_TYPE", -1));
    }

    @Test
    public void laterLaunchShowsSplashAdThenGoesHome() throws Exception {
        // With first login cleared no consent dialog is shown.
        LocalShared.INSTANCE.setFirstLogin(false);
        answerAdSwitches(String.format(SWITCHES, 1));
        SplashScreen splash = start(SplashScreen.class);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        idleUntil(() -> container.getChildCount() > 0);
        // The ad is still in the container after 2 s, so Home waits for it.
        idle(2000);
        assertNull("the ad is still on", nextStarted());
        idleUntil(() -> splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), startedClass());
        assertTrue(LocalShared.getSplashAdSwitch());
    }

    @Test
    public void laterLaunchWithSplashSwitchOffGoesHomeAtOnce() throws Exception {
        LocalShared.INSTANCE.setFirstLogin(false);
        // Preset to true, so the fetched value of 2 can be seen to turn it off; the container then
        // stays empty.
        LocalShared.setSplashAdSwitch(true);
        answerAdSwitches(String.format(SWITCHES, 2));
        SplashScreen splash = start(SplashScreen.class);
        idleUntil(() -> splash.isFinishing());
        assertFalse(LocalShared.getSplashAdSwitch());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(HomeActivity.class.getName(), startedClass());
    }
}
