/*
 * Runs the app's network view models against a MockWebServer. Before each test the server starts
 * and the API service is rebuilt with the server's URL as its base, so the view models' requests
 * land there. Each test enqueues a canned reply, waits for the view model's LiveData to post, then
 * checks the posted value and the request the server recorded.
 */
package com.software.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnero.fault.ChangeBaseUrlInterceptor;
import com.galnero.fault.FeedBackViewModel;
import com.galterio.spotit.finddifferences.AppTestBase;
import com.galterio.spotit.finddifferences.utility.MyApplication;
import com.software.network.pojo.FeedBackResult;
import com.software.network.pojo.PlanResult;
import com.software.network.viewmodel.PlanViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's Retrofit client against a local server, through the view models that use it. */
public class ApiClientTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer api = new MockWebServer();

    @Before
    public void pointClientAtLocalServer() throws Exception {
        api.start();
        useBaseUrl(api.url("/").toString());
    }

    @After
    public void stopApi() throws Exception {
        api.shutdown();
    }

    private static void useBaseUrl(String url) {
        ApiSource.Companion.setBaseUrl(url);
        // The service is rebuilt after the base URL is set, so later view model calls go to the
        // new address.
        MyApplication.createApiService();
    }

    private PlanResult planReply() {
        List<PlanResult> replies = new ArrayList<>();
        // observeForever needs no lifecycle owner. Every posted value, null included, is appended,
        // so the list tells a null reply apart from no reply yet.
        new PlanViewModel(app).getPlanList().observeForever(replies::add);
        idleUntil(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void feedBackSendsJsonAndPostsReply() throws Exception {
        api.enqueue(new MockResponse().setBody("{}"));
        FeedBackViewModel model = new FeedBackViewModel(app);
        model.feedBack("hints are too few", "13800000000");
        // Waits for a reply to be posted. The "{}" body enqueued above is enough to yield a
        // FeedBackResult.
        idleUntil(() -> model.getLiveData().getValue() != null);
        assertTrue(model.getLiveData().getValue() instanceof FeedBackResult);
        RecordedRequest sent = api.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("/restoration-xffx/api/v1/feedback", sent.getPath());
        // The exact string comparison requires the fields in the order content, then phone.
        assertEquals("{\"content\":\"hints are too few\",\"phone\":\"13800000000\"}", sent.getBody().readUtf8());
    }

    @Test
    public void planListPostsParsedReply() throws Exception {
        api.enqueue(new MockResponse().setBody("{\"data\":[{},{}]}"));
        assertEquals(2, planReply().getData().size());
        // Unlike the feedback path, this one has no /restoration-xffx prefix.
        assertEquals("/api/v1/plan", api.takeRequest().getPath());
    }

    @Test
    public void anyFailureGivesNull() throws Exception {
        api.enqueue(new MockResponse().setResponseCode(500).setBody("{\"data\":[]}"));
        // A 500 yields null even though its body is valid JSON.
        assertNull("HTTP 500", planReply());
        api.enqueue(new MockResponse().setBody("not json"));
        assertNull("bad JSON", planReply());
        // Both earlier requests reached the server, so those nulls came from handling the replies,
        // not from a call never made.
        assertEquals(2, api.getRequestCount());
        api.shutdown();
        // The server is down now, so the third request has nothing to connect to.
        useBaseUrl(api.url("/").toString());
        assertNull("unreachable", planReply());
    }

    @Test
    public void domainHeaderSwapsHostKeepsPathAndIsRemoved() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ChangeBaseUrlInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        String url = "http://localhost:8080/app/getAllAdsStatus?package=p&version=3";
        for (String domain : new String[]{"PI", "other", null}) {
            Request.Builder request = new Request.Builder().url(url);
            if (domain != null) {
                request.header("domain", domain);
            }
            client.newCall(request.build()).execute();
        }
        assertEquals("https://www.service-two.example/app/getAllAdsStatus?package=p&version=3", sent.get(0).url().toString());
        assertEquals("https://api.service-one.example/app/getAllAdsStatus?package=p&version=3", sent.get(1).url().toString());
        // Without the header the URL is kept exactly, scheme and port 8080 included. With it, only
        // the scheme and host change; the path and query stay.
        assertEquals(url, sent.get(2).url().toString());
        assertNull(sent.get(0).header("domain"));
        assertNull(sent.get(1).header("domain"));
    }
}
