/*
 * Downloads the pair of images for one puzzle position, saves them to storage, and closes once
 * both are saved. The position comes from the launching intent, and both URLs share one base with
 * an "s_" prefix. One URL ends in position + ".png" and the other in position + "_d.png". Both
 * Volley requests are queued at once. Each success bumps a shared counter, and the second success
 * clicks the close button, which plays a sound when sound is on, stops the loading animation and
 * finishes. A failed request shows a toast and finishes at once, while a null bitmap only shows
 * the toast.
 */
package com.galterio.spotit.finddifferences;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.common.Extra;
import com.galterio.spotit.finddifferences.utility.ImageStorage;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SoundManager;
import com.galterio.spotit.finddifferences.utility.VolleyManager;

public class DownLodingActivity extends AppCompatActivity {
    /**
     * Shared by both success listeners; reaching 2 means both files are saved, whichever arrived
     * first.
     */
    private int count = 0;

    private static final String TAG = "DownLodingActivity";
    ImageView loadingImage;
    ImageView closeImage;
    public TextView img_load_count;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_down_loding);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        loadingImage = findViewById(R.id.pgr_loading);
        closeImage = findViewById(R.id.iv_cross);
        img_load_count = findViewById(R.id.img_load_count);
        img_load_count.setTypeface(type);
        loadingImage.setBackgroundResource(R.drawable.loadin_anim_img);
        // The cast relies on the animation drawable set just above being the background; start()
        // begins its frame loop.
        final AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        frameAnimation.start();

        // Defaults to 0 when the extra is absent, so the images for position 0 are fetched.
        int img_position = getIntent().getIntExtra(Extra.EXTRA_POSITION, 0);
        String baseUrl = "http://www.acmegames.example/wp-content/uploads/DifferenceGame/";
        loadImage(img_position, baseUrl+"s_");
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same handler runs when a second successful save calls performClick, so the
                // sound plays then too.
                if (MyConstant.SOUND_SETTING)
                    SoundManager.playSound(1, 1.f);
                frameAnimation.stop();
                finish();
            }
        });

    }

    public void loadImage(final int position, String baseUrl) {
        RequestQueue requestQueue = VolleyManager.getInstance(this).getRequestQ();
        String pointURL = baseUrl + position + ".png";

        // Width and height of 0 ask Volley for the full decoded size, and RGB_565 uses two bytes
        // per pixel with no alpha.
        ImageRequest request = new ImageRequest(pointURL,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap b) {
                        // A null bitmap leaves count unchanged, so the screen stays open until the
                        // user closes it.
                        if (b != null) {       // Save bitmap
                            ImageStorage.saveImageInFile(DownLodingActivity.this, b, "s_" + position + ".png");
                            count++;
                            // Example: the first image arriving makes count 1 and nothing happens;
                            // the second makes it 2, and performClick runs the close handler.
                            if (count == 2) {
                                closeImage.performClick();
                            }


                        } else {
                            ToastUtils.showShort("网络异常，请稍后重试");
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                        // Either request failing finishes the activity, even if the other one has
                        // already saved its file.
                        ToastUtils.showShort("网络异常，请稍后重试");
                        if (error != null)
                            finish();
                    }
                });
        request.setTag("volleyImagePointRequest");
        requestQueue.add(request);

        // Same base and position as the first request with "_d" before the extension, saved under
        // the matching "s_" file name.
        ImageRequest request1 = new ImageRequest(baseUrl + position + "_d.png",
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap b) {
                        if (b != null) {       // Save bitmap
                            ImageStorage.saveImageInFile(DownLodingActivity.this, b, "s_" + position + "_d.png");

                            count++;
                            if (count == 2) {
                                closeImage.performClick();
                            }
                        } else {
                            ToastUtils.showShort("网络异常，请稍后重试");
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ToastUtils.showShort("网络异常，请稍后重试");
                        if (error != null)
                            finish();
                    }
                }
        );
        request1.setTag("volleyImagePointRequest2");
        requestQueue.add(request1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume because system UI flags set earlier can be cleared while the
        // activity is away.
        hideNavigation();
    }

    private void hideNavigation() {

        int currentapiVersion = Build.VERSION.SDK_INT;
        // API 14 and up hides both system bars with the immersive flag, API 11 to 13 only dims
        // them, and older versions get no change.
        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        else if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        else
            return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant is logged; any other result matches no case and does nothing.
        switch (grantResults[0]) {
            case PackageManager.PERMISSION_GRANTED:
                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                break;
        }

    }
}
