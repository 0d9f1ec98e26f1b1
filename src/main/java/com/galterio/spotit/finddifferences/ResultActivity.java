/*
 * Shows the end-of-round screen and moves play on from there. onCreate starts a rotating ray at
 * once and, after 1200 ms, reveals the result panel and buttons with a sound and a bounce. The
 * play button resets the round state kept in static fields of PlayActivity and MyPlayConstant,
 * advances MyConstant.S_IMAGE_ID through LoadNextImage, and finishes; replay resets without
 * advancing; the list button opens ImagesActivity. All state passes between screens through these
 * static fields, so the reset and the id change must happen before finish.
 */
package com.galterio.spotit.finddifferences;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.ImageStorage;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.MyPlayConstant;
import com.galterio.spotit.finddifferences.utility.SoundManager;

public class  ResultActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "ResultActivity";
    ImageView imageListButton;
    LinearLayout resultLayout;
    ImageView playButton;
    ImageView replayButton;
    ImageView diamondRayImage;
    LinearLayout buttonLayout;
    /**
     * Stays empty until UpdateLanguageUI fills it in onCreate; LoadNextImage shows it in a toast.
     */
    String downloadImagesMessage = "";

    private void LoadNextImage() {
        // i is the next id. Below 10 the id advances without checks, so S_IMAGE_ID 5 becomes 6.
        // From 10 on, both s_(i+1).png and s_(i+1)_d.png must exist, so S_IMAGE_ID 9 checks
        // s_11.png and s_11_d.png; if either is missing, the toast shows, ImagesActivity opens and
        // the id stays.
        int i = MyConstant.S_IMAGE_ID + 1;
        if (i >= 10) {
            if (!ImageStorage.checkifImageExists(this, "s_" + (i + 1) + ".png") || !ImageStorage.checkifImageExists(this, "s_" + (i + 1) + "_d.png")) {
                Toast.makeText(this, this.downloadImagesMessage, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ImagesActivity.class));
            } else if (HomeActivity.isBuy) {
                MyConstant.S_IMAGE_ID++;
            } else if (i <= 69) {
                MyConstant.S_IMAGE_ID++;
                MyPlayConstant.HintCount = 2;
            } else {
                MyConstant.S_IMAGE_ID++;
                startActivity(new Intent(this, HomeActivity.class));
            }
        } else {
            MyConstant.S_IMAGE_ID++;
        }
    }

    /**
     * Hides all twenty marker views and resets the progress image, the ten found flags, score,
     * hints and lives. Any exception, such as a null static view of PlayActivity, silently ends
     * the reset at that line and leaves the later fields unchanged.
     */
    private void ResetView() {
        try {
            PlayActivity.correctPoint1View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint2View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint3View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint4View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint5View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint6View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint7View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint8View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint9View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint10View.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint1DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint2DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint3DiffView.setVisibility(View.INVISIBLE);

            PlayActivity.correctPoint4DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint5DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint6DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint7DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint8DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint9DiffView.setVisibility(View.INVISIBLE);
            PlayActivity.correctPoint10DiffView.setVisibility(View.INVISIBLE);

            // Progress image goes back to the first entry of progressImages.
            PlayActivity.progressScoreView.setImageResource(PlayActivity.progressImages[0]);
            MyPlayConstant.correct1 = false;
            MyPlayConstant.correct2 = false;
            MyPlayConstant.correct3 = false;
            MyPlayConstant.correct4 = false;
            MyPlayConstant.correct5 = false;
            MyPlayConstant.correct6 = false;
            MyPlayConstant.correct7 = false;
            MyPlayConstant.correct8 = false;
            MyPlayConstant.correct9 = false;
            MyPlayConstant.correct10= false;
            MyPlayConstant.score = 0;
            // Each round restarts with 2 hints and 3 lives.
            MyPlayConstant.HintCount = 2;
            PlayActivity.lifeCount = 3;
        } catch (Exception e) {

        }
    }

    private void UpdateLanguageUI() {
        // Looks the message up in the saved language's resources rather than in the activity's
        // own.
        this.downloadImagesMessage = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources().getString(R.string.download_images);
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

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    /**
     * super finishes this screen, then the picture list opens in its place.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ImagesActivity.class));
    }

    public void onClick(View view) {
        if (MyConstant.SOUND_SETTING) {
            SoundManager.playSound(1, 1.0f);
        }
        int id = view.getId();
        // Play and replay reset the state and finish, back to the play screen under this one,
        // which loads S_IMAGE_ID again; the list button opens the picture list.
        if (id != R.id.iv_imglist) {
            if (id == R.id.iv_play) {
                ResetView();

                // Index 99 is the last one advanced from; past it the picture list opens.
                if (MyConstant.S_IMAGE_ID + 1 < 100) {
                    LoadNextImage();
                } else {
                    startActivity(new Intent(this, ImagesActivity.class));
                }
            } else if (id == R.id.iv_replay) {
                ResetView();
            }
            // Play and replay both close this screen even when LoadNextImage or the check above
            // started another activity.
            finish();
            return;
        }
        startActivity(new Intent(this, ImagesActivity.class));
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        this.imageListButton = findViewById(R.id.iv_imglist);
        this.playButton = findViewById(R.id.iv_play);
        this.replayButton = findViewById(R.id.iv_replay);
        this.buttonLayout = findViewById(R.id.btn_lay);
        this.diamondRayImage = findViewById(R.id.iv_dimond_ray);
        this.resultLayout = findViewById(R.id.result_layout);
        this.imageListButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        // The ray rotation starts at once, while the panel stays hidden until the delayed task
        // below runs.
        this.diamondRayImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.img_rotate));
        UpdateLanguageUI();
        // After 1200 ms the panel and buttons appear, sound 6 plays if enabled, and startAnimation
        // runs, so the play button pulse begins about 2900 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
               ResultActivity.this.resultLayout.setVisibility(View.VISIBLE);
                if (MyConstant.SOUND_SETTING) {
                    SoundManager.playSound(6, 1.0f);
                }
               ResultActivity.this.buttonLayout.setVisibility(View.VISIBLE);
               ResultActivity.this.startAnimation();
            }
        }, 1200);
    }

    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    /**
     * Bounces the result panel, then posts an 800 ms pulse on the play button 1700 ms later.
     */
    public void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.setInterpolator(new MyBounceInterpolator(0.2d, 20.0d));
        this.resultLayout.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(ResultActivity.this, R.anim.zoomin_zoomout_coloringbook);
                animation.setDuration(800);
                ResultActivity.this.playButton.startAnimation(animation);
            }
        }, 1700);
    }
}
