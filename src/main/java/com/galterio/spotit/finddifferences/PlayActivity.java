/*
 * Runs one round of a spot-the-difference game on two images, the picture and its altered copy.
 * Point rectangles are parsed from an XML asset and checked against each tap. A found point is
 * circled on both images, and ten finds open the result screen. Lives, hints and gems are tracked
 * in static fields and in MyPlayConstant, so other screens and later rounds see the same values.
 * In onCreate the XML is parsed before getImages reads it, init finds the views before anything
 * draws, and ResetAllPointView runs after getImages. onResume reloads the images, and a banner ad
 * and a reward video ad are handled through the ad SDK.
 */
package com.galterio.spotit.finddifferences;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galnero.fault.R;
import com.galnero.fault.utils.LocalShared;
import com.galnero.fault.utils.TTAdManagerHolder;
import com.galterio.spotit.finddifferences.model.ImageModel;
import com.galterio.spotit.finddifferences.model.PointData;
import com.galterio.spotit.finddifferences.model.SavedImageData;
import com.galterio.spotit.finddifferences.utility.ImageStorage;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.MyMediaPlayer;
import com.galterio.spotit.finddifferences.utility.MyPlayConstant;
import com.galterio.spotit.finddifferences.utility.PointCalculate;
import com.galterio.spotit.finddifferences.utility.PointHandler;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;
import com.software.base.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import timber.log.Timber;

/**
 * Both image layouts register this activity as their touch listener, so a tap on either picture is
 * judged by the same onTouch.
 */
public class PlayActivity extends AppCompatActivity implements View.OnTouchListener {
    public static final String TAG = "PlayActivity";
    /**
     * Point numbers 1 to 10 that CheckCorrectPoint passes to correct(), which maps each to its
     * pair of circle views and to a zero-based index into pointDataList.
     */
    private static final int c_point1 = 1;
    private static final int c_point10 = 10;
    private static final int c_point2 = 2;
    private static final int c_point3 = 3;
    private static final int c_point4 = 4;
    private static final int c_point5 = 5;
    private static final int c_point6 = 6;
    private static final int c_point7 = 7;
    private static final int c_point8 = 8;
    private static final int c_point9 = 9;
    MyMediaPlayer myMediaPlayer;
    /**
     * These views are static, so they hold whatever views the latest init() call found.
     */
    static ImageView backButton;
    static ImageView correctPoint10DiffView;
    static ImageView correctPoint10View;
    static ImageView correctPoint1DiffView;
    static ImageView correctPoint1View;
    static ImageView correctPoint2DiffView;
    static ImageView correctPoint2View;
    static ImageView correctPoint3DiffView;
    static ImageView correctPoint3View;
    static ImageView correctPoint4DiffView;
    static ImageView correctPoint4View;
    static ImageView correctPoint5DiffView;
    static ImageView correctPoint5View;
    static ImageView correctPoint6DiffView;
    static ImageView correctPoint6View;
    static ImageView correctPoint7DiffView;
    static ImageView correctPoint7View;
    static ImageView correctPoint8DiffView;
    static ImageView correctPoint8View;
    static ImageView correctPoint9DiffView;
    static ImageView correctPoint9View;
    /**
     * Eleven progress frames indexed directly by the score, which runs from 0 to 10.
     */
    static int[] progressImages = {
            R.drawable.pr_0, R.drawable.pr_1, R.drawable.pr_2, R.drawable.pr_3,
            R.drawable.pr_4, R.drawable.pr_5, R.drawable.pr_6, R.drawable.pr_7,
            R.drawable.pr_8, R.drawable.pr_9, R.drawable.pr_10};
    /**
     * Wrong taps left before the life dialog opens. updateTapLife draws a heart image only for 3,
     * 2 or 1, and WrongPointUpdateUI opens the dialog when this reaches 0.
     */
    static int lifeCount = 3;
    static ImageView progressScoreView;
    /**
     * Built once in init and shared by life requests and hint requests; UseGemDialog changes only
     * its background and its button handlers.
     */
    static Dialog gemDialog = null;
    static ImageView hintButton;
    /**
     * Cached copy of the stored gem count, refreshed by UpdateGemsAmount and spent by the dialog's
     * gem button.
     */
    static int gemCount = 0;
    /**
     * Copied from the dialog's request when one of its buttons is tapped, and read by the reward
     * callback to choose between lives and hints; onTouch clears it on every touch.
     */
    static boolean lifeRequested = false;
    TextView gemsView;
    /**
     * One ImageModel per picture, parsed from imagepoints.xml and indexed by s_img_id.
     */
    ArrayList<ImageModel> imageModelList;
    boolean musicMuted;
    private FrameLayout adContainerView;
    private LoadingDialog loadingDialog;
    /**
     * Points of the current picture: index 0 to 9 matches MyPlayConstant.correct1 to correct10 and
     * the ten circle view pairs.
     */
    ArrayList<PointData> pointDataList;
    Resources resources;
    Animation hintAnimation;
    MediaPlayer mediaPlayer;
    ImageView hintImageView;
    ImageView hintImageDiffView;
    ImageView lifeView;
    ImageView wrongPointView;
    ImageView wrongPointDiffView;
    String noHintText = "";
    LinearLayout imageOneLayout;
    LinearLayout imageOneDiffLayout;
    LinearLayout imageLayout;
    ArrayList<SavedImageData> savedImageList;
    /**
     * Index into both savedImageList and imageModelList for the picture being played.
     */
    public static int s_img_id;
    /**
     * For ids below 10 this is parsed as an integer resource id for Glide; otherwise it is a file
     * name that ImageStorage turns into a file.
     */
    public static String s_img;
    public static String s_img_d;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private FrameLayout adContainer;
    private TTRewardVideoAd mttRewardVideoAd;

    ImageView imageOneView;

    ImageView imageOneDiffView;
    TextView hintCountView;
    SharedPreference preferences;
    Typeface typeface;
    /**
     * Display size in pixels, read in onCreate; it drives circle sizing, hint sizing and the
     * scaling of taps into point space.
     */
    private double dis_width;
    private double dis_height;
    /**
     * Pixel offset added to or taken from circle and hint sizes; it stays 1 unless
     * CircleImageMulti picks 50 or 100.
     */
    private int C_IMG_MUL = 1;
    boolean rewardLoaded = false;

    /**
     * Centres both circles on the given screen point, using the first view's width and height for
     * both, which holds because NewCircleSize gives each pair the same layout size. For example, a
     * width of 120 and a point x of 500 give setX(440). A null first view returns at once, which
     * correct() relies on.
     */
    private void CorrectPointUpdateUI(ImageView correctPointView, ImageView correctPointDiffView, int correctPointX, int correctPointY) {
        if (correctPointView == null) {
            return;
        }
        int imageWidth = correctPointView.getWidth();
        correctPointView.setImageResource(R.drawable.ic_circle);
        correctPointView.setX(correctPointX - (imageWidth / 2));
        correctPointView.setY(correctPointY - (correctPointView.getHeight() / 2));
        correctPointView.setVisibility(View.VISIBLE);
        correctPointDiffView.setImageResource(R.drawable.ic_circle);
        correctPointDiffView.setX(correctPointX - (imageWidth / 2));
        correctPointDiffView.setY(correctPointY - (correctPointView.getHeight() / 2));
        correctPointDiffView.setVisibility(View.VISIBLE);

    }

    /**
     * Starts a fresh round with score 0, two hints, three lives and every point unfound. onResume
     * does not call this, so progress survives leaving and returning to the screen.
     */
    private void ResetAllPointView() {
        MyPlayConstant.score = 0;
        MyPlayConstant.HintCount = 2;
        lifeCount = 3;
        MyPlayConstant.correct1 = false;
        MyPlayConstant.correct2 = false;
        MyPlayConstant.correct3 = false;
        MyPlayConstant.correct4 = false;
        MyPlayConstant.correct5 = false;
        MyPlayConstant.correct6 = false;
        MyPlayConstant.correct7 = false;
        MyPlayConstant.correct8 = false;
        MyPlayConstant.correct9 = false;
        MyPlayConstant.correct10 = false;
        updateTapLife();
    }

    /**
     * Reads the no-hint text through a context set to the stored language, so it follows the
     * in-app language and not the system locale.
     */
    private void UpdateLanguageUI() {
        noHintText = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources().getString(R.string.no_hint);
    }

    /**
     * Draws a cross on both images at the tap position in view pixels, costs one life and opens
     * the life dialog when lives reach 0.
     */
    private void WrongPointUpdateUI(int correctPointX, int correctPointY) {
        int imageWidth = wrongPointView.getWidth();
        wrongPointView.setImageResource(R.drawable.cross);
        wrongPointView.setX(correctPointX - (imageWidth / 2));
        wrongPointView.setY(correctPointY - (wrongPointView.getHeight() / 2));
        wrongPointView.setVisibility(View.VISIBLE);
        wrongPointDiffView.setImageResource(R.drawable.cross);
        wrongPointDiffView.setX(correctPointX - (imageWidth / 2));
        wrongPointDiffView.setY(correctPointY - (wrongPointView.getHeight() / 2));
        wrongPointDiffView.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's looper, here the UI thread handling the
        // touch, so the hide runs on the UI thread two seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wrongPointView.setVisibility(View.INVISIBLE);
                wrongPointDiffView.setVisibility(View.INVISIBLE);
            }
        }, 2000L);
        // lifeCount is static, so it carries over to the next PlayActivity until ResetAllPointView
        // sets it back to 3.
        lifeCount--;

        updateTapLife();
        // Opening the dialog with a life request means that closing it with the cross finishes the
        // activity, while a gem or a watched ad restores three lives.
        if (lifeCount == 0) {
            UseGemDialog(true);
        }
    }

    /**
     * Hides any hint still shown, raises the score, updates the progress image, plays sound 4 and
     * then circles the point; the caller sets the matching correctN flag only after this returns.
     */
    private void correct(int correctPointNumber) {
        if (hintImageView.getVisibility() == View.VISIBLE) {
            hintImageView.setVisibility(View.GONE);
            hintImageDiffView.setVisibility(View.GONE);
        }
        MyPlayConstant.score++;
        SetProgressImg(MyPlayConstant.score);
        playsound(4);
        ImageView correctPointView = null;
        ImageView correctPointDiffView;
        // index 8 is the default and also serves point 9
        int pointIndex = 8;
        switch (correctPointNumber) {
            case c_point1:
                correctPointView = correctPoint1View;
                correctPointDiffView = correctPoint1DiffView;
                pointIndex = 0;
                break;
            case c_point2:
                setCorrectPointWithCircle(correctPoint2View, correctPoint2DiffView, 1);
                correctPointDiffView = null;
                break;
            case c_point3:
                correctPointView = correctPoint3View;
                correctPointDiffView = correctPoint3DiffView;
                pointIndex = 2;
                break;
            case c_point4:
                correctPointView = correctPoint4View;
                correctPointDiffView = correctPoint4DiffView;
                pointIndex = 3;
                break;
            case c_point5:
                setCorrectPointWithCircle(correctPoint5View, correctPoint5DiffView, 4);
                correctPointDiffView = null;
                break;
            case c_point6:
                correctPointView = correctPoint6View;
                correctPointDiffView = correctPoint6DiffView;
                pointIndex = 5;
                break;
            case c_point7:
                correctPointView = correctPoint7View;
                correctPointDiffView = correctPoint7DiffView;
                pointIndex = 6;
                break;
            case c_point8:
                correctPointView = correctPoint8View;
                correctPointDiffView = correctPoint8DiffView;
                pointIndex = 7;
                break;
            case c_point9:
                correctPointView = correctPoint9View;
                correctPointDiffView = correctPoint9DiffView;
                break;
            case c_point10:
                correctPointView = correctPoint10View;
                correctPointDiffView = correctPoint10DiffView;
                pointIndex = 9;
                break;
            default:
                correctPointDiffView = null;
                break;
        }
        // with no view set only the point data is read; CorrectPointUpdateUI skips a null view
        setCorrectPointWithCircle(correctPointView, correctPointDiffView, pointIndex);

        // Ten finds end the round; ResultActivity is started over this activity, which is not
        // finished here.
        if (MyPlayConstant.score >= 10) {
            GoforResult();
        }
    }

    /**
     * Maps the display density to a bucket name by lower bounds, e.g. 2.75 gives "xhdpi" and 0.75
     * gives "ldpi"; NewCircleSize compares the result with matches().
     */
    private String getDensityName() {

        float density = getResources().getDisplayMetrics().density;

        String Dis_name;
        if (density >= 4.0) {
            Dis_name = "xxxhdpi";

        } else if (density >= 3.0) {
            Dis_name = "xxhdpi";

        } else if (density >= 2.0) {
            Dis_name = "xhdpi";
        } else if (density >= 1.5) {
            Dis_name = "hdpi";
        } else if (density >= 1.0) {
            Dis_name = "mdpi";

        } else {
            Dis_name = "ldpi";
        }

        return Dis_name;
    }

    /**
     * Hides the status and navigation bars with immersive flags on API 14 and up, and falls back
     * to low-profile mode on API 11 to 13. onResume calls it so the bars are hidden again after
     * returning to the screen.
     */
    private void hideNavigation() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        int flags;
        if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB) {
            return;
        } else {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Any failure is swallowed here; startMainMusic and pauseMainMusic both check mediaPlayer for
     * null before using it.
     */
    private void initializeMusic() {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.pinkpanther);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (Exception e) {

        }
    }

    /**
     * Only sounds 1, 2, 4 and 5 reach SoundManager, and only while the sound setting is on; any
     * other number, such as the 3 sent by UseGemDialog, plays nothing.
     */
    public void playsound(int sound) {
        if (MyConstant.SOUND_SETTING) {
            int soundValue;
            switch (sound) {
                case 1:
                    soundValue = 1;
                    break;
                case 2:
                    soundValue = 2;
                    break;
                case 4:
                    soundValue = 4;
                    break;
                case 5:
                    soundValue = 5;
                    break;
                default:
                    return;
            }
            SoundManager.playSound(soundValue, 1.0f);
        }
    }

    /**
     * hitX and hitY are view pixels, used only to place the cross, while x and y are already
     * scaled into the points' coordinate space for the rectangle tests. The first rectangle that
     * holds the tap wins. A tap on a point that was already found changes nothing and costs no
     * life; only a tap outside every rectangle counts as wrong.
     */
    public void CheckCorrectPoint(int hitX, int hitY, int x, int y) {
        if (checkPoints(0, x, y)) {
            if (!MyPlayConstant.correct1) {
                correct(c_point1);
                MyPlayConstant.correct1 = true;
            }
        } else if (checkPoints(1, x, y)) {
            if (!MyPlayConstant.correct2) {
                correct(c_point2);
                MyPlayConstant.correct2 = true;
            }
        } else if (checkPoints(2, x, y)) {
            if (!MyPlayConstant.correct3) {
                correct(c_point3);
                MyPlayConstant.correct3 = true;
            }
        } else if (checkPoints(3, x, y)) {
            if (!MyPlayConstant.correct4) {
                correct(c_point4);
                MyPlayConstant.correct4 = true;
            }
        } else if (checkPoints(4, x, y)) {
            if (!MyPlayConstant.correct5) {
                correct(c_point5);
                MyPlayConstant.correct5 = true;
            }
        } else if (checkPoints(5, x, y)) {
            if (!MyPlayConstant.correct6) {
                correct(c_point6);
                MyPlayConstant.correct6 = true;
            }
        } else if (checkPoints(6, x, y)) {
            if (!MyPlayConstant.correct7) {
                correct(c_point7);
                MyPlayConstant.correct7 = true;
            }
        } else if (checkPoints(7, x, y)) {
            if (!MyPlayConstant.correct8) {
                correct(c_point8);
                MyPlayConstant.correct8 = true;
            }
        } else if (checkPoints(8, x, y)) {
            if (!MyPlayConstant.correct9) {
                correct(c_point9);
                MyPlayConstant.correct9 = true;
            }
        } else if (checkPoints(9, x, y)) {
            if (!MyPlayConstant.correct10) {
                correct(c_point10);
                MyPlayConstant.correct10 = true;
            }
        } else {
            WrongPointUpdateUI(hitX, hitY);
            playsound(5);
        }
    }

    /**
     * Picks the size offset from the display size: a width of 1200 gives 50, 1600x1700 gives 100,
     * and 1600x2000 gives 50 because the first test catches any height over 1800. A width of 720
     * gives 50, while 1080x1700 matches no branch and keeps the current value.
     */
    public void CircleImageMulti() {
        if ((dis_width > 1100 && dis_width < 1500) || dis_height > 1800) {
            C_IMG_MUL = 50;
        } else if (dis_width > 1500) {
            C_IMG_MUL = 100;
        } else if (dis_width < 750) {
            C_IMG_MUL = 50;
        }
    }

    /**
     * Sizes both hint views from the offset: a width above 750 with offset 50 gives 250x250, and a
     * width of 720 with offset 50 gives 150x150.
     */
    public void FixHintImageSize() {
        LinearLayout.LayoutParams layoutParams;
        if (dis_width > 750) {
            int newWidth = 200 + C_IMG_MUL;
            int newHeight = 200 + C_IMG_MUL;
            hintImageView.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
            layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
        } else {
            int newWidth = 200 - C_IMG_MUL;
            int newHeight = 200 - C_IMG_MUL;
            hintImageView.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
            layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
        }
        hintImageDiffView.setLayoutParams(layoutParams);
        hintAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_anim);
    }

    /**
     * PointHandler collects the image models while the SAX parser streams the asset. Parse or I/O
     * errors are only printed, and imageModelList then keeps its previous value.
     */
    public void GetAllPointsData() {

        try (InputStream inputStream = getAssets().open("imagepoints.xml")) {
            SAXParserFactory parserFactor = SAXParserFactory.newInstance();
            SAXParser parser = parserFactor.newSAXParser();
            PointHandler handler = new PointHandler();
            parser.parse(inputStream, handler);

            imageModelList = handler.getImgList();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting the result screen also saves the cached gem count plus one, so each completed round
     * adds one gem to storage.
     */
    public void GoforResult() {
        if (MyPlayConstant.score > 0) {
            startActivity(new Intent(this, ResultActivity.class));
            this.preferences.saveGemsCount(this, gemCount + 1);
        }
    }

    /**
     * Chooses a circle size for one point from its stored size, the density bucket and the display
     * width, then gives both views of the pair that size. For example, xhdpi below 1080 wide with
     * a stored width of 100 gives 50, and hdpi with offset 50 gives 150. Any exception, such as an
     * index past the list, leaves both views at their old size.
     */
    public void NewCircleSize(int pointIndex, int sizeOffset, ImageView img_correct, ImageView img_correctDiff) {
        int width;
        int height;
        try {
            PointData pointData = pointDataList.get(pointIndex);
            if (getDensityName().matches("xhdpi")) {
                if (dis_width < 1080) {
                    width = pointData.getCimg_w() - 50;
                    height = pointData.getCimg_h() - 50;
                } else {
                    width = pointData.getCimg_w() + 30;
                    height = pointData.getCimg_h() + 30;
                }
            } else if (getDensityName().matches("hdpi")) {

                width = pointData.getCimg_w() + sizeOffset;
                height = pointData.getCimg_h() + sizeOffset;

            } else if (getDensityName().matches("mdpi")) {
                if (dis_width > 700) {
                    width = pointData.getCimg_w() + sizeOffset;
                    height = pointData.getCimg_h() + sizeOffset;
                } else {
                    // Narrow mdpi screens shrink the circle by the offset.
                    width = pointData.getCimg_w() - sizeOffset;
                    height = pointData.getCimg_h() - sizeOffset;
                }

            } else {
                width = pointData.getCimg_w() + sizeOffset;
                height = pointData.getCimg_h() + sizeOffset;
            }


            // Widths above 1400 replace whatever the density branch chose with the stored size
            // plus 50.
            if (dis_width > 1400) {
                width = pointData.getCimg_w() + 50;
                height = pointData.getCimg_h() + 50;
            }

            img_correct.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            img_correctDiff.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } catch (Exception e) {

        }
    }

    /**
     * x and y are the point's stored coordinates and pick the hint's direction. Inside x ≤ 900 and
     * y ≤ 700 the hand is left unrotated with its top-left corner at the point. Elsewhere it is
     * turned 180 degrees and moved back by its own width and height, so it lies up and to the left
     * of the point.
     */
    public void SetHintPointUI(int x, int y, int correctPointX, int correctPointY) {
        int hintWidth;
        int hintHeight = 0;
        if (x <= 900 && y <= 700) {
            hintWidth = 0;
            hintImageView.setRotation(0.0f);
            hintImageDiffView.setRotation(0.0f);
        } else {
            hintImageView.setRotation(180.0f);
            hintImageDiffView.setRotation(180.0f);
            hintWidth = hintImageView.getWidth();
            hintHeight = hintImageView.getHeight();
        }
        hintImageView.setBackgroundResource(R.drawable.hint_anim_list);
        AnimationDrawable hintAnimation = (AnimationDrawable) hintImageView.getBackground();
        hintAnimation.start();
        hintImageView.setX(correctPointX - hintWidth);
        hintImageView.setY(correctPointY - hintHeight);
        playsound(2);
        hintImageView.setVisibility(View.VISIBLE);
        hintImageDiffView.setBackgroundResource(R.drawable.hint_anim_list);
        hintAnimation = (AnimationDrawable) hintImageDiffView.getBackground();
        hintAnimation.start();
        hintImageDiffView.setX(correctPointX - hintWidth);
        hintImageDiffView.setY(correctPointY - hintHeight);
        hintImageDiffView.setVisibility(View.VISIBLE);
        // Both hint views are hidden after four seconds whether or not the point has been found;
        // correct() hides them sooner on a find.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hintImageView.setVisibility(View.INVISIBLE);
                hintImageDiffView.setVisibility(View.INVISIBLE);
            }
        }, 4000L);
    }

    /**
     * The index is the score, so it must stay within 0 to 10.
     */
    public void SetProgressImg(int progressIndex) {
        progressScoreView.setImageResource(progressImages[progressIndex]);
    }

    /**
     * With no hints left this opens the dialog for hints. Otherwise it points at the first unfound
     * point in order 1 to 10, and point 10 is chosen once points 1 to 9 are all found.
     */
    public void ShowHint() {

        if (MyPlayConstant.HintCount <= 0) {
            UseGemDialog(false);
        } else if (!MyPlayConstant.correct1) {
            setHint(0);
        } else if (!MyPlayConstant.correct2) {
            setHint(1);
        } else if (!MyPlayConstant.correct3) {
            setHint(2);
        } else if (!MyPlayConstant.correct4) {
            setHint(3);
        } else if (!MyPlayConstant.correct5) {
            setHint(4);
        } else if (!MyPlayConstant.correct6) {
            setHint(5);
        } else if (!MyPlayConstant.correct7) {
            setHint(6);
        } else if (!MyPlayConstant.correct8) {
            setHint(7);
        } else if (!MyPlayConstant.correct9) {
            setHint(8);
        } else {
            setHint(9);
        }
    }

    /**
     * Reloads the gem count from preferences into the static cache and the on-screen counter.
     */
    public void UpdateGemsAmount() {
        gemCount = this.preferences.getGemsCount(this);
        gemsView.setText(String.valueOf(gemCount));
    }

    /**
     * Shows the current hint count from MyPlayConstant.
     */
    public void UpdateHint() {

        hintCountView.setBackground(getResources().getDrawable(R.drawable.hint_count_bg));
        hintCountView.setText(String.valueOf(MyPlayConstant.HintCount));
    }

    /**
     * Shows the shared dialog and wires its buttons for either a life request (true) or a hint
     * request (false). Exceptions from showing, such as a dialog not yet built, are swallowed, and
     * the rest runs only when the dialog is actually showing. The gem button and the "or" label
     * appear only when at least one gem is cached.
     */
    public void UseGemDialog(final Boolean lifeRequest) {
        try {
            if (!gemDialog.isShowing()) {
                gemDialog.show();
                pauseMainMusic();
                playsound(3);
            }
        } catch (Exception ex) {
        }
        if (gemDialog.isShowing()) {
            final RelativeLayout popLayout = gemDialog.findViewById(R.id.time_add_layout);
            final ImageView crossView = gemDialog.findViewById(R.id.iv_cross);
            ImageView useGemsView = gemDialog.findViewById(R.id.iv_usegems);
            final ImageView showAdView = gemDialog.findViewById(R.id.iv_showad);
            TextView orText = gemDialog.findViewById(R.id.txt_or);
            orText.setText(resources.getString(R.string.or));
            orText.setTypeface(typeface);
            final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
            bounce.setInterpolator(new MyBounceInterpolator(0.2, 20.0));
            useGemsView.setVisibility(View.GONE);
            orText.setVisibility(View.GONE);
            if (gemCount > 0) {
                useGemsView.setVisibility(View.VISIBLE);
                orText.setVisibility(View.VISIBLE);
            } else {
                useGemsView.setVisibility(View.GONE);
                orText.setVisibility(View.GONE);
            }

            if (lifeRequest.booleanValue()) {
                popLayout.setBackgroundResource(R.drawable.pop_up_life);
            } else {
                popLayout.setBackgroundResource(R.drawable.pop_up_hint);
            }
            popLayout.startAnimation(bounce);
            bounce.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    crossView.setClickable(true);
                    useGemsView.setClickable(true);
                    showAdView.setClickable(true);
                }
            });
            // Closing a life request finishes the round, since no lives are left; closing a hint
            // request only dismisses the dialog and resumes the music.
            crossView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lifeRequested = lifeRequest.booleanValue();
                    if (lifeRequested) {
                        gemDialog.dismiss();
                        finish();
                    } else {
                        gemDialog.dismiss();
                    }
                    startMainMusic();
                }
            });
            // Spends one gem, never going below zero, saves and redisplays the count, then grants
            // three lives or two hints according to the request.
            useGemsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lifeRequested = lifeRequest.booleanValue();
                    if (gemCount > 0) {
                        gemCount--;
                    }
                    preferences.saveGemsCount(PlayActivity.this, gemCount);
                    UpdateGemsAmount();
                    showAdView.setClickable(false);
                    if (lifeRequested) {
                        lifeCount = 3;
                    } else {
                        hintCountView.setBackground(getResources().getDrawable(R.drawable.hint_count_bg));
                        MyPlayConstant.HintCount = 2;
                    }
                    startMainMusic();
                    UpdateHint();
                    updateTapLife();
                    gemDialog.dismiss();
                }
            });
            // Records the request, shows a loading dialog and asks for a reward video in
            // orientation 1; the grant happens later in onRewardVerify.
            showAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lifeRequested = lifeRequest.booleanValue();
                    loadingDialog = new LoadingDialog(PlayActivity.this);
                    loadingDialog.show();
                    loadingDialog.setMessage("视频加载中...");
                    loadAd("YOUR_REWARD_VIDEO_CODE_ID", 1);
                }
            });
            // Buttons stay unclickable until the bounce ends, so a tap made during the pop-in
            // animation is ignored. This comes after setOnClickListener, which makes a view
            // clickable.
            crossView.setClickable(false);
            useGemsView.setClickable(false);
            showAdView.setClickable(false);
        }
    }

    /**
     * Wraps the base context with the stored language before any resource is read, so layouts and
     * strings follow the in-app language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Builds a rectangle centred on the stored point with the stored circle width and height, in
     * the same space as the scaled tap. For example, a point (500, 400) of size 100x80 gives
     * 450..550 by 360..440, so a tap at (520, 430) hits. An empty list, an index past the list or
     * any other exception gives false.
     */
    public boolean checkPoints(int pointIndex, int x, int y) {
        if (pointDataList.size() <= 0) {
            return false;
        }
        try {
            PointData pointData = pointDataList.get(pointIndex);
            RectF rect1 = new RectF(pointData.getValue_x() - (pointData.getCimg_w() / 2), pointData.getValue_y() - (pointData.getCimg_h() / 2), pointData.getValue_x() + (pointData.getCimg_w() / 2), pointData.getValue_y() + (pointData.getCimg_h() / 2));
            if (!rect1.contains(x, y)) {
                return false;
            }
            Log.d(TAG, (s_img_id + 1) + " imgxml id :" + imageModelList.get(s_img_id).getImage_id()
                    + " data :" + pointData.getPoint_id() + " x:" + pointData.getValue_x() +
                    " y :" + pointData.getValue_y() + " w:" + pointData.getCimg_w() + " h:" + pointData.getCimg_h());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Chooses the picture, loads both images with Glide, then sizes the circles and the hint for
     * that picture's points. Every onResume calls this again.
     */
    public void getImages() {
        // Ids of 100 and above leave s_img_id at its current value instead of taking
        // MyConstant.S_IMAGE_ID.
        if (MyConstant.S_IMAGE_ID < 100) {
            s_img_id = MyConstant.S_IMAGE_ID;
        }
        s_img = savedImageList.get(s_img_id).getS_image();
        s_img_d = savedImageList.get(s_img_id).getS_image_d();

        // Ids below 10 hold resource ids stored as text, so they are parsed into integers for
        // Glide; larger ids load a file from ImageStorage.
        if (s_img_id < 10) {
            Glide.with(this).load(Integer.valueOf(s_img)).into(imageOneView);
            Glide.with(this).load(Integer.valueOf(s_img_d)).into(imageOneDiffView);
        } else {
            try {
                Glide.with(this).load(Uri.fromFile(ImageStorage.getImageFile(this.getApplicationContext(), s_img))).into(imageOneView);
                Glide.with(this).load(Uri.fromFile(ImageStorage.getImageFile(this.getApplicationContext(), s_img_d))).into(imageOneDiffView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        CircleImageMulti();
        // Point data, circle sizes and hint size are set only when the parsed XML has a model at
        // this index.
        if (s_img_id < imageModelList.size()) {
            try {
                pointDataList = imageModelList.get(s_img_id).getPointData();
            } catch (Exception ignored) {

            }


            NewCircleSize(0, this.C_IMG_MUL, correctPoint1View, correctPoint1DiffView);
            NewCircleSize(1, this.C_IMG_MUL, correctPoint2View, correctPoint2DiffView);
            NewCircleSize(2, this.C_IMG_MUL, correctPoint3View, correctPoint3DiffView);
            NewCircleSize(3, this.C_IMG_MUL, correctPoint4View, correctPoint4DiffView);
            NewCircleSize(4, this.C_IMG_MUL, correctPoint5View, correctPoint5DiffView);
            NewCircleSize(5, this.C_IMG_MUL, correctPoint6View, correctPoint6DiffView);
            NewCircleSize(6, this.C_IMG_MUL, correctPoint7View, correctPoint7DiffView);
            NewCircleSize(7, this.C_IMG_MUL, correctPoint8View, correctPoint8DiffView);
            NewCircleSize(8, this.C_IMG_MUL, correctPoint9View, correctPoint9DiffView);
            NewCircleSize(9, this.C_IMG_MUL, correctPoint10View, correctPoint10DiffView);
            FixHintImageSize();
            UpdateHint();
        }
    }

    /**
     * Finds every view the round uses, hooks touches on both image layouts and builds the dialog
     * as non-cancelable, so the back key cannot close it and one of its buttons must be used.
     * Buyers do not see the hint counter.
     */
    public void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        imageLayout = this.findViewById(R.id.img_lay);
        hintButton = this.findViewById(R.id.iv_hint);
        backButton = this.findViewById(R.id.iv_back);
        progressScoreView = this.findViewById(R.id.progress_score);
        hintCountView = this.findViewById(R.id.tv_hint_count);
        hintCountView.setTypeface(typeface);
        if (HomeActivity.isBuy) {
            hintCountView.setVisibility(View.GONE);
        }
        gemsView = this.findViewById(R.id.iv_gems);
        lifeView = this.findViewById(R.id.iv_life_count);
        imageOneView = this.findViewById(R.id.image_one);
        imageOneDiffView = this.findViewById(R.id.image_one_diff);
        wrongPointView = this.findViewById(R.id.img_wrong_point);
        wrongPointDiffView = this.findViewById(R.id.img_wrong_point_diff);
        hintImageView = this.findViewById(R.id.img_hint);
        hintImageDiffView = this.findViewById(R.id.img_hint_diff);
        correctPoint1View = this.findViewById(R.id.img_correct_point1);
        correctPoint1DiffView = this.findViewById(R.id.img_correct_point_diff1);
        correctPoint2View = this.findViewById(R.id.img_correct_point2);
        correctPoint2DiffView = this.findViewById(R.id.img_correct_point_diff2);
        correctPoint3View = this.findViewById(R.id.img_correct_point3);
        correctPoint3DiffView = this.findViewById(R.id.img_correct_point_diff3);
        correctPoint4View = this.findViewById(R.id.img_correct_point4);
        correctPoint4DiffView = this.findViewById(R.id.img_correct_point_diff4);
        correctPoint5View = this.findViewById(R.id.img_correct_point5);
        correctPoint5DiffView = this.findViewById(R.id.img_correct_point_diff5);
        correctPoint6View = this.findViewById(R.id.img_correct_point6);
        correctPoint6DiffView = this.findViewById(R.id.img_correct_point_diff6);
        correctPoint7View = this.findViewById(R.id.img_correct_point7);
        correctPoint7DiffView = this.findViewById(R.id.img_correct_point_diff7);
        correctPoint8View = this.findViewById(R.id.img_correct_point8);
        correctPoint8DiffView = this.findViewById(R.id.img_correct_point_diff8);
        correctPoint9View = this.findViewById(R.id.img_correct_point9);
        correctPoint9DiffView = this.findViewById(R.id.img_correct_point_diff9);
        correctPoint10View = this.findViewById(R.id.img_correct_point10);
        correctPoint10DiffView = this.findViewById(R.id.img_correct_point_diff10);
        imageOneLayout = this.findViewById(R.id.image_one_lay);
        imageOneDiffLayout = this.findViewById(R.id.image_one_diff_lay);
        correctPoint2View.requestLayout();
        correctPoint2DiffView.requestLayout();
        imageOneLayout.setOnTouchListener(this);
        imageOneDiffLayout.setOnTouchListener(this);
        // The dialog is built here, so UseGemDialog must not run before init.
        gemDialog = new Dialog(this, R.style.Theme_Dialog);
        gemDialog.setContentView(R.layout.usegem_dialog_layout);
        gemDialog.setCancelable(false);
        updateTapLife();
        UpdateGemsAmount();

    }

    /**
     * The order of these calls matters: points are parsed before getImages reads them, preferences
     * and locale are set before init, views exist before settings and sounds are used, and the
     * intent extras are read before getImages. ResetAllPointView runs last among the game steps so
     * the round starts clean.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        GetAllPointsData();

        // mediaPlayer is still null here, so this call does nothing; playback starts from onResume
        // once initializeMusic has created the player.
        startMainMusic();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dis_width = metrics.widthPixels;
        dis_height = metrics.heightPixels;
        // The display size is published as ints in MyPlayConstant for code outside this activity.
        MyPlayConstant.screen_W = (int) this.dis_width;
        MyPlayConstant.screen_H = (int) this.dis_height;
        HomeActivity.isBuy.booleanValue();
        if (this.preferences == null) {
            this.preferences = new SharedPreference(SharedPreference.PREFS_NAME_AL, SharedPreference.PREFS_KEY_AL);
        }
        resources = LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)).getResources();
        init();
        UpdateLanguageUI();
        MyConstant.SOUND_SETTING = this.preferences.getSettingSound(this);
        MyConstant.MUSIC_SETTING = this.preferences.getSettingMusic(this);
        SoundManager.getInstance();
        SoundManager.initSounds(this);
        SoundManager.loadSounds();
        initializeMusic();
        // Adds one to a stored counter each time a round screen is created.
        this.preferences.save(this, this.preferences.getValue(this) + 1);
        this.myMediaPlayer = new MyMediaPlayer(this);
        Intent intent = getIntent();
        // The picture index defaults to 0 and is also stored in MyConstant.S_IMAGE_ID, which
        // getImages reads.
        MyConstant.S_IMAGE_ID = s_img_id = intent.getIntExtra("S_IMAGE_ID", 0);
        // getImages reads this list straight away, so the caller must pass it.
        savedImageList = (ArrayList) intent.getSerializableExtra("S_IMAGE_LIST");
        getImages();
        ResetAllPointView();
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHint();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playsound(1);
                finish();
            }
        });
        // The banner container starts hidden and is shown only when the banner switch is on, which
        // also triggers the load.
        adContainer = findViewById(R.id.adViewTop);
        adContainer.setVisibility(View.GONE);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        if (LocalShared.getBannerAdSwitch() && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        }

    }


    /**
     * Requests express banners of 600x90 and uses only the first one returned: it gets its
     * listeners and is rendered, and the container is filled when rendering succeeds. A load error
     * empties the container.
     */
    private void loadBannerAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600f, 90f)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                adContainer.removeAllViews();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Sets the banner's slide interval to 1000.
                mTTAd.setSlideIntervalTime(1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * A successful render replaces the container's content with the ad view. The dislike callback
     * is always set, while the download listener is added only for ads whose interaction type is a
     * download.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

        });
    }


    /**
     * dislike 设置
     */
    private void bindDislike(TTNativeExpressAd ad, Boolean customStyle) {
        ad.setDislikeCallback(PlayActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Only the music is paused; pending hint and cross timers keep running.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseMainMusic();
    }

    /**
     * Resuming restarts the music, hides any open hint, reloads the pictures and sizes, and
     * redraws gems and lives, which the dialog or other screens may have changed.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "PlayActivity resume :");
        startMainMusic();
        super.onResume();
        if (hintImageView.getVisibility() == View.VISIBLE) {
            hintImageView.setVisibility(View.GONE);
            hintImageDiffView.setVisibility(View.GONE);
        }
        getImages();
        hideNavigation();
        UpdateGemsAmount();
        updateTapLife();
    }


    @Override
    public void onStart() {
        Log.d(TAG, "PlayActivity start :");
        super.onStart();
    }


    /**
     * Any touch clears lifeRequested. An image with no drawable, for example when Glide has not
     * finished or has failed, finishes the activity.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PlayActivity.lifeRequested = false;
        if (imageOneView.getDrawable() == null) {
            finish();
        }
        int eventType = event.getActionMasked();
        switch (eventType) {

            // Only ACTION_DOWN checks a point, so one tap is judged once. UP, MOVE, CANCEL and
            // OUTSIDE are consumed and ignored.
            case MotionEvent.ACTION_DOWN:

                int x = (int) event.getX();
                int y = (int) event.getY();
                // x is scaled to a width of 1080 over the full display width, and y to a height of
                // 935 over half the display height. For example, on a 1080x2160 display a tap at
                // (540, 540) becomes (540, 467).
                CheckCorrectPoint(x, y, (int) ((x / this.dis_width) * 1080.0d), (int) ((y / (dis_height / 2.0d)) * 935.0d));
                return true;


            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_MOVE:

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_OUTSIDE:

                return true;
        }
        // Any other action type falls through to the activity's own touch handling.
        return super.onTouchEvent(event);
    }

    /**
     * Pausing keeps the playback position, so startMainMusic resumes from the same place.
     */
    public void pauseMainMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }


    /**
     * PointCalculate gets the stored point and the display size, and its output point positions
     * both circles on screen.
     */
    public void setCorrectPointWithCircle(ImageView correctPointImg, ImageView correctDiffImg, int pointIndex) {
        PointData pointData = pointDataList.get(pointIndex);
        PointCalculate pointCalculate = new PointCalculate(pointData.getValue_x(),
                pointData.getValue_y(),
                (int) dis_width,
                (int) dis_height);

        CorrectPointUpdateUI(correctPointImg, correctDiffImg, pointCalculate.getOutPointX(), pointCalculate.getOutPointY());
    }

    /**
     * The hint position comes from the same PointCalculate conversion as the circles. For
     * non-buyers one hint is spent, never below zero, even when a missing image finishes the
     * activity instead of showing the hint.
     */
    public void setHint(int pointIndex) {
        PointData pointData = pointDataList.get(pointIndex);
        PointCalculate pointCalculate = new PointCalculate(pointData.getValue_x(),
                pointData.getValue_y(),
                (int) dis_width,
                (int) dis_height);
        if (imageOneView.getDrawable() == null) {
            finish();
        } else {
            SetHintPointUI(pointData.getValue_x(), pointData.getValue_y(), pointCalculate.getOutPointX(), pointCalculate.getOutPointY());
        }
        if (!HomeActivity.isBuy) {
            if (MyPlayConstant.HintCount > 0) {
                MyPlayConstant.HintCount--;
            }
        }
        UpdateHint();
    }


    /**
     * The music setting is read again on each call, so a changed setting takes effect on the next
     * resume. Playback loops.
     */
    public void startMainMusic() {

        musicMuted = !MyConstant.MUSIC_SETTING;
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && !musicMuted) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    /**
     * Lives of 0 or any value other than 1 to 3 leave the last heart image in place.
     */
    public void updateTapLife() {

        if (lifeCount == 3) {
            lifeView.setImageResource(R.drawable.full_heart_2);
        } else if (lifeCount == 2) {
            lifeView.setImageResource(R.drawable.half_heart_2);
        } else if (lifeCount == 1) {
            lifeView.setImageResource(R.drawable.bank_heart_2);
        }
    }


    /**
     * The banner ad and the music player are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Requests a reward video for the given code id and orientation. The load callback stores the
     * ad and attaches its listeners, and the cached callback shows it and clears the field.
     * Showing therefore depends on mttRewardVideoAd having been set by the load callback.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)//期望视频的播放方向
                .build();


        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error only the loading dialog is closed; the gem dialog stays open for
                // another choice.
                Timber.d("onError s: %s", message);
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardVideoCached() {
                Timber.d("onRewardVideoCached");
                loadingDialog.dismiss();
                mttRewardVideoAd.showRewardVideoAd(PlayActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Timber.d("onRewardVideoAdLoad");
                // rewardLoaded is set here and is not reset anywhere in this activity.
                rewardLoaded = true;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // The loading dialog is also dismissed when the video is cached, so by
                        // this point it is usually already closed.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Once the ad is watched, the dialog's request is granted as a gem grants
                        // it: all three lives, or two hints.
                        if (!rewardVerify) {
                            return;
                        }
                        // The dialog's request, recorded when the ad button was tapped, decides
                        // what is granted.
                        if (lifeRequested) {
                            lifeCount = 3;
                        } else {
                            MyPlayConstant.HintCount = 2;
                        }
                        startMainMusic();

                        updateTapLife();
                        UpdateHint();
                        // The dialog closes only after a verified reward, so a skipped or failed
                        // video leaves it open.
                        gemDialog.dismiss();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }


                });

                // The download listener's callbacks are empty, so download events from the reward
                // ad change nothing here.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

}
