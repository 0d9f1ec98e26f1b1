/*
 * Shows a rate prompt that bounces in and, 1.7 seconds later, pulses the yes button. Yes stores 1
 * through the shared preference and opens this package's store page, never stores 1 and closes,
 * and later just closes. The preference object is a static field created on the first onCreate and
 * used by onClick, so clicks depend on onCreate having run in this process.
 */
package com.galterio.spotit.finddifferences;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.SharedPreference;

public class  RateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one instance is shared by every RateActivity in the process; onCreate builds it
     * lazily with the PREFS_NAME_NS name and key.
     */
    public static SharedPreference sharedPreference_never;
    Button yesButton;
    Button laterButton;
    Button neverButton;
    LinearLayout rateLayout;

    private void UpdateLanguageUI() {
        Resources resources = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources();
        this.laterButton.setText(resources.getString(R.string.later));
        this.yesButton.setText(resources.getString(R.string.yes));
        this.neverButton.setText(resources.getString(R.string.never));
    }

    private void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * The pulse is posted 1700 ms after the bounce starts and lasts 800 ms; the posted task is not
     * removed when the activity finishes.
     */
    public void StartAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.setInterpolator(new MyBounceInterpolator(0.2d, 20.0d));
        this.rateLayout.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(RateActivity.this, R.anim.zoomin_zoomout_coloringbook);
                animation.setDuration(800);
                RateActivity.this.yesButton.startAnimation(animation);
            }
        }, 1700);
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.yes) {
            // The value is saved before the store is opened, so it persists even if no store app
            // handles the link.
            sharedPreference_never.save(this, 1);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galterio.spotit.finddifferences"));
            // finish only schedules the close, so the startActivity below still launches the store
            // page; a missing store is only logged.
            finish();
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("", "Android Market is not installed");
            }
        } else if (view.getId() == R.id.later || view.getId() == R.id.never) {
            // Later and never both close; only never writes the preference, so later leaves the
            // stored value unchanged.
            if (view.getId() == R.id.never) {
                sharedPreference_never.save(this, 1);
            }
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rate);
        // Only the first onCreate in the process creates it; later instances reuse the same
        // object.
        if (sharedPreference_never == null) {
            sharedPreference_never = new SharedPreference(SharedPreference.PREFS_NAME_NS, SharedPreference.PREFS_KEY_NS);
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        this.rateLayout = findViewById(R.id.rateDialog);
        this.yesButton = findViewById(R.id.yes);
        this.yesButton.setTypeface(typeface);
        // UpdateLanguageUI below replaces this text with the string from the saved language's
        // resources.
        this.yesButton.setText(R.string.yes);
        this.laterButton = findViewById(R.id.later);
        this.laterButton.setTypeface(typeface);
        this.neverButton = findViewById(R.id.never);
        this.neverButton.setTypeface(typeface);
        this.yesButton.setOnClickListener(this);
        this.laterButton.setOnClickListener(this);
        this.neverButton.setOnClickListener(this);
        UpdateLanguageUI();
        StartAnimation();
    }

    public void onResume() {
        super.onResume();
        hideNavigation();
    }
}
