package com.galterio.spotit.finddifferences;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.adapter.SavedImageAdapter;
import com.galterio.spotit.finddifferences.model.SavedImageData;
import com.galterio.spotit.finddifferences.utility.ImageStorage;

import java.util.ArrayList;

/**
 * Picture list. Pictures 0 to 9 are built in; from 10 on, picture i is the pair of files
 * s_(i+1).png and s_(i+1)_d.png that DownLodingActivity saves, and stays to download until both
 * are there.
 */
public class ImagesActivity extends AppCompatActivity {
    /**
     * The three arrays run in step: index i gives the frame, picture and difference drawable of
     * built-in picture i. Each must keep exactly ten entries.
     */
    static int[] pictureImages = {
            R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4, R.drawable.pic_5,
            R.drawable.pic_6, R.drawable.pic_7, R.drawable.pic_8, R.drawable.pic_9, R.drawable.pic_10};
    static int[] pictureDiffImages = {
            R.drawable.pic_1_d, R.drawable.pic_2_d, R.drawable.pic_3_d, R.drawable.pic_4_d, R.drawable.pic_5_d,
            R.drawable.pic_6_d, R.drawable.pic_7_d, R.drawable.pic_8_d, R.drawable.pic_9_d, R.drawable.pic_10_d};
    static int[] pictureFrames = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10};
    RecyclerView imagesRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_images);
        imagesRecyclerView = findViewById(R.id.images_rv);
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * The list is built again each time, so a picture downloaded meanwhile shows as loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The immersive flags are set on every resume, since the system may clear them while the
        // screen is away.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        imagesRecyclerView.setAdapter(new SavedImageAdapter(this, getImagesList()));
    }

    /**
     * Ids 0 to 99 in order, since PlayActivity and ResultActivity index the list by id. Built-in
     * entries hold drawable ids as strings; a picture not downloaded yet has "" for its files.
     */
    private ArrayList<SavedImageData> getImagesList() {
        ArrayList<SavedImageData> imagesList = new ArrayList<>();
        // The bound 100 fixes the list size, so a downloaded picture past id 99 never shows.
        for (int i = 0; i < 100; i++) {
            if (i < 10) {
                imagesList.add(new SavedImageData(i, String.valueOf(pictureFrames[i]),
                        String.valueOf(pictureImages[i]), String.valueOf(pictureDiffImages[i])));
                continue;
            }
            // Files are numbered from 1: id 10 looks for s_11.png and s_11_d.png.
            String image = "s_" + (i + 1) + ".png";
            String imageDiff = "s_" + (i + 1) + "_d.png";
            // A picture counts as loaded only when both files exist. With just one of them it
            // stays to download.
            boolean loaded = ImageStorage.checkifImageExists(this, image) && ImageStorage.checkifImageExists(this, imageDiff);
            // Every picture from id 10 on gets the download frame, loaded or not.
            imagesList.add(new SavedImageData(i, String.valueOf(R.drawable.frame_download),
                    loaded ? image : "", loaded ? imageDiff : ""));
        }
        return imagesList;
    }
}
