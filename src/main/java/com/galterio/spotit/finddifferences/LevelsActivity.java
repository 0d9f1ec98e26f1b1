/*
 * Shows the odd-game levels as a five-column grid of numbered cells, from 1 up to
 * MyPlayConstant.OddGameLevel. The inner adapter decides for each cell whether its level is
 * unlocked by comparing it with the highest level saved in the shared preference store. Unlocked
 * cells get the unlock frame and text colour; the rest are drawn as locked. onResume hides the
 * system bars again, rebinds every cell and reloads the gem count, so progress made on other
 * screens shows when the player returns. Back, from the arrow or the system key, leads to the home
 * screen.
 */
package com.galterio.spotit.finddifferences;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.MyPlayConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;

import java.util.ArrayList;

public class LevelsActivity extends AppCompatActivity {

    RecyclerView levelsRecyclerView;
    LevelsAdapter adapter;
    ArrayList<Integer> levelNumbers;
    ImageView backButton;
    Typeface font;
    TextView gemsCountText;
    SharedPreference preference;

    /**
     * Same split by API level as the home screen: immersive flags from API 14, low profile on API
     * 11 to 13, and nothing below that.
     */
    private void hideNavigation() {
        View decorView;
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decorView = getWindow().getDecorView();
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;  // hide nav and status bars
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return;
            }
            decorView = getWindow().getDecorView();
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and a fresh HomeActivity is then started on top.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_levels);
        font = Typeface.createFromAsset(getAssets(), "fonts/baloo_regular.ttf");
        levelsRecyclerView = findViewById(R.id.levels_rv);
        backButton = findViewById(R.id.iv_back);
        gemsCountText = findViewById(R.id.tv_jems_count);
        gemsCountText.setTypeface(font);
        levelNumbers = new ArrayList<>();
        // Level numbers are 1-based and run up to OddGameLevel inclusive; 30 gives 1 to 30.
        for (int i = 1; i <= MyPlayConstant.OddGameLevel; i++) {
            levelNumbers.add(i);
        }
        // The store must exist before onResume and before the adapter binds any cell, because both
        // read from it.
        if (preference == null) {
            preference = new SharedPreference(SharedPreference.PREFS_NAME_AL, SharedPreference.PREFS_KEY_AL);
        }
        MyConstant.SOUND_SETTING = preference.getSettingSound(this);

        levelsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new LevelsAdapter();
        levelsRecyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyConstant.SOUND_SETTING) {
                    SoundManager.playSound(1, 1.0f);
                }
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        hideNavigation();
        // Rebinds every cell so that levels finished elsewhere now show as unlocked.
        adapter.notifyDataSetChanged();
        gemsCountText.setText(String.valueOf(preference.getGemsCount(this)));
    }

    /**
     * Reads the level numbers, font and unlock state through the outer activity's levelNumbers,
     * font and preference fields.
     */
    public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return levelNumbers.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.levelText.setText(String.valueOf(levelNumbers.get(position)));
            holder.levelText.setTypeface(font);
            // Unlocked cells get a click listener whose body is empty and return early; locked
            // cells get the lock frame and green text.
            if (CheckLevelComplete(levelNumbers.get(position))) {
                holder.levelFrame.setBackgroundResource(R.drawable.lvl_unlock);
                holder.levelText.setTextColor(getApplicationContext().getResources().getColor(R.color.text_color));
                holder.levelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return;
            }
            holder.levelFrame.setBackgroundResource(R.drawable.lvl_lock);
            holder.levelText.setTextColor(getApplicationContext().getResources().getColor(R.color.green));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.levels_list_item, null));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelText;
            FrameLayout levelFrame;

            public ViewHolder(View view) {
                super(view);
                levelText = view.findViewById(R.id.txt_lvl);
                levelFrame = view.findViewById(R.id.frm_lvl);
            }
        }

        /**
         * Each position is its own view type, so a holder is only ever rebound to the same
         * position and never carries one cell's look into another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * A level is unlocked when it is at or below the stored odd-game level. With 3 stored,
         * levels 1 to 3 unlock and 4 stays locked; with 0 stored, every level is locked.
         */
        private boolean CheckLevelComplete(int level) {
            return level <= preference.getOddGameLevel(getApplicationContext());
        }
    }
}
