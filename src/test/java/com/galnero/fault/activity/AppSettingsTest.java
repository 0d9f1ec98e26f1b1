/*
 * Each test presses views by id and then checks one of four things: the started activity, the page
 * and title it loaded, the clipboard, or the latest toast. Delayed answers are checked in two
 * steps. A short idle first shows that nothing has happened yet. Then idleUntil runs the clock
 * until the result appears.
 */
package com.galnero.fault.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.AppTestBase;
import com.galterio.spotit.finddifferences.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app settings (Home's settings button), the terms and privacy pages and feedback. */
public class AppSettingsTest extends AppTestBase {

    /**
     * Starts Home and presses its settings button, so each test gets a freshly built settings
     * screen.
     */
    private static SettingActivity settings() {
        return open(start(HomeActivity.class), R.id.settings, SettingActivity.class);
    }

    /**
     * The WebView shadow records the last URL handed to it, so the page is checked without
     * rendering; the title must match the string resource.
     */
    private static void assertPage(ShowTxtActivity page, String url, int title) {
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void settingsShowVersionAndOpenTermsPrivacyAndFeedback() {
        SettingActivity settings = settings();
        assertEquals("v2.1.4", ((TextView) settings.findViewById(R.id.size1)).getText().toString());
        ShowTxtActivity terms = open(settings, R.id.tv2, ShowTxtActivity.class);
        // One ShowTxtActivity serves both pages; KEY_TYPE picks which, 1 for terms here and 0 for
        // privacy below.
        assertEquals(1, terms.getIntent().getIntExtra("KEY_TYPE", -1));
        assertPage(terms, "http://www.app-docs.example/tmetbblzcyhxy.html", R.string.service_term);
        ShowTxtActivity privacy = open(settings, R.id.tv3, ShowTxtActivity.class);
        assertEquals(0, privacy.getIntent().getIntExtra("KEY_TYPE", -1));
        assertPage(privacy, "http://www.app-docs.example/tmetbblzcysxy.html", R.string.privacy_policy);
        open(settings, R.id.feedbackTv, FeedbackActivity.class);
    }

    @Test
    public void updateCheckSaysLatestVersionAfterASecond() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv5).performClick();
        idle(100);
        // No toast after 100 ms of clock shows the answer is delayed; idleUntil then runs the
        // clock until it appears.
        assertNull(latestToast());
        idleUntil(() -> "当前已是最新版本".equals(latestToast()));
    }

    @Test
    public void footerCopiesGroupNumber() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.footerTv).performClick();
        idle(100);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold the exact digits copied, followed by a confirming toast.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", latestToast());
    }

    @Test
    public void feedbackRefusesBlankContentAndSubmitsOtherwise() throws InterruptedException {
        FeedbackActivity feedback = open(settings(), R.id.feedbackTv, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.contentEt);
        // The empty string and spaces only are both refused: the toast shows and the screen stays
        // open.
        for (String text : new String[]{"", "   "}) {
            content.setText(text);
            feedback.findViewById(R.id.feedBackBtn).performClick();
            idle(100);
            assertEquals("请输入反馈的内容", latestToast());
            assertFalse(feedback.isFinishing());
        }
        content.setText("the pictures load slowly");
        feedback.findViewById(R.id.feedBackBtn).performClick();
        // A real 1.5 s sleep plus 100 ms of clock must not finish the submit; idleUntil then waits
        // until the screen closes, with the success toast.
        Thread.sleep(1500);
        idle(100);
        assertFalse("still submitting", feedback.isFinishing());
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", latestToast());
    }
}
