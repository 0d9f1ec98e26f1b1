/*
 * Plays the first built-in picture in a 360x640dp xhdpi window. openPlay saves a gem count, opens
 * picture 1 from the list and waits for its drawable. tapAt turns a point in the 1080x935 space of
 * the point data into a pixel on the upper picture. Assertions read PlayActivity's static views
 * and counters (lifeCount, score, HintCount and the gem dialog), so resetGame clears the picture
 * index, purchase flag and banner switch before each test. Tests cover hits, misses and the hit
 * box, a full round, lives and hints running out into the gem dialog, free hints when bought, the
 * banner switch and the reward video.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galnero.fault.utils.LocalShared;
import com.galterio.spotit.finddifferences.model.PointData;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.MyPlayConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.software.base.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Play (job 6) and the reward video of the gem dialog (job 7), on picture 1 of the list. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayActivityTest extends AppTestBase {
    /**
     * Same preference file and key the game uses, so the count saved by openPlay is the one the
     * screen reads and the one checked after a round.
     */
    private final SharedPreference preferences = new SharedPreference("pref_name", "pref_key");
    /**
     * Set by openPlay; every tap and assert helper reads it, so each test must call openPlay
     * first.
     */
    private PlayActivity play;

    @Before
    public void resetGame() {
        // Index 0 selects picture 1 of the list, whose point data all tests below rely on.
        MyConstant.S_IMAGE_ID = 0;
        HomeActivity.isBuy = false;
        // With the switch off the play screen leaves its ad slot empty, unless a test turns it on.
        LocalShared.setBannerAdSwitch(false);
    }

    /** Opens the first picture from the picture list, as a user does, and waits for it. */
    private PlayActivity openPlay(int gems) {
        // Saved in the application's preferences before any screen starts, so the play screen
        // reads this count when it is created.
        preferences.saveGemsCount(RuntimeEnvironment.getApplication(), gems);
        ImagesActivity images = start(ImagesActivity.class);
        RecyclerView list = images.findViewById(R.id.images_rv);
        // Rows exist only after the list lays out, so wait for one child before clicking row 0.
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.img_lay).performClick();
        play = start(PlayActivity.class, nextStarted());
        // Play counts as ready only once the first picture has its drawable.
        idleUntil(() -> play.imageOneView.getDrawable() != null);
        return play;
    }

    /** Taps the first picture at the view pixel that maps to (x, y) in the 1080x935 point space. */
    private void tapAt(double x, double y) {
        // x scales by screen width over 1080; y scales by half the screen height over 935, because
        // each picture takes half the height. With screen_W 1080 and screen_H 1920, point (540,
        // 935) maps to pixel (540, 960). ceil rounds a fractional pixel up to the next whole one.
        float px = (float) Math.ceil(x * MyPlayConstant.screen_W / 1080);
        float py = (float) Math.ceil(y * MyPlayConstant.screen_H / 2.0 / 935);
        // Only a down event is sent, with no matching up; the tests check the screen's response to
        // that down alone.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0);
        play.imageOneLayout.dispatchTouchEvent(down);
        // Gives posted view updates 50 ms to run before the next tap or assertion.
        idle(50);
    }

    private void tapPoint(int index) {
        PointData point = play.pointDataList.get(index);
        tapAt(point.getValue_x(), point.getValue_y());
    }

    private static int resOf(Drawable drawable) {
        // Returns 0 for a missing drawable, so a comparison fails on the value instead of
        // throwing.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** Asserts the view, moved by the offset, sits at the screen position of point index. */
    private void assertAtPoint(int index, ImageView view, float offsetX, float offsetY) {
        PointData point = play.pointDataList.get(index);
        // The inverse of tapAt, using floor where tapAt uses ceil; the delta of 1 pixel absorbs
        // that rounding gap. The offsets move from a view's top-left corner to its centre.
        assertEquals(Math.floor(MyPlayConstant.screen_W * point.getValue_x() / 1080.0), view.getX() + offsetX, 1);
        assertEquals(Math.floor(MyPlayConstant.screen_H / 2.0 * point.getValue_y() / 935.0), view.getY() + offsetY, 1);
    }

    private void assertCircled(int index, ImageView view, ImageView diffView) {
        // The circle on the upper picture and its twin on the lower one must both be visible, use
        // ic_circle and sit at the point; getX and getY are relative to each view's parent, so
        // both are expected at the same offsets within their own picture.
        for (ImageView v : new ImageView[]{view, diffView}) {
            assertEquals(View.VISIBLE, v.getVisibility());
            assertEquals(R.drawable.ic_circle, resOf(v.getDrawable()));
            assertAtPoint(index, v, view.getWidth() / 2, view.getHeight() / 2);
        }
    }

    private void assertProgress(int found) {
        // progressImages is indexed by the number found, so index 0 is the image for nothing found
        // yet.
        assertEquals(PlayActivity.progressImages[found], resOf(PlayActivity.progressScoreView.getDrawable()));
    }

    private void loseAllLives() {
        // Three misses at point (20, 20) use up all three lives; the 1000 ms idle then lets the
        // gem dialog appear.
        for (int i = 0; i < 3; i++) {
            tapAt(20, 20);
        }
        idle(1000);
    }

    private View inGemDialog(int id) {
        return PlayActivity.gemDialog.findViewById(id);
    }

    @Test
    public void tapOnADifferenceCirclesItOnBothPicturesAndAdvancesTheProgress() {
        openPlay(0);
        assertProgress(0);
        tapPoint(0);
        assertCircled(0, PlayActivity.correctPoint1View, PlayActivity.correctPoint1DiffView);
        assertProgress(1);
        // A hit must not also show the miss marker.
        assertNotEquals(View.VISIBLE, play.wrongPointView.getVisibility());
    }

    /**
     * NATIVE graphics mode decodes real pixel data, which the pixel comparison below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTwoPicturesDifferInsideEveryBoxOfThePoints() {
        openPlay(0);
        BitmapFactory.Options unscaled = new BitmapFactory.Options();
        // inScaled false keeps each bitmap at the file's own size, so the mapping below uses its
        // real width and height.
        unscaled.inScaled = false;
        // For built-in pictures s_img and s_img_d hold drawable resource ids as strings.
        Bitmap picture = BitmapFactory.decodeResource(play.getResources(), Integer.parseInt(PlayActivity.s_img), unscaled);
        Bitmap changed = BitmapFactory.decodeResource(play.getResources(), Integer.parseInt(PlayActivity.s_img_d), unscaled);
        for (PointData p : play.pointDataList) {
            boolean differs = false;
            // Each box is mapped from point space to bitmap pixels; the multiplication runs before
            // the integer division, so small boxes keep their size. For a bitmap 540 wide, a box
            // from x 500 to 580 covers pixels 250 to 289.
            for (int x = (p.getValue_x() - p.getCimg_w() / 2) * picture.getWidth() / 1080;
                    x < (p.getValue_x() + p.getCimg_w() / 2) * picture.getWidth() / 1080; x++) {
                for (int y = (p.getValue_y() - p.getCimg_h() / 2) * picture.getHeight() / 935;
                        y < (p.getValue_y() + p.getCimg_h() / 2) * picture.getHeight() / 935; y++) {
                    // One differing pixel anywhere in the box is enough for that point.
                    differs |= picture.getPixel(x, y) != changed.getPixel(x, y);
                }
            }
            assertTrue("point " + p.getPoint_id(), differs);
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void aFoundDifferenceIsCircledVisiblyOnANarrowMdpiScreen() {
        openPlay(0);
        tapPoint(0);
        idle(100);
        // A width above zero shows the circle was laid out; assertCircled's centre offset is half
        // of that width.
        assertTrue(PlayActivity.correctPoint1View.getWidth() > 0);
        assertCircled(0, PlayActivity.correctPoint1View, PlayActivity.correctPoint1DiffView);
    }

    @Test
    public void hitBoxIsTheXmlBoxAroundThePointAndAFoundDifferenceCountsOnce() {
        openPlay(0);
        PointData p = play.pointDataList.get(0);
        // Box edges in point space, half of cimg_w and cimg_h on each side of the point.
        int left = p.getValue_x() - p.getCimg_w() / 2, right = p.getValue_x() + p.getCimg_w() / 2;
        int top = p.getValue_y() - p.getCimg_h() / 2, bottom = p.getValue_y() + p.getCimg_h() / 2;
        // Both taps must miss: one lies 4 units left of the box, the other exactly on its bottom
        // edge. Two misses take the lives from 3 to 1, shown by the miss markers and the heart
        // image below.
        tapAt(left - 4, p.getValue_y());
        tapAt(p.getValue_x(), bottom);
        assertProgress(0);
        assertEquals(1, PlayActivity.lifeCount);
        assertEquals(View.VISIBLE, play.wrongPointView.getVisibility());
        assertEquals(R.drawable.cross, resOf(play.wrongPointDiffView.getDrawable()));
        assertEquals(R.drawable.bank_heart_2, resOf(play.lifeView.getDrawable()));
        // Two seconds later the miss marker is hidden again.
        idle(2000);
        assertEquals(View.INVISIBLE, play.wrongPointView.getVisibility());

        // The top-left corner counts as inside, so the box includes its left and top edges.
        tapAt(left, top);
        assertProgress(1);
        // A second tap inside the same box and a tap on its point both land on a difference
        // already found: progress, score and lives stay unchanged, so it is neither counted again
        // nor treated as a miss.
        tapAt(right - 4, bottom - 4);
        tapPoint(0);
        assertProgress(1);
        assertEquals(1, MyPlayConstant.score);
        assertEquals(1, PlayActivity.lifeCount);
    }

    @Test
    public void tenFoundAreEachCircledInPlaceAndEndTheRoundWithOneGemMore() {
        // Starting with 4 gems lets the final check show exactly one gem added by the round.
        openPlay(4);
        ImageView[] views = {PlayActivity.correctPoint1View, PlayActivity.correctPoint2View,
                PlayActivity.correctPoint3View, PlayActivity.correctPoint4View, PlayActivity.correctPoint5View,
                PlayActivity.correctPoint6View, PlayActivity.correctPoint7View, PlayActivity.correctPoint8View,
                PlayActivity.correctPoint9View, PlayActivity.correctPoint10View};
        ImageView[] diffViews = {PlayActivity.correctPoint1DiffView, PlayActivity.correctPoint2DiffView,
                PlayActivity.correctPoint3DiffView, PlayActivity.correctPoint4DiffView,
                PlayActivity.correctPoint5DiffView, PlayActivity.correctPoint6DiffView,
                PlayActivity.correctPoint7DiffView, PlayActivity.correctPoint8DiffView,
                PlayActivity.correctPoint9DiffView, PlayActivity.correctPoint10DiffView};
        for (int i = 0; i < 10; i++) {
            // No screen starts while differences remain; the result screen starts only after the
            // tenth hit.
            assertEquals(null, nextStarted());
            tapPoint(i);
            assertCircled(i, views[i], diffViews[i]);
            assertProgress(i + 1);
        }
        // Ten hits and no misses keep all three lives.
        assertEquals(3, PlayActivity.lifeCount);
        assertEquals(ResultActivity.class.getName(), startedClass());
        assertEquals(5, preferences.getGemsCount(play));
    }

    @Test
    public void noLivesLeftOpensTheGemDialogWhereAGemRestoresLivesAndCloseLeavesTheLevel() {
        // One gem is enough to buy back lives once.
        openPlay(1);
        loseAllLives();
        assertTrue(PlayActivity.gemDialog.isShowing());
        assertEquals(R.drawable.pop_up_life, resOf(inGemDialog(R.id.time_add_layout).getBackground()));
        assertEquals(View.VISIBLE, inGemDialog(R.id.iv_usegems).getVisibility());
        // Using the gem restores three lives, spends it (1 to 0) and updates the count on screen.
        inGemDialog(R.id.iv_usegems).performClick();
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertEquals(3, PlayActivity.lifeCount);
        assertEquals(R.drawable.full_heart_2, resOf(play.lifeView.getDrawable()));
        assertEquals(0, preferences.getGemsCount(play));
        assertEquals("0", play.gemsView.getText().toString());

        // With no gems left the use-gem button is gone, and the cross finishes the play screen
        // instead of closing only the dialog.
        loseAllLives();
        assertTrue(PlayActivity.gemDialog.isShowing());
        assertEquals(View.GONE, inGemDialog(R.id.iv_usegems).getVisibility());
        assertFalse(play.isFinishing());
        inGemDialog(R.id.iv_cross).performClick();
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertTrue(play.isFinishing());
    }

    @Test
    public void twoHintsARoundArePlacedOnTheNextDifferenceThenTheGemDialogInHintMode() {
        openPlay(1);
        // The first hint marks point 0 on both pictures and lowers the count from 2 to 1.
        PlayActivity.hintButton.performClick();
        assertEquals(View.VISIBLE, play.hintImageView.getVisibility());
        assertAtPoint(0, play.hintImageView, 0, 0);
        assertAtPoint(0, play.hintImageDiffView, 0, 0);
        assertEquals("1", play.hintCountView.getText().toString());
        // After point 0 is found, the next hint goes to point 1, the next difference not yet
        // found, and the count reaches 0.
        tapPoint(0);
        PlayActivity.hintButton.performClick();
        assertAtPoint(1, play.hintImageView, 0, 0);
        assertEquals("0", play.hintCountView.getText().toString());

        // With no hints left a hint tap opens the gem dialog in hint mode; closing it keeps the
        // level open and the count at 0, unlike the lives dialog.
        PlayActivity.hintButton.performClick();
        idle(1000);
        assertTrue(PlayActivity.gemDialog.isShowing());
        assertEquals(R.drawable.pop_up_hint, resOf(inGemDialog(R.id.time_add_layout).getBackground()));
        inGemDialog(R.id.iv_cross).performClick();
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertFalse(play.isFinishing());
        assertEquals(0, MyPlayConstant.HintCount);

        // Spending the one gem in hint mode refills the count to 2.
        PlayActivity.hintButton.performClick();
        idle(1000);
        inGemDialog(R.id.iv_usegems).performClick();
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertEquals(2, MyPlayConstant.HintCount);
        assertEquals("2", play.hintCountView.getText().toString());
        assertEquals(0, preferences.getGemsCount(play));
    }

    @Test
    public void hintsAreNotChargedWhenTheGameIsBought() {
        // Bought: three hint taps still show the marker, but the count stays at 2, its label is
        // hidden and the dialog never opens.
        HomeActivity.isBuy = true;
        openPlay(0);
        for (int i = 0; i < 3; i++) {
            PlayActivity.hintButton.performClick();
        }
        assertEquals(2, MyPlayConstant.HintCount);
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertEquals(View.VISIBLE, play.hintImageView.getVisibility());
        assertEquals(View.GONE, play.hintCountView.getVisibility());
    }

    @Test
    public void bannerAdShowsOnlyWhenItsSwitchIsOn() {
        FrameLayout banner = openPlay(0).findViewById(R.id.adViewTop);
        // With the switch off the banner container stays hidden and empty.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        // A second play screen opened after turning the switch on fills the container with one
        // text view reading "Ad".
        LocalShared.setBannerAdSwitch(true);
        FrameLayout shown = openPlay(0).findViewById(R.id.adViewTop);
        idleUntil(() -> shown.getChildCount() == 1);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Ad", ((TextView) shown.getChildAt(0)).getText().toString());
    }

    @Test
    public void watchingTheRewardVideoInTheGemDialogBringsLivesBack() {
        openPlay(0);
        loseAllLives();
        assertTrue(PlayActivity.gemDialog.isShowing());
        // The reward button shows a LoadingDialog while the video runs; once lives are back to 3,
        // both dialogs are closed and the level goes on.
        inGemDialog(R.id.iv_showad).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        idleUntil(() -> PlayActivity.lifeCount == 3);
        assertFalse(PlayActivity.gemDialog.isShowing());
        assertFalse(loading.isShowing());
        assertEquals(R.drawable.full_heart_2, resOf(play.lifeView.getDrawable()));
        assertFalse(play.isFinishing());
    }

    @Test
    public void theRewardVideoInHintModeBringsHintsBackOnceItIsWatched() {
        openPlay(0);
        // One miss first, so lives stand at 2; the video in hint mode must restore the hints and
        // leave the lives at 2.
        tapAt(20, 20);
        for (int i = 0; i < 3; i++) {
            PlayActivity.hintButton.performClick();
        }
        idle(1000);
        assertEquals(R.drawable.pop_up_hint, resOf(inGemDialog(R.id.time_add_layout).getBackground()));
        inGemDialog(R.id.iv_showad).performClick();
        idle(100);
        // Right after the click the hints are not yet back; they return only once the video
        // completes, which idleUntil waits for.
        assertEquals(0, MyPlayConstant.HintCount);
        idleUntil(() -> MyPlayConstant.HintCount == 2);
        assertEquals("2", play.hintCountView.getText().toString());
        assertEquals(2, PlayActivity.lifeCount);
        assertFalse(PlayActivity.gemDialog.isShowing());
    }
}
