/*
 * Robolectric tests of HomeActivity: the first-run age dialog, the buttons and back key with each
 * started class read from the shadow application, and the local broadcast receiver and music
 * player across lifecycle steps. The media tests give every source a default MediaInfo so the
 * shadow player can prepare it and the music can start.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class HomeActivityTest extends AppTestBase {
    @Test
    public void firstRunAgeDialogNeedsAnAgeThenSavesIt() {
        HomeActivity home = start(HomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so an age must be chosen; yes without one only toasts
        // and leaves it showing.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialogbtn_yes).performClick();
        assertEquals("Please select age!!", latestToast());
        assertTrue(dialog.isShowing());
        // Picking the kid option and then yes closes it; the first-run flag turns false and the
        // stored age is 2.
        dialog.findViewById(R.id.kid).performClick();
        dialog.findViewById(R.id.dialogbtn_yes).performClick();
        assertFalse(dialog.isShowing());
        SharedPreference pref = new SharedPreference("pref_name", "pref_key");
        assertFalse(pref.getSettingFirstTime(home));
        assertEquals(2, pref.getSettingAge(home));
    }

    @Test
    public void buttonsAndBackKeyOpenTheirScreensWhileMusicLoops() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        HomeActivity home = start(HomeActivity.class);
        assertTrue(home.mainMusicPlayer.isLooping() && home.mainMusicPlayer.isPlaying());
        // Buttons and screens pair by index; startedClass consumes the intent each click starts,
        // so the next check begins with an empty queue.
        int[] buttons = {R.id.btn_play, R.id.btn_odd_game, R.id.settings, R.id.back, R.id.rateus, R.id.adfree};
        Class<?>[] screens = {ImagesActivity.class, LevelsActivity.class,
                com.galnero.fault.activity.SettingActivity.class, Quit_dialogActivity.class,
                RateActivity.class, InAppBuyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }
        // The social button starts a VIEW intent for a web page rather than an activity of the
        // app.
        home.findViewById(R.id.facebook).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/kidsgamespage", page.getDataString());
        // A full back press, down then up, opens the quit screen just as the back button does.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Quit_dialogActivity.class.getName(), startedClass());
    }

    @Test
    public void pushReceiverListensOnlyWhileResumedAndMusicIsReleasedWithTheScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A fresh manager: the singleton keeps the receivers of screens other tests left open.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home.get());
        Intent push = new Intent("pushNotification");
        // sendBroadcast returns whether any receiver matched, so true means Home's receiver is
        // registered.
        assertTrue(broadcasts.sendBroadcast(push));
        // Pausing unregisters it, and resuming registers it again.
        home.pause();
        assertFalse(broadcasts.sendBroadcast(push));
        home.resume();
        assertTrue(broadcasts.sendBroadcast(push));
        // After destroy no receiver remains and the music player is in the END state, meaning it
        // was released.
        home.pause().stop().destroy();
        assertFalse(broadcasts.sendBroadcast(push));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.get().mainMusicPlayer).getState());
    }
}
