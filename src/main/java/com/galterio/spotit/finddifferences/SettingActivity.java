/*
 * Shows the settings panel: two switches for music and sound, and arrows that cycle the language.
 * Each switch writes its value both to a static flag in MyConstant and to the SharedPreference
 * object; SOUND_SETTING also gates the click sounds here. The arrows step languageIndex through
 * languageCodes with wraparound, pass the code to LocaleHelper, then relabel the texts from that
 * language's resources. onCreate seeds the index from the saved language and loads the stored
 * switch states before attaching listeners.
 */
package com.galterio.spotit.finddifferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;

import java.util.Arrays;
import java.util.Locale;

public class  SettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it outlives the activity, but each onCreate resets it from the saved language; it
     * stays within 0 to languageCodes.length − 1.
     */
    static int languageIndex = 0;
    ImageView closeButton;
    ImageView prevLanguageButton;
    ImageView nextLanguageButton;
    LinearLayout settingsLayout;
    Switch musicSwitch;
    Switch soundSwitch;
    TextView musicText;
    TextView soundText;
    /**
     * The order here is the order the arrows cycle through.
     */
    String[] languageCodes = {"en", "es", "pt", "it", "de", "fr"};
    public SharedPreference settingSp;
    TextView titleText;
    private Locale myLocale;
    TextView languageLabel;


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
     * Reading into MyConstant as well as into the switch keeps the global flag equal to the stored
     * value when the screen opens.
     */
    private void setvalueMusic() {
        MyConstant.MUSIC_SETTING = this.settingSp.getSettingMusic(this);
        this.musicSwitch.setChecked(MyConstant.MUSIC_SETTING);
    }

    private void setvalueSound() {
        MyConstant.SOUND_SETTING = this.settingSp.getSettingSound(this);
        this.soundSwitch.setChecked(MyConstant.SOUND_SETTING);
    }

    /**
     * Uses the resources of a context set to the given code, so the labels change without
     * recreating the activity.
     */
    public void SetAllText(String language) {
        Resources resources = LocaleHelper.setLocale(this, language).getResources();
        this.languageLabel.setText(resources.getString(R.string.lang));
        this.titleText.setText(resources.getString(R.string.settings));
        this.musicText.setText(resources.getString(R.string.music));
        this.soundText.setText(resources.getString(R.string.sound));
    }

    public void StartAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.setInterpolator(new MyBounceInterpolator(0.2d, 20.0d));
        this.settingsLayout.startAnimation(animation);
    }

    /**
     * Labels are set from the language LocaleHelper reports after setting it, not directly from
     * the argument.
     */
    public void applyLanguage(String language) {
        LocaleHelper.setLocale(this, language);
        SetAllText(LocaleHelper.getLanguage(this));
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The click sound checks the flag before it changes, so switching sound off still plays
        // the click and switching it on does not.
        if (MyConstant.SOUND_SETTING) {
            SoundManager.playSound(1, 1.0f);
        }
        switch (compoundButton.getId()) {
            case R.id.switch_music:
                MyConstant.MUSIC_SETTING = this.musicSwitch.isChecked();
                this.settingSp.saveSettingMusic(this, MyConstant.MUSIC_SETTING);
                return;
            case R.id.switch_sound:
                MyConstant.SOUND_SETTING = this.soundSwitch.isChecked();
                this.settingSp.saveSettingSound(this, MyConstant.SOUND_SETTING);
                return;
            default:
                return;
        }
    }

    public void onClick(View view) {
        String language;
        Log.d("SettingActivity", "index : " + languageIndex);
        if (MyConstant.SOUND_SETTING) {
            SoundManager.playSound(1, 1.0f);
        }
        int id = view.getId();
        // Close finishes. Next and prev wrap around, so next at index 5 gives 0 (en) and prev at 0
        // gives 5 (fr); other ids return with nothing changed.
        if (id != R.id.close) {
            if (id == R.id.iv_next_lang) {
                if (languageIndex < this.languageCodes.length - 1) {
                    languageIndex++;
                    language = this.languageCodes[languageIndex];
                } else {
                    languageIndex = 0;
                    language = this.languageCodes[0];
                }
            } else if (id != R.id.iv_prev_lang) {
                return;
            } else {
                if (languageIndex == 0) {
                    languageIndex = this.languageCodes.length - 1;
                    language = this.languageCodes[languageIndex];
                } else {
                    languageIndex--;
                    language = this.languageCodes[languageIndex];
                }
            }
            applyLanguage(language);
            return;
        }
        finish();
    }

    public void onCreate(Bundle bundle) {
        // The window feature and flags are set before super.onCreate and setContentView; a
        // no-title request after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        String language = LocaleHelper.getLanguage(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        // the code list is not sorted, so look the language up linearly
        int index = Arrays.asList(this.languageCodes).indexOf(language);
        // A code missing from the list gives −1, which falls back to index 0, the first code.
        languageIndex = index < 0 ? 0 : index;
        // The panel that StartAnimation animates has the result_layout id in this layout.
        this.settingsLayout = findViewById(R.id.result_layout);
        this.titleText = findViewById(R.id.textView);
        this.titleText.setTypeface(typeface);
        this.titleText.setText(R.string.settings);
        this.musicText = findViewById(R.id.tv_music);
        this.musicText.setTypeface(typeface);
        this.musicText.setText(R.string.music);
        this.soundText = findViewById(R.id.tv_sound);
        this.soundText.setTypeface(typeface);
        this.soundText.setText(R.string.sound);
        this.musicSwitch = findViewById(R.id.switch_music);
        this.soundSwitch = findViewById(R.id.switch_sound);
        this.closeButton = findViewById(R.id.close);
        this.prevLanguageButton = findViewById(R.id.iv_prev_lang);
        this.nextLanguageButton = findViewById(R.id.iv_next_lang);
        this.languageLabel = findViewById(R.id.tv_lang);
        this.languageLabel.setTypeface(typeface);
        this.languageLabel.setText(R.string.lang);
        // One preference object, built with the sound name and key, serves the reads and writes
        // for both music and sound.
        if (this.settingSp == null) {
            this.settingSp = new SharedPreference(SharedPreference.PREF_NAME_SOUND, SharedPreference.PREF_KEY_SOUND);
        }
        // Loaded before the listeners below are set, so setChecked here does not fire
        // onCheckedChanged, save the value back or play the click.
        setvalueSound();
        setvalueMusic();
        StartAnimation();
        this.closeButton.setOnClickListener(this);
        this.prevLanguageButton.setOnClickListener(this);
        this.nextLanguageButton.setOnClickListener(this);
        this.musicSwitch.setOnCheckedChangeListener(this);
        this.soundSwitch.setOnCheckedChangeListener(this);
    }

    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    /**
     * Stores the code as given; nothing here checks it against languageCodes.
     */
    public void saveLocale(String language) {
        // Writes "Language" to "CommonPrefs" in private mode; commit writes synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("Language", language);
        editor.commit();
    }
}
