/*
 * Drives the picture list under Robolectric and checks the intents it fires, the files a download
 * writes and the toasts shown. Tests either reach the list from Home's play button or start the
 * download screen directly, then click views inside rows. openFromHome and item are the shared
 * steps. item scrolls before looking up a row, because RecyclerView only keeps holders for rows
 * that are bound.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.model.SavedImageData;
import com.galterio.spotit.finddifferences.utility.ImageStorage;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ImagesActivityTest extends AppTestBase {
    /**
     * Clicks Home's play button, then builds the list from the intent that click started, so the
     * list gets the same extras a user's tap would give it; the idle lets the adapter lay out its
     * rows.
     */
    private ActivityController<ImagesActivity> openFromHome() {
        start(HomeActivity.class).findViewById(R.id.btn_play).performClick();
        ActivityController<ImagesActivity> list = Robolectric.buildActivity(ImagesActivity.class, nextStarted()).setup();
        idle(100);
        return list;
    }

    private static View item(ImagesActivity list, int position, int id) {
        RecyclerView rv = list.imagesRecyclerView;
        // The holder lookup only finds bound rows, so scroll first; without it a row off screen,
        // such as row 10, would give a null holder here.
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void builtInPictureOpensPlayWithAListThatSurvivesAParcel() {
        ImagesActivity list = openFromHome().get();
        // All built-in and downloadable pictures together make 100 rows.
        assertEquals(100, list.imagesRecyclerView.getAdapter().getItemCount());
        item(list, 3, R.id.img_lay).performClick();
        // Writing the intent to a Parcel and reading it back checks that its extras, including the
        // serialized picture list, survive being flattened, not just held in memory.
        Parcel parcel = Parcel.obtain();
        nextStarted().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent play = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3, play.getIntExtra("S_IMAGE_ID", -1));
        List<?> pictures = (List<?>) play.getSerializableExtra("S_IMAGE_LIST");
        assertEquals(100, pictures.size());
        // Built-in pictures keep their drawable resource id as a string; row 3 carries pic_4, so
        // the drawable names count from 1 while rows count from 0.
        assertEquals(String.valueOf(R.drawable.pic_4), ((SavedImageData) pictures.get(3)).getS_image());
    }

    @Test
    public void notLoadedIconDownloadsThePairAndTheResumedListPlaysIt() throws IOException {
        // Serves both files of the eleventh picture, the plain one and its _d partner, so the
        // download can complete.
        contentReplies.put("s_11.png", png());
        contentReplies.put("s_11_d.png", png());
        ActivityController<ImagesActivity> controller = openFromHome();
        ImagesActivity list = controller.get();
        // Row 10, counted from 0, is the eleventh picture, which is why the download is asked for
        // position 11.
        item(list, 10, R.id.not_load).performClick();
        Intent download = nextStarted();
        assertEquals(DownLodingActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(11, download.getIntExtra("EXTRA_POSITION", 0));
        DownLodingActivity loading = start(DownLodingActivity.class, download);
        // The download screen finishes itself when it is done; the file check below runs only
        // after that.
        idleUntil(loading::isFinishing);
        assertTrue(ImageStorage.checkifImageExists(list, "s_11.png") && ImageStorage.checkifImageExists(list, "s_11_d.png"));
        // Pausing and resuming makes the list rebind, so row 10 now sees the saved files and hides
        // its not-loaded icon.
        controller.pause().resume();
        idle(100);
        assertEquals(View.INVISIBLE, item(list, 10, R.id.not_load).getVisibility());
        item(list, 10, R.id.img_lay).performClick();
        // Once loaded, row 10 opens play with the zero-based id 10, unlike the one-based position
        // 11 used for the download.
        assertEquals(10, nextStarted().getIntExtra("S_IMAGE_ID", -1));
    }

    @Test
    public void notLoadedIconOfflineSaysNoInternet() {
        ImagesActivity list = openFromHome().get();
        // A null active network makes the list treat the device as offline.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        item(list, 10, R.id.not_load).performClick();
        // Offline, the click starts no screen and only shows the no-internet toast.
        assertNull(nextStarted());
        assertEquals(list.getString(R.string.noInternet), latestToast());
    }

    @Test
    public void failedDownloadSaysSoAndCloses() {
        // No content replies are registered in this test, so the download of picture 11 cannot
        // succeed.
        DownLodingActivity loading = start(DownLodingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownLodingActivity.class).putExtra("EXTRA_POSITION", 11));
        idleUntil(loading::isFinishing);
        // The failure toast is this fixed literal, not a string resource, so it does not follow
        // the app's language.
        assertEquals("网络异常，请稍后重试", latestToast());
        assertFalse(ImageStorage.checkifImageExists(loading, "s_11.png"));
    }
}
