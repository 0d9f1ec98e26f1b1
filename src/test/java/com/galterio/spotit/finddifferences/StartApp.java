/*
 * Resolves the launcher activity from the manifest and loops: launch builds and sets up each
 * activity from its intent, and followFrom polls for the next intent the app starts, confirming
 * the consent dialog if it appears. The loop ends at Home, after ten steps, or when nothing starts
 * in time. Each screen and the dialog are drawn to PNGs numbered by the shot counter, so the files
 * sort in the order taken. idle moves the main looper's clock, which lets the app's delayed tasks
 * run.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galnero.fault.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as a device would (the README's start command): the launcher activity from the
 * manifest, storage permissions granted, the consent dialog confirmed, then each activity the app
 * starts, until Home shows. Saves a picture of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Pre-incremented in save, so the first file is numbered 01.
     */
    private int shot;

    @Test
    public void startsAndReachesHome() throws IOException {
        // With the Choreographer paused, frame callbacks run only as idle advances the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; without a launcher activity for this package the list is
        // empty and the get throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reuses the launcher intent, so the first activity still sees ACTION_MAIN and the
        // launcher category.
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = null;
        // At most ten hops; a null intent means followFrom saw nothing start within its wait.
        for (int step = 0; step < 10 && intent != null; step++) {
            activity = launch(intent);
            if (activity instanceof HomeActivity) {
                break;
            }
            intent = followFrom(activity);
        }
        // If the loop stops short of Home, activity is the last one launched, so its picture is
        // still saved before the assertion fails.
        idle(1000);
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        assertEquals(HomeActivity.class, activity.getClass());
    }

    private Activity launch(Intent intent) throws IOException {
        try {
            // The intent's class name is loaded and checked to be an Activity; a bad name is
            // rethrown as IOException, which the test already declares.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** Waits for the next activity the app starts, confirming the consent dialog on the way. */
    private Intent followFrom(Activity activity) throws IOException {
        // 500 polls with 20 ms idles give each hop about 10 s of looper time.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The screen is saved just before leaving it, so the picture shows its final
                // state.
                save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                return next;
            }
            // Only a FragmentActivity can hold the consent fragment; any other screen gets null.
            DialogFragment consent = activity instanceof FragmentActivity ? (DialogFragment)
                    ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment") : null;
            Dialog dialog = consent == null ? null : consent.getDialog();
            if (dialog != null && dialog.isShowing()) {
                // Lets the dialog finish appearing before it is drawn; the confirm click then lets
                // the app move on to its next activity.
                idle(500);
                save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                save(dialog.getWindow().getDecorView(), "consent");
                dialog.findViewById(R.id.confirmBtn).performClick();
            }
            idle(20);
        }
        return null;
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock by the given time and runs the tasks that fall
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void save(View view, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Math.max(1, ...) because createBitmap rejects a zero width or height, which a view not
        // yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Gives names like 03-HomeActivity.png: the two-digit counter, then the screen name.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
