/*
 * Shows a quit dialog whose texts follow the language kept by LocaleHelper and whose panel bounces
 * in through MyBounceInterpolator. onCreate finds the views, applies one asset font, wires all
 * three buttons to onClick, relabels them from localized resources and then starts the animation,
 * in that order, because relabeling and animating both need the views it found. Yes finishes this
 * activity, and on Jelly Bean and later the activities below it with the same affinity, then shows
 * the home screen. No just closes the dialog, and the more-apps button is hidden at the end of
 * setup. onResume hides the system bars again each time the activity returns.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SoundManager;

public class Quit_dialogActivity extends AppCompatActivity implements View.OnClickListener {
    Button yesButton;
    Button noButton;
    Button moreButton;
    LinearLayout quitDialogLayout;
    TextView quitText;

    /**
     * Reads strings from the resources of a context set to the saved language, so the labels match
     * that language even if the layout was inflated in another one; the fields assigned in
     * onCreate must exist first.
     */
    private void UpdateLanguageUI() {
        Resources resources = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources();
        this.quitText.setText(resources.getString(R.string.quit_game));
        this.yesButton.setText(resources.getString(R.string.yes));
        this.moreButton.setText(resources.getString(R.string.more_apps));
        this.noButton.setText(resources.getString(R.string.no));
    }

    private void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Re-applied on every resume because the system clears these flags when the user
            // interacts.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Between Honeycomb and Ice Cream Sandwich only low-profile dimming exists; below
            // Honeycomb the bars are left as they are.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    private void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // With 0.2 and 20, at t = 1 the curve gives 1 − e^−5·cos(20) ≈ 1 − 0.0067·0.41 ≈ 0.997, so
        // the bounce has nearly settled by the end.
        animation.setInterpolator(new MyBounceInterpolator(0.2d, 20.0d));
        this.quitDialogLayout.startAnimation(animation);
    }

    /**
     * Wraps the base context through LocaleHelper before the activity uses it, so resources loaded
     * later come in the saved language.
     */
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    public void onClick(View view) {
        // The click sound plays before the id switch, so it also sounds for ids that fall through
        // to default.
        if (MyConstant.SOUND_SETTING) {
            SoundManager.playSound(1, 1.0f);
        }
        switch (view.getId()) {
            case R.id.btn_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Publisher")));
                    return;
                } catch (ActivityNotFoundException e) {
                    // If no app handles market: links, the error is only logged and the dialog
                    // stays open.
                    Log.w("", "Android Market is not installed");
                    return;
                }
            case R.id.btn_no:
                finish();
                return;
            case R.id.btn_yes:
                finish();
                // finishAffinity exists only from Jelly Bean; on older devices only this activity
                // is finished.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                // A MAIN intent with the HOME category brings up the launcher rather than another
                // screen of this app.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // The launcher opens in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quit_dialog);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        this.quitDialogLayout = findViewById(R.id.quit_dialog);
        this.quitText = findViewById(R.id.txt_dia);
        this.quitText.setTypeface(typeface);
        this.yesButton = findViewById(R.id.btn_yes);
        this.yesButton.setTypeface(typeface);
        this.noButton = findViewById(R.id.btn_no);
        this.noButton.setTypeface(typeface);
        this.moreButton = findViewById(R.id.btn_more);
        this.moreButton.setTypeface(typeface);
        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        UpdateLanguageUI();
        startAnimation();
      // Hidden after its listener is set, so only yes and no show; making it visible again
      // restores the store search on click.
      this.moreButton.setVisibility(View.GONE);
    }

    public void onResume() {
        super.onResume();
        hideNavigation();
    }
}
