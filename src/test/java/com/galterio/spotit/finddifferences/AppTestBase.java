package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galterio.spotit.finddifferences.utility.MyApplication;
import com.software.network.ApiSource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric with a local server in place of the game servers: plain-HTTP
 * requests reach it through the proxy settings, and HTTPS tunnels to it are refused unless a test
 * answers the ad switches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Replies of the content server by the end of the requested URL; anything else is a 404. */
    protected final Map<String, MockResponse> contentReplies = new ConcurrentHashMap<>();
    protected final MockWebServer contentServer = new MockWebServer();
    private MockWebServer switchServer;

    @Before
    public void startServers() throws IOException {
        // Frames come only as the clock moves, so endless animations do not stall idle().
        ShadowChoreographer.setPaused(true);
        contentServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line names the whole URL.
                String url = request.getRequestLine().split(" ")[1];
                // The first matching key wins and map order is not fixed, so no key may end
                // another.
                for (Map.Entry<String, MockResponse> reply : contentReplies.entrySet()) {
                    if (url.endsWith(reply.getKey())) {
                        return reply.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        contentServer.start();
        // An HTTPS CONNECT reaches the dispatcher and gets the 404, so such calls fail until
        // answerAdSwitches points https elsewhere.
        proxyTo("http", contentServer);
        proxyTo("https", contentServer);
    }

    @After
    public void stopServers() throws IOException {
        // Proxy settings are JVM-wide system properties. Left set, they would steer the next test.
        for (String property : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(property);
        }
        contentServer.shutdown();
        if (switchServer != null) {
            switchServer.shutdown();
        }
    }

    private static void proxyTo(String scheme, MockWebServer server) {
        System.setProperty(scheme + ".proxyHost", server.getHostName());
        System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * Answers the ad-switch query (an HTTPS host) with the given JSON: the app's client reaches a
     * local TLS server through the proxy setting and trusts its certificate.
     */
    protected void answerAdSwitches(String json) throws IOException {
        // The certificate names the host the app asks for, so the hostname check passes inside the
        // tunnel.
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("www.service-two.example").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        switchServer = new MockWebServer();
        // true makes it act as a tunnelling proxy: it first answers CONNECT in plain text.
        switchServer.useHttps(serverCertificates.sslSocketFactory(), true);
        // The first reply answers the CONNECT and then switches the socket to TLS. The second
        // carries the JSON.
        switchServer.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        switchServer.enqueue(new MockResponse().setBody(json));
        switchServer.start();
        proxyTo("https", switchServer);
        // This changes the shared builder that createApiService copies, so the service has to be
        // rebuilt afterwards.
        ApiSource.Companion.getBuilder().sslSocketFactory(clientCertificates.sslSocketFactory(),
                clientCertificates.trustManager());
        MyApplication.createApiService();
    }

    /** A real 4x4 PNG. */
    protected static MockResponse png() throws IOException {
        Buffer bytes = new Buffer();
        // Written by ImageIO, so the app can decode it as a real image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", bytes.outputStream());
        return new MockResponse().setBody(bytes);
    }

    /**
     * Lets the main looper and the clock run until the condition holds: at most 20 s of the clock
     * and at least 10 s of real time for the work of other threads.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        // 1000 rounds of 20 ms give 20 s of clock. The 10 ms sleeps give other threads at least 10
        // s of real time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // 100 ms of clock lets work posted during start run before the test goes on.
        idle(100);
        return activity;
    }

    /** Presses the button and builds the activity it started, which must be of the expected class. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> expected) {
        // Drops intents started earlier. A stale one would otherwise be checked in place of the
        // button's.
        while (nextStarted() != null) {
            // only what the button starts counts
        }
        from.findViewById(button).performClick();
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The intent of the next activity started and not yet taken, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String startedClass() {
        Intent intent = nextStarted();
        // Null when nothing was started or the intent names no component, as with an implicit
        // intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Text of the latest toast, also for toasts with a custom view (utilcodex). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A custom-view toast has no plain text. The first TextView found depth first inside it
        // supplies the text.
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
