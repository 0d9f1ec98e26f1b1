/*
 * Tests of the promote check Home makes at start: contentReplies serves a file with a code and an
 * app name, and the tests read the stored CODE, the dialog flag and AdManager's static fields.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.galterio.spotit.finddifferences.utility.SharedPreference;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdManagerTest extends AppTestBase {
    private final SharedPreference showFlag = new SharedPreference("pref_name_isshownewapp", "pref_key_isshownewapp");
    private final SharedPreferences score = RuntimeEnvironment.getApplication().getSharedPreferences("SCORE", Context.MODE_PRIVATE);

    @Test
    public void homeStoresANewPromoteCodeAndShowsItsDialog() throws IOException {
        contentReplies.put("f_finddifferenceKids.txt", new MockResponse().setBody("7\ncom.acme.cars\n"));
        contentReplies.put("com.acme.cars.png", png());
        // The flag is set first, so its being cleared shows that a new code 7 with its picture
        // turns the dialog back on.
        showFlag.setDialogNoShow(true);
        start(HomeActivity.class);
        idleUntil(() -> score.getInt("CODE", 0) == 7);
        assertFalse(showFlag.getDialogNoShow());
        assertEquals("com.acme.cars", AdManager.promoteAppName);
    }

    @Test
    public void sameCodeWithoutItsPictureHidesTheDialog() {
        contentReplies.put("f_finddifferenceKids.txt", new MockResponse().setBody("7\ncom.acme.cars\n"));
        score.edit().putInt("CODE", 7).commit();
        // Same stored code 7, picture answered with 404: the flag turns on; the static code,
        // zeroed first, becomes 7 from the file.
        AdManager.promoteCode = 0;
        start(HomeActivity.class);
        idleUntil(showFlag::getDialogNoShow);
        assertEquals(7, AdManager.promoteCode);
    }
}
