/*
 * Saves level 3 and 7 gems, opens the level grid from Home's odd-game button and checks the first
 * five cells: each is labelled with its position plus 1, and only cells up to the saved level get
 * the unlocked background.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelsActivityTest extends AppTestBase {
    @Test
    public void levelsUpToTheSavedOneAreUnlockedAndGemsShown() {
        HomeActivity home = start(HomeActivity.class);
        // Uses the same preference file and key the app reads, so the values written here are the
        // ones the level screen loads.
        SharedPreference preference = new SharedPreference("pref_name", "pref_key");
        preference.saveOddGameLevel(home, 3);
        preference.saveGemsCount(home, 7);
        home.findViewById(R.id.btn_odd_game).performClick();
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, nextStarted()).setup().get();
        idle(100);
        RecyclerView grid = levels.levelsRecyclerView;
        // The grid always shows 200 levels, whatever level is saved.
        assertEquals(200, grid.getAdapter().getItemCount());
        assertEquals("7", levels.gemsCountText.getText().toString());
        for (int position = 0; position < 5; position++) {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
            assertEquals(String.valueOf(position + 1), ((TextView) cell.itemView.findViewById(R.id.txt_lvl)).getText().toString());
            // With level 3 saved, positions 0 to 2 (levels 1 to 3) are unlocked and positions 3
            // and 4 locked; getCreatedFromResId names the drawable resource the background was
            // made from.
            assertEquals(position < 3 ? R.drawable.lvl_unlock : R.drawable.lvl_lock,
                    shadowOf(cell.itemView.findViewById(R.id.frm_lvl).getBackground()).getCreatedFromResId());
        }
    }
}
