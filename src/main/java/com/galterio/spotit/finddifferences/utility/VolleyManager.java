/*
 * Lazy singleton: the first getInstance call builds the request queue, and each later call returns
 * that instance, ignoring the context it passes.
 */
package com.galterio.spotit.finddifferences.utility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class VolleyManager {
    private static VolleyManager instance;
    private final RequestQueue requestQ;

    private VolleyManager(Context context) {
        requestQ = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at once cannot build two queues.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQ() {
        return requestQ;
    }
}
