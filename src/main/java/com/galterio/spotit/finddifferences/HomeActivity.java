/*
 * Runs the game's home screen. onCreate lays out the menu buttons, sends all their clicks to one
 * handler, starts two looping button animations, and sets up the shared preference stores, sound
 * settings and background music. On first launch it also shows an age dialog. Clicks in onClick
 * open the game, level, settings, rate, purchase and quit screens, or an external social page.
 * Music and the local broadcast receiver follow the lifecycle: onResume starts music and registers
 * the receiver, onPause pauses music and unregisters it, and onDestroy releases the player.
 * Purchase state is kept in the "SCORE" preferences under "BUY" and copied into the static isBuy
 * flag.
 */
package com.galterio.spotit.finddifferences;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.util.NotificationUtils;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.MyMediaPlayer;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;

import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared across screens. It starts false in the static block, and the shown code only ever
     * sets it to true, when "BUY" in "SCORE" is above 0.
     */
    public static Boolean isBuy;
    /**
     * Static stores created by the first onCreate that finds them null, then reused by every later
     * instance in the same process.
     */
    public static SharedPreference sharedPreference_isShowNewApp;
    public static SharedPreference sharedPreference_never;
    public static final String TAG = HomeActivity.class.getSimpleName();
    public Animation btn_animdown;
    public Animation btn_animup;
    protected ImageView adFreeButton;
    private ImageView backButton;
    private Intent intent;
    public Boolean isProblem = false;
    /**
     * Set when the rate screen is launched; nothing in this class sets it back to false.
     */
    public boolean isRateDialogShow = false;
    private ImageView facebookButton;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Locale myLocale;
    private Animation oddBtnAnim;
    ImageView oddGameButton;
    ImageView playButton;
    private ImageView moreAppsButton;
    private ImageView rateUsButton;
    private ImageView settingsButton;
    private ImageView shareButton;
    private Animation zoomInOutAnim;
    SharedPreferences scorePrefs;
    /**
     * Recomputed from MyConstant.MUSIC_SETTING on every startMainMusic call, so a change in
     * settings takes effect at the next resume.
     */
    boolean musicMuted;
    /**
     * Null until initializeMusic runs, and it stays null if creation throws; every use below
     * checks for null first.
     */
    MediaPlayer mainMusicPlayer;
    MyMediaPlayer soundPlayer;
    /**
     * Instance field, so each new HomeActivity builds it in onCreate. showFirstTimeDialog depends
     * on it already being set.
     */
    SharedPreference preference;

    static {
        isBuy = Boolean.valueOf(false);
    }

    /**
     * Called from onCreate, which always runs before onResume, so the receiver exists by the time
     * onResume registers it. A stored purchase switches isBuy to true here; this method never sets
     * it back.
     */
    private void initialize() {
        setReceiverForPushNotification();
        if (getBuyChoise() > 0) {
            isBuy = Boolean.valueOf(true);
        }
        AdManager manager = new AdManager(this);
        manager.start();
    }

    /**
     * Shows a dialog that cannot be cancelled, but only while the stored first-time flag is set.
     * Picking a radio button writes that age into the static MyConstant.val_age. The confirm
     * button accepts only when one of the three buttons is checked; it then clears the first-time
     * flag and saves the age, so the dialog does not return on later launches. With nothing
     * checked, it shows a centred toast, plays the wrong-answer sound and stays open.
     */
    private void showFirstTimeDialog() {
        Typeface fontBaloo = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");

        if (preference.getSettingFirstTime(HomeActivity.this)) {
            final Dialog firstTimeDialog = new Dialog(HomeActivity.this);
            firstTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            firstTimeDialog.setCancelable(false);
            firstTimeDialog.setContentView(R.layout.first_time_dialog);
            TextView title = firstTimeDialog.findViewById(R.id.title);
            title.setTypeface(fontBaloo);
            TextView desc = firstTimeDialog.findViewById(R.id.desc);
            desc.setTypeface(fontBaloo);
            TextView link = firstTimeDialog.findViewById(R.id.link);
            link.setTypeface(fontBaloo);
            TextView link1 = firstTimeDialog.findViewById(R.id.link1);
            link1.setTypeface(fontBaloo);
            TextView desc1 = firstTimeDialog.findViewById(R.id.desc1);
            desc1.setTypeface(fontBaloo);
            TextView age_title = firstTimeDialog.findViewById(R.id.age_title);
            age_title.setTypeface(fontBaloo);
            final RadioButton toddler = firstTimeDialog.findViewById(R.id.toddler);
            toddler.setTypeface(fontBaloo);
            final RadioButton kid = firstTimeDialog.findViewById(R.id.kid);
            kid.setTypeface(fontBaloo);
            final RadioButton adult = firstTimeDialog.findViewById(R.id.adult);
            adult.setTypeface(fontBaloo);
            final Button dialogButtonYes = firstTimeDialog.findViewById(R.id.dialogbtn_yes);
            dialogButtonYes.setTypeface(fontBaloo);

            RadioGroup age = firstTimeDialog.findViewById(R.id.age);
            age.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    soundPlayer.playSound(R.raw.button_click);
                    // Any other id returns and keeps the previous val_age.
                    if (checkedId == R.id.adult) {
                        MyConstant.val_age = MyConstant.AGE_ADULT;
                    } else if (checkedId == R.id.kid) {
                        MyConstant.val_age = MyConstant.AGE_KID;
                    } else if (checkedId == R.id.toddler) {
                        MyConstant.val_age = MyConstant.AGE_TODDLER;
                    } else {
                        return;
                    }
                }
            });
            link1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://galterio.example/privacy-policy/"));
                    startActivity(viewIntent);
                }
            });

            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    soundPlayer.playSound(R.raw.button_click);
                    // The check reads the buttons themselves, because val_age alone does not show
                    // whether the user picked anything in this dialog.
                    if (toddler.isChecked() || kid.isChecked() || adult.isChecked()) {
                        firstTimeDialog.dismiss();
                        preference.saveSettingFirstTime(HomeActivity.this, false);
                        preference.saveSettingAge(HomeActivity.this, MyConstant.val_age);
                        return;
                    }
                    Toast toast = Toast.makeText(HomeActivity.this.getApplicationContext(), "Please select age!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    soundPlayer.playSound(R.raw.wrong);
                }
            });
            firstTimeDialog.show();
        }
    }

    private void updateLanguageUi() {
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    /**
     * Opens the page in the installed Facebook app through the app's own URI scheme, and otherwise
     * in a browser at the web address. Any exception from startActivity, such as no app handling
     * the URI, is swallowed, so the click then does nothing.
     */
    private void openFacebookUrl() {
        try {
            if (isPackageExisted(this, "com.facebook.katana")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/kidsgamespage")));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks system UI flags by API level. From API 14 it hides the navigation and status bars in
     * immersive mode. On API 11 to 13 it only dims them with low profile. Below API 11 it returns
     * without touching the window.
     */
    private void hideNavigation() {
        View decorView;
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decorView = getWindow().getDecorView();
            flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;  // hide nav and status bars
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        } else {
            decorView = getWindow().getDecorView();
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Any exception here is swallowed and can leave mainMusicPlayer null; startMainMusic,
     * pauseMainMusic and onDestroy all check for null before using it.
     */
    private void initializeMusic() {
        try {
            mainMusicPlayer = MediaPlayer.create(this, R.raw.music);
            mainMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mainMusicPlayer.prepare();
        } catch (Exception e) {
        }
    }

    /**
     * Starts looping playback only when a player exists, is not already playing and music is
     * enabled. A second call therefore does not restart the track.
     */
    public void startMainMusic() {
        musicMuted = !MyConstant.MUSIC_SETTING;
        if (mainMusicPlayer != null && !mainMusicPlayer.isPlaying() && !musicMuted) {
            mainMusicPlayer.setLooping(true);
            mainMusicPlayer.start();
        }
    }

    /**
     * Pauses rather than stops, so the next startMainMusic resumes the track from the same
     * position.
     */
    public void pauseMainMusic() {
        if (mainMusicPlayer != null && mainMusicPlayer.isPlaying()) {
            mainMusicPlayer.pause();
        }
    }

    /**
     * Only creates the receiver object. Registration happens in onResume and removal in onPause,
     * so the receiver must exist before the first resume.
     */
    private void setReceiverForPushNotification() {
        this.mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    return;
                }
                if (intent.getAction().equals("pushNotification")) {
                    intent.getStringExtra("message");
                }
            }
        };
    }

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Marks isRateDialogShow, plays the prompt sound when sound is on, and leaves the rating UI to
     * RateActivity.
     */
    private void showRateAppDialog() {
        System.out.println("intValue:: showRateAppDialog");
        this.isRateDialogShow = true;
        if (MyConstant.SOUND_SETTING) {
            this.soundPlayer.playSound(R.raw.please);
        }
        startActivity(new Intent(this, RateActivity.class));
    }

    public static boolean isPackageExisted(Context c, String targetPackage) {
        try {
            // Only the NameNotFoundException outcome is used, to mean "not installed".
            c.getPackageManager().getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reads "BUY" from the private "SCORE" preferences (mode 0 is MODE_PRIVATE) and returns 0 when
     * it was never saved. setBuyChoise writes 1.
     */
    public int getBuyChoise() {
        this.scorePrefs = getSharedPreferences("SCORE", 0);
        return this.scorePrefs.getInt("BUY", 0);
    }

    /**
     * Reads the integer "CODE" from the same "SCORE" file, or 0 when it is absent; setPromoteCode
     * writes it.
     */
    public int getPromoteCode() {
        this.scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return this.scorePrefs.getInt("CODE", 0);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Quit_dialogActivity.class));
    }

    @Override
    public void onClick(View v) {
        // More apps has no screen, so its click does nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;

            case R.id.btn_odd_game:
                startActivity(new Intent(this, LevelsActivity.class));
                return;
            case R.id.btn_play:
                startActivity(new Intent(this, ImagesActivity.class));
                return;
            case R.id.settings:
                startActivity(new Intent(this, com.galnero.fault.activity.SettingActivity.class));
                return;
            case R.id.facebook:
                openFacebookUrl();
                return;
            case R.id.rateus:
                showRateAppDialog();
                return;
            case R.id.adfree:
                startActivity(new Intent(this, InAppBuyActivity.class));
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // On a fresh instance mainMusicPlayer is still null here, because initializeMusic runs
        // later, so this call does nothing. Music actually starts from onResume.
        startMainMusic();
        this.playButton = findViewById(R.id.btn_play);
        this.oddGameButton = findViewById(R.id.btn_odd_game);
        this.backButton = findViewById(R.id.back);
        this.facebookButton = findViewById(R.id.facebook);
        this.adFreeButton = findViewById(R.id.adfree);
        this.moreAppsButton = findViewById(R.id.moreapp);
        this.rateUsButton = findViewById(R.id.rateus);
        this.settingsButton = findViewById(R.id.settings);
        this.playButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.adFreeButton.setOnClickListener(this);
        this.moreAppsButton.setOnClickListener(this);
        this.rateUsButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.oddGameButton.setOnClickListener(this);
        this.zoomInOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out);
        this.playButton.startAnimation(this.zoomInOutAnim);
        this.btn_animup = AnimationUtils.loadAnimation(this, R.anim.ood_up);
        this.btn_animdown = AnimationUtils.loadAnimation(this, R.anim.odd_down);
        this.oddGameButton.startAnimation(this.btn_animup);
        // The up and down animations each start the other when they end, so the odd-game button
        // keeps bobbing for as long as the screen lives.
        this.btn_animup.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                HomeActivity.this.oddGameButton.startAnimation(HomeActivity.this.btn_animdown);
            }
        });
        this.btn_animdown.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                HomeActivity.this.oddGameButton.startAnimation(HomeActivity.this.btn_animup);
            }
        });
        initialize();
        // These stores must exist before the sound settings are read and before
        // showFirstTimeDialog, which reads and writes preference.
        if (preference == null) {
            preference = new SharedPreference(SharedPreference.PREFS_NAME_AL, SharedPreference.PREFS_KEY_AL);
        }
        if (sharedPreference_never == null) {
            sharedPreference_never = new SharedPreference(SharedPreference.PREFS_NAME_NS, SharedPreference.PREFS_KEY_NS);
        }
        if (sharedPreference_isShowNewApp == null) {
            sharedPreference_isShowNewApp = new SharedPreference(SharedPreference.PREFS_NAME_ISSHOWNEWAPP, SharedPreference.PREFS_KEY_ISSHOWNEWAPP);
        }
        // Created before showFirstTimeDialog, whose listeners play click sounds through it.
        this.soundPlayer = new MyMediaPlayer(this);
        // Copied into static MyConstant flags that the store and levels screens also read.
        MyConstant.SOUND_SETTING = preference.getSettingSound(this);
        MyConstant.MUSIC_SETTING = preference.getSettingMusic(this);
        SoundManager.getInstance();
        SoundManager.initSounds(this);
        SoundManager.loadSounds();
        initializeMusic();
        // Reads the stored counter and writes it back one higher on each onCreate; a saved 4
        // becomes 5.
        int savedValue = preference.getValue(this);
        preference.save(this, savedValue + 1);
        // Runs last, after preference and soundPlayer both exist.
        showFirstTimeDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMainMusic();
        // LocalBroadcastManager removes every filter registered for this receiver, which covers
        // both actions added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mRegistrationBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        this.soundPlayer.StopMp();
        if (mainMusicPlayer != null) {
            // Released here because the player is created once per instance in onCreate and is not
            // rebuilt on resume.
            mainMusicPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        startMainMusic();
        // The same receiver is registered for both actions each resume; onPause unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Clears pending notifications each time the home screen comes to the front.
        NotificationUtils.clearNotifications(getApplicationContext());
        // Reapplied on every resume, because the system can show the bars again while another
        // screen is in front.
        hideNavigation();
    }

    /**
     * Saves c under "CODE" with apply, which writes in the background; getPromoteCode reads it
     * back.
     */
    public void setPromoteCode(int c) {
        this.scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.scorePrefs.edit();
        editor.putInt("CODE", c);
        editor.apply();
    }

    /**
     * Records the purchase as 1 under "BUY". getBuyChoise then returns 1, so the next initialize
     * sets isBuy.
     */
    public void setBuyChoise() {
        this.scorePrefs = getSharedPreferences("SCORE", 0);
        SharedPreferences.Editor editor = this.scorePrefs.edit();
        editor.putInt("BUY", 1);
        editor.apply();
    }
}
