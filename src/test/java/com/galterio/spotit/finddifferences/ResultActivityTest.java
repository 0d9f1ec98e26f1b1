/*
 * Checks the three buttons of the result screen against the static game state they change:
 * MyConstant.S_IMAGE_ID, PlayActivity's life count and circle views, and HomeActivity.isBuy. click
 * starts a fresh result screen, clicks one button after 1300 ms of looper time and returns the
 * screen so a test can check whether it finished. firstPicture resets the picture index and
 * purchase flag before each test.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.ImageStorage;
import com.galterio.spotit.finddifferences.utility.MyConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ResultActivityTest extends AppTestBase {
    @Before
    public void firstPicture() {
        MyConstant.S_IMAGE_ID = 0;
        HomeActivity.isBuy = false;
    }

    /** Clicks a result button; returns the result screen, finished or not. */
    private static ResultActivity click(int button) {
        ResultActivity result = start(ResultActivity.class);
        idle(1300);
        result.findViewById(button).performClick();
        return result;
    }

    @Test
    public void buttonsGoToTheNextPictureReplayOrTheList() {
        ImagesActivity list = start(ImagesActivity.class);
        list.imagesRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lay).performClick();
        // A live play screen must exist for replay and next to act on; it is paused here as it
        // would be behind the result screen.
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, nextStarted()).setup();
        idle(100);
        // Leaves the round in a used state, one life and a circle shown, so replay can be seen to
        // reset both.
        PlayActivity.lifeCount = 1;
        PlayActivity.correctPoint1View.setVisibility(View.VISIBLE);
        play.pause();
        // Replay finishes the result screen without starting one, keeps picture 0, restores three
        // lives and hides the circle.
        assertTrue(click(R.id.iv_replay).isFinishing());
        assertNull(nextStarted());
        assertEquals(0, MyConstant.S_IMAGE_ID);
        assertEquals(3, PlayActivity.lifeCount);
        assertEquals(View.INVISIBLE, PlayActivity.correctPoint1View.getVisibility());
        // Next also only finishes; the resumed play screen then shows picture index 1.
        assertTrue(click(R.id.iv_play).isFinishing());
        assertNull(nextStarted());
        play.resume();
        assertEquals(1, PlayActivity.s_img_id);
        assertTrue(click(R.id.iv_imglist).isFinishing());
        assertEquals(ImagesActivity.class.getName(), startedClass());
    }

    @Test
    public void nextPictureFromTenOnNeedsItsFilesAndEndsAtHomePast69UnlessBought() {
        // From index 9, next would need index 10, the downloadable s_11, whose files are not
        // stored, so the index stays at 9 and the list opens with a download prompt.
        MyConstant.S_IMAGE_ID = 9;
        ResultActivity result = click(R.id.iv_play);
        assertEquals(9, MyConstant.S_IMAGE_ID);
        assertEquals(ImagesActivity.class.getName(), startedClass());
        assertEquals(result.getString(R.string.download_images), latestToast());
        // Saving a 4x4 bitmap under both names of s_71 makes the file check for index 70 pass.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageStorage.saveImageInFile(result, bitmap, "s_71.png");
        ImageStorage.saveImageInFile(result, bitmap, "s_71_d.png");
        HomeActivity.isBuy = true;
        // Bought: next moves from 69 to 70 and reuses the play screen, starting nothing.
        MyConstant.S_IMAGE_ID = 69;
        click(R.id.iv_play);
        assertEquals(70, MyConstant.S_IMAGE_ID);
        assertNull(nextStarted());
        HomeActivity.isBuy = false;
        // Not bought: the index still moves to 70, but Home opens instead of play.
        MyConstant.S_IMAGE_ID = 69;
        click(R.id.iv_play);
        assertEquals(70, MyConstant.S_IMAGE_ID);
        assertEquals(HomeActivity.class.getName(), startedClass());
    }
}
