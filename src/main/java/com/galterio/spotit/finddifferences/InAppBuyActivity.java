/*
 * Shows the store screen: the player's gem balance from the shared preference store, price labels
 * in the game font, clickable gem-pack and ad-free layouts, and a pulsing reward-video button.
 * onCreate loads the font and locale-adjusted Resources before initIds wires the views. It then
 * builds the preference store, refreshes the sound flag and purchase state, and fills in the gem
 * count. Every click plays the button sound when sound is on. The back arrow finishes the screen,
 * and the reward button shows a toast that depends on connectivity.
 */
package com.galterio.spotit.finddifferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;

import java.util.Arrays;
import java.util.List;

public class InAppBuyActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = InAppBuyActivity.class.getSimpleName();
    RecyclerView itemsRecyclerView;
    ImageView rewardAdButton;
    ImageView backButton;
    TextView gemsCountText;
    SharedPreferences scorePrefs;
    SharedPreference preference;
    Typeface font;
    Resources resources;
    List<String> productIds = Arrays.asList(
            "full_version",
            "gems10",
            "gems50",
            "gems100"
    );
    LinearLayout gems10Layout;
    LinearLayout gems50Layout;
    LinearLayout gems100Layout;
    LinearLayout adFreeLayout;

    TextView price10Text;
    TextView price50Text;
    TextView price100Text;
    TextView priceAdFreeText;
    int purchaseRequestCode = 10002;

    /**
     * Needs preference to be set, which is why onCreate calls it only after creating the store.
     */
    private void updateGemsCountText() {
        gemsCountText.setText(String.valueOf(preference.getGemsCount(this)));
    }

    private void hideNavigation() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;  // hide nav and status bars

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Must run after setContentView, so the views exist, and after font is loaded, since the font
     * is applied here. Every listener set here is this activity's onClick.
     */
    private void initIds() {
        backButton = findViewById(R.id.iv_back);
        itemsRecyclerView = findViewById(R.id.items_rv);
        rewardAdButton = findViewById(R.id.btn_reward_ad);
        gemsCountText = findViewById(R.id.tv_jems_count);
        gemsCountText.setTypeface(font);
        gems10Layout = findViewById(R.id.gems10);
        gems50Layout = findViewById(R.id.gems50);
        gems100Layout = findViewById(R.id.gems100);
        adFreeLayout = findViewById(R.id.adfree);
        price10Text = findViewById(R.id.txt_price10);
        price10Text.setTypeface(font);
        price50Text = findViewById(R.id.txt_price50);
        price50Text.setTypeface(font);
        price100Text = findViewById(R.id.txt_price100);
        price100Text.setTypeface(font);
        priceAdFreeText = findViewById(R.id.txt_priceAdfree);
        priceAdFreeText.setTypeface(font);

        backButton.setOnClickListener(this);
        gems10Layout.setOnClickListener(this);
        gems50Layout.setOnClickListener(this);
        gems100Layout.setOnClickListener(this);
        adFreeLayout.setOnClickListener(this);
        rewardAdButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (MyConstant.SOUND_SETTING) {
            SoundManager.playSound(1, 1.0f);
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reward_ad:
                showVdo();
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_in_app_buy);
        font = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        // LocaleHelper returns a context for the saved language. Keeping its Resources lets
        // showVdo's toasts use that language's strings.
        resources = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources();
        initIds();
        if (preference == null) {
            preference = new SharedPreference(SharedPreference.PREFS_NAME_AL, SharedPreference.PREFS_KEY_AL);
        }
        MyConstant.SOUND_SETTING = preference.getSettingSound(this);
        // Copies a stored purchase into the shared HomeActivity.isBuy flag.
        if (getBuyChoise() > 0) {
            HomeActivity.isBuy = Boolean.TRUE;
        }
        updateGemsCountText();
        rewardAdButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    public int getBuyChoise() {
        this.scorePrefs = getSharedPreferences("SCORE", 0);
        return this.scorePrefs.getInt("BUY", 0);
    }

    public void setBuyChoise() {
        this.scorePrefs = getSharedPreferences("SCORE", 0);
        SharedPreferences.Editor editor = this.scorePrefs.edit();
        editor.putInt("BUY", 1);
        editor.apply();
    }

    /**
     * With a connection it reports that no video is available; without one it reports the missing
     * connection. Neither branch plays a video.
     */
    private void showVdo() {
        if (isNetworkAvailable()) {
            Toast.makeText(this, resources.getString(R.string.no_video), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, resources.getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
    }

    /**
     * Adds count to the stored balance; for example, 20 stored plus a 50 pack saves 70.
     * gemsCountText is not refreshed by this method.
     */
    public void UpdateGemsOnPurchase(int count) {
        preference.saveGemsCount(this, preference.getGemsCount(this) + count);
    }
}
